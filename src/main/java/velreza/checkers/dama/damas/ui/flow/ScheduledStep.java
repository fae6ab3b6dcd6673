/*
 * A flow step that starts the RateAppManager rating flow; it is ready only when the activity's
 * session is resumed and the manager approves the current play count and time.
 */
package velreza.checkers.dama.damas.ui.flow;

import android.content.Context;

import velreza.checkers.dama.damas.prefs.GameSettings;
import velreza.checkers.dama.damas.ui.GameActivity;
import velreza.checkers.dama.damas.ui.rating.RateAppManager;

public class ScheduledStep implements Step {
    private final RateAppManager scheduler;

    public ScheduledStep(RateAppManager scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public void show(GameActivity context) {
        scheduler.beginRatingFlow(context);
    }

    @Override
    public boolean canShow(Context context) {
        GameActivity activity = (GameActivity) context;
        if (!activity.getSession().isResumed()) {
            return false;
        }

        long currentMillis = System.currentTimeMillis();
        // The play count is read from static GameSettings at the moment of the check, so it
        // reflects whatever value was last stored there.
        int playsNumber = GameSettings.playsNumber;
        return scheduler.shouldPrompt(playsNumber, currentMillis);
    }

}
