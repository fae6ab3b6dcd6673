/*
 * First step of the rating flow: a dialog holding a star bar. The bar's first change reports the
 * value to RateAppManager and closes the dialog.
 */
package velreza.checkers.dama.damas.ui.rating;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RatingBar;

import velreza.checkers.dama.damas.R;
import velreza.checkers.dama.damas.ui.GameActivity;

public class RatingDialog extends DialogFragment implements RatingBar.OnRatingBarChangeListener {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);
        Context context = getContext();
        // Inflated with a null parent because AlertDialog attaches the view itself through
        // setView.
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_rate_app_question_layout, null);
        RatingBar ratingBar = dialogView.findViewById(R.id.rate_app_rating_bar);
        ratingBar.setOnRatingBarChangeListener(this);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.rate_question_title)
                .setIcon(R.mipmap.ic_launcher)
                .setView(dialogView)
                .setMessage(R.string.rate_question_summary);
        return builder.create();
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        final GameActivity activity = (GameActivity) getActivity();
        activity.getRateAppManager()
                .onRatingSubmitted(activity, rating);
        dismiss();
    }
}
