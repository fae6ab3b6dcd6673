/*
 * A flow step built around an AdController: canShow is true only when an ad is available, due at
 * the current time and isUpgraded reports true, while showAd displays the ad with a listener
 * supplied by the caller.
 */
package velreza.checkers.dama.damas.ui.flow;

import android.content.Context;

import velreza.checkers.dama.damas.monetization.AdController;
import velreza.checkers.dama.damas.ui.GameActivity;

public class TimedAdStep implements Step {

    private final AdController adController;

    public TimedAdStep(AdController adController) {
        this.adController = adController;
    }

    public boolean showAd(GameActivity activity, AdController.AdListener adListener) {
        long now = System.currentTimeMillis();
        adController.display(activity, now, adListener);
        // Reports true whatever display does with the request.
        return true;
    }

    @Override
    public void show(GameActivity activity) {
    }

    @Override
    public boolean canShow(Context context) {
        if (!adController.isAvailable()) {
            return false;
        }

        long now = System.currentTimeMillis();
        if (adController.isDue(now)) {
            if (!adController.isUpgraded()) {
                // When an ad is due but isUpgraded is false, canShow prompts for the upgrade as a
                // side effect and still reports not ready, so each check in that state can raise
                // the prompt again.
                adController.promptUpgrade(context);
                return false;
            }
            return true;
        }
        return false;
    }

}
