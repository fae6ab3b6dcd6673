/*
 * Records named promotion and rating events. Each public method builds an event string, sometimes
 * with a number appended, and passes it to one private recorder. The recorder appends the string
 * to an in-memory list and writes it to the Android log. The list keeps the order of the calls for
 * the life of the instance and is read back through getEvents.
 */
package velreza.checkers.dama.damas.util;

import android.content.Context;
import android.util.Log;

import velreza.checkers.dama.damas.monetization.store.ProStore;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the analytics service: each event is logged and kept, in order, by this instance.
 */
public class PromoParams {

    private final ProStore store;
    private final List<String> events = new ArrayList<>();

    public PromoParams(Context context, ProStore store) {
        this.store = store;
    }

    /**
     * Returns the list itself rather than a copy, so a caller sees events recorded later and can
     * change the list.
     */
    public List<String> getEvents() {
        return events;
    }

    private void record(String event) {
        events.add(event);
        // The " (pro)" suffix goes only into the log line, never into the stored string, and
        // reflects the store's upgrade state at the moment each event is recorded.
        Log.i("PromoParams", event + (store.isUpgraded() ? " (pro)" : ""));
    }

    public void openedFrom(String source) {
        record("opened_from " + source);
    }

    public void sudokuPromoShown() {
        record("sudoku_promo_shown");
    }

    public void sudokuDrawerClicked() {
        record("sudoku_drawer_clicked");
    }

    public void sudokuPromoChosen() {
        record("sudoku_promo_chosen");
    }

    public void sudokuInstallClicked(int views) {
        // The count is appended in decimal, so 2 views gives "sudoku_install_clicked 2".
        record("sudoku_install_clicked " + views);
    }

    public void rateClicked() {
        record("rate_clicked");
    }

    public void rateLaterChosen() {
        record("rate_later_chosen");
    }

    public void rateDrawerClicked() {
        record("rate_drawer_clicked");
    }

    public void rateQuestionShown() {
        record("rate_question_shown");
    }

    public void ratingSelected(float rating) {
        // Float concatenation keeps a decimal point, so a rating of 5 is stored as
        // "rating_selected 5.0".
        record("rating_selected " + rating);
    }

    public void highRatingSelected(float rating) {
        record("high_rating_selected " + rating);
    }
}
