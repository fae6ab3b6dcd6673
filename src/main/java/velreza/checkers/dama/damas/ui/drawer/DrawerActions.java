/*
 * Groups the navigation drawer's commands. Each one is a thin delegate that starts an activity,
 * opens a store page, or hands off to the promo, rating or activity objects. It holds no state, so
 * its calls need no order.
 */
package velreza.checkers.dama.damas.ui.drawer;

import android.app.Activity;
import android.content.Intent;

import velreza.checkers.dama.damas.monetization.store.ProStore;
import velreza.checkers.dama.damas.statistics.StatisticsActivity;
import velreza.checkers.dama.damas.ui.GameActivity;
import velreza.checkers.dama.damas.ui.rating.RateAppManager;
import velreza.checkers.dama.damas.util.AppUtils;
import velreza.checkers.dama.damas.util.MarketLinks;

public class DrawerActions {

    public void openStatistics(Activity activity) {
        activity.startActivity(new Intent(activity, StatisticsActivity.class));
    }

    public void promptRating(GameActivity activity, RateAppManager ratingManager) {
        // Counts as a prompt: it advances the rating counter and restarts its timer before opening
        // the rate page.
        ratingManager.postponeRating(activity);
    }

    public void showSudokuPromo(GameActivity activity) {
        // Goes through dismissPromo, which bumps the promo counter and opens the Sudoku page
        // instead of showing the promo dialog.
        activity.getSudokuPromo().dismissPromo(activity);
    }

    public void onDrawerItemClicked(GameActivity activity) {
        ProStore proStore = new ProStore(activity);
        // The Sudoku page opens only when ProStore reports itself available. Otherwise the click
        // does nothing.
        if (proStore.isAvailable()) {
            activity.getPromoParams().openedFrom("drawer");
            MarketLinks.openSudokuPage(activity);
        }
    }

    public void onMenuAction(GameActivity activity) {
        MarketLinks.openMoreGamesPage(activity);
    }

    public void openMarket(Activity activity) {
        AppUtils.openMarket(activity);
    }

    public void closeActivity(GameActivity activity) {
        activity.closeGame();
    }
}
