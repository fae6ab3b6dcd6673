/*
 * A flow step that opens a RulesDialog on the activity, and is ready only while the static
 * GameSettings.showRulesDialog flag is true at the moment canShow is called.
 */
package velreza.checkers.dama.damas.ui.flow;

import android.content.Context;

import velreza.checkers.dama.damas.prefs.GameSettings;
import velreza.checkers.dama.damas.ui.GameActivity;
import velreza.checkers.dama.damas.ui.dialogs.RulesDialog;

public class FeatureStep implements Step {

    public FeatureStep() {
    }

    @Override
    public void show(GameActivity activity) {
        activity.showDialogFragment(new RulesDialog());
    }

    @Override
    public boolean canShow(Context context) {
        return (GameSettings.showRulesDialog);
    }

}
