/*
 * A fallback flow step that is always ready to show and, when shown, opens a NewGameDialog on the
 * given activity.
 */
package velreza.checkers.dama.damas.ui.flow;

import android.content.Context;

import velreza.checkers.dama.damas.ui.GameActivity;
import velreza.checkers.dama.damas.ui.dialogs.NewGameDialog;

public class DefaultStep implements Step {

    public DefaultStep() {
    }

    @Override
    public void show(GameActivity activity) {
        activity.showDialogFragment(new NewGameDialog());
    }

    @Override
    public boolean canShow(Context context) {
        return true;
    }

}
