package velreza.checkers.dama.damas.ui.rating;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.h;
import android.support.v7.app.d;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RatingBar;

import velreza.checkers.dama.damas.R;
import velreza.checkers.dama.damas.ui.GameActivity;

/**
 * Star-rating question. The first change submits the rating; there is no confirm button.
 */
public class RatingDialog extends h implements RatingBar.OnRatingBarChangeListener {

    @Override
    public Dialog c(Bundle savedInstanceState) {
        super.c(savedInstanceState);
        Context context = l();
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_rate_app_question_layout, null);
        RatingBar ratingBar = (RatingBar) dialogView.findViewById(R.id.rate_app_rating_bar);
        ratingBar.setOnRatingBarChangeListener(this);

        d.a_2 builder = new d.a_2(context);
        builder.a(R.string.rate_question_title)
                .c(R.mipmap.ic_launcher)
                .b(dialogView)
                .b(R.string.rate_question_summary);
        return builder.b();
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // fromUser is ignored, so a rating set from code would also be submitted.
        final GameActivity activity = (GameActivity) n();
        activity.getRateAppManager()
                .onRatingSubmitted(activity, rating);
        b();
    }
}
