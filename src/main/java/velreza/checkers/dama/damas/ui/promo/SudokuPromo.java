/*
 * Decides when to offer a Sudoku promotion and records how the user responded. It keeps a status,
 * a show counter and the last show time both in fields and in GameSettings. The constructor loads
 * these values and shouldShow gates on them. Every show, drawer tap or choice bumps the counter
 * and restarts the timer through saveCounterAndTime, while install and decline set a status
 * instead.
 */
package velreza.checkers.dama.damas.ui.promo;

import android.content.Context;

import velreza.checkers.dama.damas.ui.GameActivity;
import velreza.checkers.dama.damas.util.AppUtils;
import velreza.checkers.dama.damas.prefs.GameSettings;
import velreza.checkers.dama.damas.util.MarketLinks;
import velreza.checkers.dama.damas.util.PromoParams;

import java.util.concurrent.TimeUnit;

public class SudokuPromo {
    private static final long DAY_DELAY = TimeUnit.HOURS.toMillis(24);
    private static final long SHORT_DELAY = TimeUnit.MINUTES.toMillis(90);

    private final boolean chessInstalled;
    /**
     * Starts at 1. Decline writes 2 and install writes 3, and only 3 stops the promo.
     */
    private int status;
    private long showTime;
    private int counter;

    public SudokuPromo(Context context) {
        chessInstalled = AppUtils.isPackageInstalled(context, "com.example.chess.chessgame");
        status = GameSettings.getInt(context, "sudoku_promo_status", 1);
        long currentTime = System.currentTimeMillis();
        showTime = GameSettings.getLong(context, "sudoku_promo_show_time", currentTime);
        counter = GameSettings.getInt(context, "sudoku_promo_counter", 0);
        // These are equal only when no time was stored yet, so the first run anchors the delay at
        // now. A stored value that happens to match the clock is simply rewritten unchanged.
        if (showTime == currentTime) {
            saveCounterAndTime(context, counter, currentTime);
        }
    }

    public void showPromo(GameActivity activity) {
        incrementCounter(activity);
        activity.showDialogFragment(new SudokuPromoDialog());
        activity.getPromoParams().sudokuPromoShown();
    }

    public void dismissPromo(GameActivity activity) {
        incrementCounter(activity);
        activity.getPromoParams().sudokuDrawerClicked();
        MarketLinks.openSudokuPage(activity);
    }

    public void handleChoice(Context context, PromoParams promoParams) {
        incrementCounter(context);
        promoParams.sudokuPromoChosen();
        MarketLinks.openSudokuPage(context);
    }

    private void incrementCounter(Context context) {
        saveCounterAndTime(context, counter + 1, System.currentTimeMillis());
    }

    public void completePromo(GameActivity activity) {
        setStatus(activity, 3);
        activity.getPromoParams().sudokuInstallClicked(counter);
        MarketLinks.openSudokuPage(activity);
    }

    public void declinePromo(GameActivity activity) {
        setStatus(activity, 2);
        activity.onSudokuPromoDeclined();
    }

    /**
     * Checks run in this order: install done, another chess app present, delay since the last
     * show, then show count. Example: with counter 0 and showTime T, this is true once more than
     * 90 minutes have passed. After one show the counter is 1 and the wait becomes 24 hours. Once
     * the counter reaches 2, it stays false.
     */
    public boolean shouldShow(long currentTime) {
        if (isStatusDone(status)) {
            return false;
        }
        if (isChessInstalled()) {
            return false;
        }
        if (!isDelayElapsed(currentTime, showTime, getDelay(counter))) {
            return false;
        }
        return !reachedThreshold(counter, 2);

    }

    public boolean isChessInstalled() {
        return chessInstalled;
    }

    public void setStatus(Context context, int status) {
        this.status = status;
        GameSettings.putInt(context, "sudoku_promo_status", status);
    }

    private void saveCounterAndTime(Context context, int counter, long time) {
        this.counter = counter;
        this.showTime = time;
        GameSettings.putInt(context, "sudoku_promo_counter", this.counter);
        GameSettings.putLong(context, "sudoku_promo_show_time", this.showTime);
    }

    public long getDelay(long counter) {
        return counter == 0 ? SHORT_DELAY : DAY_DELAY;
    }

    public boolean isStatusDone(int status) {
        return status == 3;
    }

    public boolean reachedThreshold(int counter, int threshold) {
        return counter >= threshold;
    }

    public boolean isDelayElapsed(long currentTime, long showTime, long delay) {
        // A zero showTime never counts as elapsed, and the gap must strictly exceed the delay.
        return showTime != 0 && currentTime - showTime > delay;
    }
}
