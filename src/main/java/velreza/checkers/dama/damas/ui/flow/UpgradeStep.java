/*
 * A flow step that opens an UpgradeScreen dialog; it is ready once at least one play is recorded
 * in GameSettings and the ProStore reports isUpgraded.
 */
package velreza.checkers.dama.damas.ui.flow;

import android.content.Context;

import velreza.checkers.dama.damas.monetization.store.ProStore;
import velreza.checkers.dama.damas.monetization.store.UpgradeScreen;
import velreza.checkers.dama.damas.prefs.GameSettings;
import velreza.checkers.dama.damas.ui.GameActivity;

public class UpgradeStep implements Step {

    private final ProStore store;

    public UpgradeStep(ProStore store) {
        this.store = store;
    }

    @Override
    public void show(GameActivity activity) {
        activity.showDialogFragment(new UpgradeScreen());
    }

    @Override
    public boolean canShow(Context context) {
        // With playsNumber at 0 the step stays not ready, whatever the store reports.
        return (GameSettings.playsNumber >= 1 && store.isUpgraded());
    }

}
