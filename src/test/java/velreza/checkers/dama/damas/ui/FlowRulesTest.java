/*
 * Checks the timing and counting rules of RateAppManager and SudokuPromo by passing future
 * timestamps to shouldPrompt and shouldShow. Calls such as onRateLater and handleChoice change
 * what the next check returns. Both managers are built on the application context, and the promo
 * test also writes GameSettings values directly to set their state. A last test checks that
 * StepChain asks its steps in order and shows only the first ready one.
 */
package velreza.checkers.dama.damas.ui;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import velreza.checkers.dama.damas.monetization.store.ProStore;
import velreza.checkers.dama.damas.prefs.GameSettings;
import velreza.checkers.dama.damas.ui.flow.Step;
import velreza.checkers.dama.damas.ui.flow.StepChain;
import velreza.checkers.dama.damas.ui.promo.SudokuPromo;
import velreza.checkers.dama.damas.ui.rating.RateAppManager;
import velreza.checkers.dama.damas.util.PromoParams;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The timing rules of the rating prompt and the Sudoku promo, and the flow chain's order.
 */
@RunWith(RobolectricTestRunner.class)
public class FlowRulesTest {

    private static final long MINUTE = TimeUnit.MINUTES.toMillis(1);
    private static final long HOUR = TimeUnit.HOURS.toMillis(1);

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Events from onRateLater and handleChoice are recorded in this instance.
     */
    private final PromoParams promoParams = new PromoParams(context, new ProStore(context));

    @Test
    public void ratingPromptNeedsMoreGamesAndTimeAfterEachPrompt() {
        RateAppManager manager = new RateAppManager(context);
        long now = System.currentTimeMillis();
        // The first prompt needs both enough plays and more than an hour. Three plays at 59
        // minutes fail, two at 61 fail, and three at 61 pass.
        assertFalse(manager.shouldPrompt(3, now + 59 * MINUTE));
        assertFalse(manager.shouldPrompt(2, now + 61 * MINUTE));
        assertTrue(manager.shouldPrompt(3, now + 61 * MINUTE));
        manager.onRateLater(context, promoParams);
        // The next wait is measured from the moment after the "later" call.
        now = System.currentTimeMillis();
        assertFalse(manager.shouldPrompt(5, now + 49 * HOUR));
        assertFalse(manager.shouldPrompt(6, now + 47 * HOUR));
        // After one "later" the bar rises: five plays at 49 hours fail, six at 47 hours fail, and
        // six at 49 hours pass.
        assertTrue(manager.shouldPrompt(6, now + 49 * HOUR));
        for (int i = 0; i < 4; i++) {
            manager.onRateLater(context, promoParams);
        }
        // After five "later" choices in all, no number of plays or hours brings the prompt back.
        assertFalse(manager.shouldPrompt(1000, now + 1000 * HOUR));
    }

    @Test
    public void sudokuPromoWaitsLongerAfterEachViewAndStopsAfterTwo() {
        SudokuPromo promo = new SudokuPromo(context);
        long now = System.currentTimeMillis();
        assertFalse(promo.shouldShow(now + 89 * MINUTE));
        // The first promo needs more than 90 minutes: 89 fails and 91 passes.
        assertTrue(promo.shouldShow(now + 91 * MINUTE));
        promo.handleChoice(context, promoParams);
        now = System.currentTimeMillis();
        assertFalse(promo.shouldShow(now + 23 * HOUR));
        // After one choice the wait grows to somewhere between 23 and 25 hours.
        assertTrue(promo.shouldShow(now + 25 * HOUR));
        promo.handleChoice(context, promoParams);
        assertFalse(promo.shouldShow(now + 1000 * HOUR));
        // One millisecond short of a 90 minute delay still counts as not elapsed.
        assertFalse(promo.isDelayElapsed(90 * MINUTE, 0, 90 * MINUTE - 1));

        // The counter is reset but the status is set to 3, so the status by itself keeps the promo
        // hidden.
        GameSettings.putInt(context, "sudoku_promo_counter", 0);
        new SudokuPromo(context).setStatus(context, 3);
        assertFalse(new SudokuPromo(context).shouldShow(now + 1000 * HOUR));
    }

    @Test
    public void chainShowsOnlyTheFirstReadyStep() {
        final List<String> calls = new ArrayList<>();
        Step[] steps = new Step[3];
        for (int i = 0; i < steps.length; i++) {
            final String name = "step" + i;
            // step0 is never ready, and the later steps are.
            final boolean ready = i > 0;
            steps[i] = new Step() {
                @Override
                public void show(GameActivity activity) {
                    calls.add("show " + name);
                }

                @Override
                public boolean canShow(Context context) {
                    calls.add("ask " + name);
                    return ready;
                }
            };
        }
        // step2 is never asked once step1 is shown; null works as the activity because these steps
        // ignore it.
        assertTrue(new StepChain(steps).runFirstReady(null));
        assertEquals("[ask step0, ask step1, show step1]", calls.toString());
        // An empty chain shows nothing and reports false.
        assertFalse(new StepChain().runFirstReady(null));
    }
}
