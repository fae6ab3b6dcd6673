/*
 * A flow step that leaves both the timing decision and the display to a SudokuPromo controller,
 * but only while the activity's session reports resumed.
 */
package velreza.checkers.dama.damas.ui.flow;

import android.content.Context;

import velreza.checkers.dama.damas.ui.GameActivity;
import velreza.checkers.dama.damas.ui.promo.SudokuPromo;

public class RateStep implements Step {

    private final SudokuPromo controller;

    public RateStep(SudokuPromo controller) {
        this.controller = controller;
    }

    @Override
    public boolean canShow(Context context) {
        // The context is cast to GameActivity, so canShow must be called with one; any other
        // context throws ClassCastException.
        GameActivity activity = (GameActivity) context;
        if (!activity.getSession().isResumed()) {
            return false;
        }

        long now = System.currentTimeMillis();
        return controller.shouldShow(now);
    }

    @Override
    public void show(GameActivity activity) {
        controller.showPromo(activity);
    }
}
