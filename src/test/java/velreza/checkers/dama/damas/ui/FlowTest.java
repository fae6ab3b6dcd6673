/*
 * Drives a GameActivity through GameDriver helpers and ends each game with an accepted draw. Each
 * test then checks which dialog or store page follows, based on the counters and timestamps it
 * wrote into GameSettings before start. A store page is read as the data URI of the next activity
 * that Robolectric recorded as started. Tests that loop call stop before starting again.
 * ProStore's upgrade flag is set directly to reach the paid path.
 */
package velreza.checkers.dama.damas.ui;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import velreza.checkers.dama.damas.R;
import velreza.checkers.dama.damas.monetization.store.ProStore;
import velreza.checkers.dama.damas.monetization.store.UpgradeScreen;
import velreza.checkers.dama.damas.prefs.GameSettings;
import velreza.checkers.dama.damas.statistics.StatisticsActivity;
import velreza.checkers.dama.damas.ui.dialogs.DrawDialog;
import velreza.checkers.dama.damas.ui.dialogs.NewGameDialog;
import velreza.checkers.dama.damas.ui.dialogs.RulesDialog;
import velreza.checkers.dama.damas.ui.promo.SudokuPromoDialog;
import velreza.checkers.dama.damas.ui.rating.RateAppDialog;
import velreza.checkers.dama.damas.ui.rating.RatingDialog;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What follows a finished game, and the menu's actions.
 */
@RunWith(RobolectricTestRunner.class)
public class FlowTest extends GameDriver {

    private static final long HOUR = TimeUnit.HOURS.toMillis(1);

    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    private void finishByDraw() {
        // A draw accepted through the menu ends a game without playing any moves.
        clickMenu(R.id.action_draw);
        clickButton(DrawDialog.class, YES);
    }

    private String nextPage() {
        // Robolectric removes the intent as it returns it, so each call reads the next page that
        // was opened.
        return shadowOf(activity).getNextStartedActivity().getDataString();
    }

    @Test
    public void withNothingDueTheNewGameDialogFollowsAGame() {
        // With the rules dialog turned off and no prompt due, only the new game dialog follows.
        GameSettings.setShowRulesDialog(context(), false);
        start();
        finishByDraw();
        assertNotNull(shown(NewGameDialog.class));
        assertNull(shown(RulesDialog.class));
    }

    @Test
    public void highRatingLeadsToTheStorePageAndStopsLaterPrompts() {
        GameSettings.putInt(context(), GameSettings.PLAYS, 2);
        // Two stored plays plus this draw make three, and the last prompt was two hours ago, which
        // matches the first-prompt rule of three plays and more than an hour.
        GameSettings.putLong(context(), "rate_app_dialog_show_time", System.currentTimeMillis() - 2 * HOUR);
        start();
        finishByDraw();
        ((RatingBar) shown(RatingDialog.class).getDialog().findViewById(R.id.rate_app_rating_bar)).setRating(5);
        // Runs the work posted after the rating change, which brings up RateAppDialog.
        idle();
        clickButton(RateAppDialog.class, YES);
        assertEquals("market://details?id=" + context().getPackageName(), nextPage());
        assertTrue(GameSettings.isRateDisabled());
        assertTrue(activity.getPromoParams().getEvents().contains("rate_clicked"));
        // After a high rating leads to the store, no count of plays or hours prompts again.
        assertFalse(activity.getRateAppManager().shouldPrompt(100, System.currentTimeMillis() + 1000 * HOUR));
    }

    @Test
    public void laterOrALowRatingEndsTheRatingFlowWithTheNewGameDialog() {
        for (float rating : new float[]{5, 2}) {
            GameSettings.putInt(context(), GameSettings.PLAYS, 2);
            // The prompt counter is cleared so the second pass is prompted like the first.
            GameSettings.putInt(context(), "rate_app_dialog", 0);
            GameSettings.putLong(context(), "rate_app_dialog_show_time", System.currentTimeMillis() - 2 * HOUR);
            start();
            finishByDraw();
            ((RatingBar) shown(RatingDialog.class).getDialog().findViewById(R.id.rate_app_rating_bar)).setRating(rating);
            idle();
            if (rating == 5) {
                clickButton(RateAppDialog.class, NO);
            }
            // A 5-star rating followed by "later" stores status 3, while a 2-star rating stores 1
            // without showing RateAppDialog.
            assertEquals(rating == 5 ? 3 : 1, GameSettings.getInt(context(), "rate_app_dialog_status", 0));
            assertNotNull(shown(NewGameDialog.class));
            stop();
        }
    }

    @Test
    public void sudokuPromoInstallOpensItsPageAndLaterGoesOn() {
        for (int button : new int[]{YES, NO}) {
            GameSettings.putInt(context(), "sudoku_promo_status", 1);
            GameSettings.putInt(context(), "sudoku_promo_counter", 0);
            // Status 1, counter 0 and a last showing two hours ago make the promo due right after
            // the game.
            GameSettings.putLong(context(), "sudoku_promo_show_time", System.currentTimeMillis() - 2 * HOUR);
            start();
            finishByDraw();
            clickButton(SudokuPromoDialog.class, button);
            if (button == YES) {
                assertEquals("market://search?q=sudoku", nextPage());
                assertEquals(3, GameSettings.getInt(context(), "sudoku_promo_status", 0));
            } else {
                // "Later" stores status 2 and moves on to the new game dialog; installing stores
                // 3.
                assertEquals(2, GameSettings.getInt(context(), "sudoku_promo_status", 0));
                assertNotNull(shown(NewGameDialog.class));
            }
            stop();
        }
    }

    @Test
    public void aDueAdPromptsTheUpgradeOrIsShownToAPaidUser() {
        // A last ad time two hours ago makes the ad due after the next game.
        GameSettings.putLong(context(), "ad_show_time", System.currentTimeMillis() - 2 * HOUR);
        start();
        finishByDraw();
        clickButton(UpgradeScreen.class, YES);
        assertEquals("market://details?id=" + context().getPackageName(), nextPage());
        stop();

        ProStore.setUpgraded(true);
        start();
        finishByDraw();
        // For a paid user the ad time is moved to within the last hour, and the upgrade screen is
        // still shown.
        assertTrue(GameSettings.getLong(context(), "ad_show_time", 0) > System.currentTimeMillis() - HOUR);
        assertNotNull(shown(UpgradeScreen.class));
    }

    @Test
    public void menuReachesEveryAction() {
        GameSettings.putInt(context(), GameSettings.PLAYS, 3);
        // Three plays and two wins appear in the summary with zero for the other two counts.
        GameSettings.putInt(context(), GameSettings.WON, 2);
        start();
        clickMenu(R.id.action_statistics);
        Intent statistics = shadowOf(activity).getNextStartedActivity();
        // The statistics intent is started by hand so that its first content view can be read.
        ViewGroup content = Robolectric.buildActivity(StatisticsActivity.class, statistics).setup().get().findViewById(android.R.id.content);
        assertEquals(activity.getString(R.string.statistics_summary, 3, 2, 0, 0), ((TextView) content.getChildAt(0)).getText().toString());
        clickMenu(R.id.action_rate);
        assertEquals("market://details?id=" + context().getPackageName(), nextPage());
        // Rating from the menu also counts as a rate prompt.
        assertEquals(1, GameSettings.getInt(context(), "rate_app_dialog", 0));
        clickMenu(R.id.action_sudoku);
        assertEquals("market://search?q=sudoku", nextPage());
        assertEquals(1, GameSettings.getInt(context(), "sudoku_promo_counter", 0));
        clickMenu(R.id.action_play_sudoku);
        assertEquals("market://search?q=sudoku", nextPage());
        clickMenu(R.id.action_more_games);
        assertEquals("market://search?q=board%20games", nextPage());
        clickMenu(R.id.action_market);
        assertEquals("market://details?id=" + context().getPackageName(), nextPage());
        // These three are the only events recorded across the six menu actions above, in this
        // order.
        assertEquals("[rate_drawer_clicked, sudoku_drawer_clicked, opened_from drawer]", activity.getPromoParams().getEvents().toString());
        clickMenu(R.id.action_close);
        assertTrue(activity.isFinishing());
    }
}
