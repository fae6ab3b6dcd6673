/*
 * A flow step: canShow tests readiness for a context, and show displays it on a GameActivity.
 */
package velreza.checkers.dama.damas.ui.flow;

import android.content.Context;

import velreza.checkers.dama.damas.ui.GameActivity;

public interface Step {
    void show(GameActivity context);
    boolean canShow(Context context);
}
