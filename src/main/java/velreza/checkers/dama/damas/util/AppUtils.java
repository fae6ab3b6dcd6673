/*
 * Checks whether a package is installed by looking it up in the PackageManager, and opens this
 * app's store page by handing the activity to MarketLinks.openRatePage.
 */
package velreza.checkers.dama.damas.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

public class AppUtils {

    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            // Flags 0 asks for no extra package details; the returned info is discarded, because
            // only whether the lookup throws matters.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Opens this app's store page.
     */
    public static void openMarket(Activity activity) {
        MarketLinks.openRatePage(activity);
    }
}
