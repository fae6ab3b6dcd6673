package velreza.checkers.dama.damas.monetization.store;

import android.content.Context;

/**
 * Stand-in for the billing service: the store answers, and the app is not upgraded. Nothing in the
 * app sets it paid; only a test's own call to setUpgraded does.
 */
public class ProStore {

    private static boolean upgraded;

    public ProStore(Context context) {
    }

    public boolean isAvailable() {
        return true;
    }

    public boolean isUpgraded() {
        return upgraded;
    }

    public static void setUpgraded(boolean paid) {
        upgraded = paid;
    }
}
