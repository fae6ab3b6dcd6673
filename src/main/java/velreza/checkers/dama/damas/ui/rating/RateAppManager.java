/*
 * Decides when to ask for an app rating and drives a two-step flow: RatingDialog asks for stars,
 * and onRatingSubmitted stores the outcome and opens RateAppDialog for a high score. Prompt count,
 * last show time and status are mirrored in fields and GameSettings and loaded once by the
 * constructor. Each prompt or rate-page visit advances the count and restarts the timer. A flow
 * that ends without the store page, by dismissal or low rating, posts RateFlowFinishedEvent on the
 * default EventBus.
 */
package velreza.checkers.dama.damas.ui.rating;

import android.content.Context;

import org.greenrobot.eventbus.EventBus;

import velreza.checkers.dama.damas.events.RateFlowFinishedEvent;
import velreza.checkers.dama.damas.ui.GameActivity;
import velreza.checkers.dama.damas.config.AiDelays;
import velreza.checkers.dama.damas.prefs.GameSettings;
import velreza.checkers.dama.damas.util.MarketLinks;
import velreza.checkers.dama.damas.util.PromoParams;

import java.util.concurrent.TimeUnit;

public class RateAppManager {

    // Stored values of "rate_app_dialog_status"
    private static final int NONE = 0;
    private static final int LOW_RATING = 1;
    private static final int HIGH_RATING = 2;
    private static final int DISMISSED = 3;
    private static final int RATED = 4;

    /**
     * Once five prompts have been counted, shouldPrompt returns false.
     */
    private static final int PROMPT_COUNT_LIMIT = 5;
    private static final int THRESHOLD = 3;

    private int promptCount = 0;
    private long showTime = 0;
    private int status = NONE;

    public RateAppManager(Context context) {
        loadState(context);
    }

    private void loadState(Context context) {
        promptCount = GameSettings.getInt(context, "rate_app_dialog", promptCount);
        long currentTime = System.currentTimeMillis();
        showTime = GameSettings.getLong(context, "rate_app_dialog_show_time", currentTime);
        status = GameSettings.getInt(context, "rate_app_dialog_status", NONE);
        // This is true only when no time was stored, so the first launch anchors the wait at now
        // and persists it.
        if (showTime == currentTime) {
            saveState(context, promptCount, currentTime);
        }
    }

    /**
     * Example: with promptCount 1, status DISMISSED and 6 games played, at least rateDelayHours
     * hours must have passed since showTime. With 5 games it is false whatever the time. The first
     * prompt, at count 0, waits rateFirstDelayMinutes minutes and 3 games.
     */
    public boolean shouldPrompt(int gameCount, long currentTime) {
        if (GameSettings.isRateDisabled()) {
            return false;
        }
        if (promptCount >= PROMPT_COUNT_LIMIT) {
            return false;
        }
        if (!isStatusAllowed()) {
            return false;
        }
        long delay = getIntervalMillis(promptCount);
        return gameCount >= getThreshold() && currentTime - showTime >= delay;
    }

    public long getIntervalMillis(long count) {
        return count == 0 ? TimeUnit.MINUTES.toMillis(AiDelays.rateFirstDelayMinutes) : TimeUnit.HOURS.toMillis(AiDelays.rateDelayHours);
    }

    void markDismissed(Context context) {
        saveStatus(context, DISMISSED);
        EventBus.getDefault().post(new RateFlowFinishedEvent());
    }

    void markRated(Context context, PromoParams promoParams) {
        promoParams.rateClicked();
        GameSettings.disableRate(context);
        saveStatus(context, RATED);
        MarketLinks.openRatePage(context);
    }

    /**
     * Writes both fields and both preferences together, so the in-memory copy and storage stay in
     * step.
     */
    void saveState(Context context, int count, long showTime) {
        promptCount = count;
        this.showTime = showTime;
        GameSettings.putInt(context, "rate_app_dialog", promptCount);
        GameSettings.putLong(context, "rate_app_dialog_show_time", this.showTime);
    }

    void advanceCounter(Context context, int increment, long currentTime) {
        saveState(context, promptCount + increment, currentTime);
    }

    int getThreshold() {
        // Requires 3 games for the first prompt, 6 for the second, and up to 15 when the count is
        // 4.
        return THRESHOLD * (promptCount + 1);
    }

    boolean isStatusAllowed() {
        // LOW_RATING and RATED stop the automatic prompt, while a high rating or a dismissal leave
        // it open.
        switch (status) {
            case NONE:
            case HIGH_RATING:
            case DISMISSED:
                return true;
            default:
                return false;
        }
    }

    /**
     * Runs from the Settings "Rate app" entry, which opens the rate page now. "Later" refers to
     * the automatic prompt: it is postponed like postponeRating does. The dialog's own "Later"
     * button goes to markDismissed instead.
     */
    public void onRateLater(Context context, PromoParams promoParams) {
        advanceCounter(context, 1, System.currentTimeMillis());
        promoParams.rateLaterChosen();
        MarketLinks.openRatePage(context);
    }

    public void postponeRating(GameActivity activity) {
        advanceCounter(activity, 1, System.currentTimeMillis());
        activity.getPromoParams().rateDrawerClicked();
        MarketLinks.openRatePage(activity);
    }

    public void beginRatingFlow(GameActivity activity) {
        // The counter advances before the question shows, so a prompt counts even if the user
        // closes it without rating.
        advanceCounter(activity, 1, System.currentTimeMillis());
        showRatingQuestion(activity);
    }

    void showRatingQuestion(GameActivity activity) {
        activity.getPromoParams().rateQuestionShown();
        activity.showDialogFragment(new RatingDialog());
    }

    void showRatingResult(GameActivity activity) {
        activity.showDialogFragment(new RateAppDialog());
    }

    /**
     * Returns the status just saved, HIGH_RATING or LOW_RATING. The comparison is inclusive, so a
     * rating equal to rateMinRating counts as high.
     */
    int onRatingSubmitted(GameActivity activity, float rating) {
        activity.getPromoParams().ratingSelected(rating);
        if (rating >= AiDelays.rateMinRating) {
            saveStatus(activity, HIGH_RATING);
            activity.getPromoParams().highRatingSelected(rating);
            showRatingResult(activity);
        } else {
            saveStatus(activity, LOW_RATING);
            EventBus.getDefault().post(new RateFlowFinishedEvent());
        }
        return status;
    }

    private void saveStatus(Context context, int status) {
        this.status = status;
        GameSettings.putInt(context, "rate_app_dialog_status", this.status);
    }
}
