package velreza.checkers.dama.damas.ui.rating;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.h;
import android.support.v7.app.d;

import velreza.checkers.dama.damas.R;
import velreza.checkers.dama.damas.ui.GameActivity;

/**
 * Second step of the rating flow, shown only after a high rating. Rate disables all future
 * prompts. Later stores DISMISSED, which still lets prompts return once count and delay allow.
 */
public class RateAppDialog extends h {

    @Override
    public Dialog c(Bundle savedInstanceState) {
        super.c(savedInstanceState);
        d.a_2 builder = new d.a_2(n());
        builder.a(R.string.rate_app)
                .c(R.drawable.ic_drawer_rate)
                .b(R.string.rate_summary)
                .a(R.string.rate, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Requires the host to be a GameActivity and to return a RateAppManager.
                        GameActivity activity = (GameActivity) l();
                        activity.getRateAppManager()
                                .markRated(activity, activity.getPromoParams());
                        RateAppDialog.this.b();
                    }
                })
                .b(R.string.later, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        GameActivity activity = (GameActivity) l();
                        activity.getRateAppManager()
                                .markDismissed(activity);
                        RateAppDialog.this.b();
                    }
                });
        return builder.b();
    }
}
