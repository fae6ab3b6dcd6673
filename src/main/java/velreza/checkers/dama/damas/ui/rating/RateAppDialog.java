/*
 * Second step of the rating flow. RateAppManager shows it only after a rating at or above the
 * configured minimum. Its buttons either send the user to the store rating page or close the flow.
 */
package velreza.checkers.dama.damas.ui.rating;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import velreza.checkers.dama.damas.R;
import velreza.checkers.dama.damas.ui.GameActivity;

public class RateAppDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.rate_app)
                .setIcon(R.drawable.ic_drawer_rate)
                .setMessage(R.string.rate_summary)
                .setPositiveButton(R.string.rate, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Rate disables future prompts globally, stores RATED and opens the rate
                        // page. Unlike the Later branch, it posts no RateFlowFinishedEvent.
                        GameActivity activity = (GameActivity) getContext();
                        activity.getRateAppManager()
                                .markRated(activity, activity.getPromoParams());
                        RateAppDialog.this.dismiss();
                    }
                })
                .setNegativeButton(R.string.later, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        GameActivity activity = (GameActivity) getContext();
                        // DISMISSED still passes isStatusAllowed, so the automatic prompt may come
                        // back once its game and time thresholds are met again.
                        activity.getRateAppManager()
                                .markDismissed(activity);
                        RateAppDialog.this.dismiss();
                    }
                });
        return builder.create();
    }
}
