/*
 * Robolectric tests of the settings screen and of how the game takes up its changes. openSettings
 * builds SettingsActivity and returns its fragment. choose changes an option the way the UI does.
 * RulesFactory.fromSettings and GameSettings read back what was stored. Some tests also start
 * GameActivity through the GameDriver helpers and hand it the settings activity's result with
 * receiveResult. They cover the menu entry and up navigation, how named rule sets and single
 * options match each other, saving and reading rules, the board-theme picker and the board it
 * draws, new games after changed rules, and the rate and sudoku links with their counters.
 */
package velreza.checkers.dama.damas.ui.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.app.ActionBar;
import android.support.v7.preference.ListPreference;
import android.support.v7.preference.Preference;
import android.support.v7.preference.SwitchPreferenceCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import velreza.checkers.dama.damas.R;
import velreza.checkers.dama.damas.game.Game;
import velreza.checkers.dama.damas.prefs.GameSettings;
import velreza.checkers.dama.damas.rules.BoardRules;
import velreza.checkers.dama.damas.rules.RulesFactory;
import velreza.checkers.dama.damas.ui.GameDriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The tall screen lets the preference list lay out many rows at once, which find relies on because
 * it searches only child views that exist.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class SettingsTest extends GameDriver {

    /**
     * Every key here must resolve to a preference on the settings screen.
     */
    private static final String[] KEYS = {"rules_type", "capture_backward", "capture_type", "queen_moves_type",
            "queen_capture_priority", "player_type", "board_theme", "rate_app", "play_sudoku"};

    /**
     * Set by openSettings and kept apart from the base class controller; stop destroys only the
     * latter.
     */
    private ActivityController<SettingsActivity> settings;

    private SettingsFragment openSettings() {
        settings = Robolectric.buildActivity(SettingsActivity.class).setup();
        idle();
        return (SettingsFragment) settings.get().getSupportFragmentManager().findFragmentById(R.id.settings_fragment);
    }

    /**
     * Changes an option as its dialog or switch does: the listener first, then the value.
     */
    private void choose(SettingsFragment fragment, String key, Object value) {
        Preference preference = fragment.findPreference(key);
        // A listener that returns false leaves the stored value unchanged, as in the real UI.
        // Because the listener runs first, it receives the new value as an argument while the
        // stored preferences still hold the old one.
        if (preference.callChangeListener(value)) {
            if (preference instanceof ListPreference) {
                ((ListPreference) preference).setValue((String) value);
            } else {
                ((SwitchPreferenceCompat) preference).setChecked((Boolean) value);
            }
        }
    }

    /**
     * Used where no activity is at hand, since saveRules, fromSettings and getInt take only a
     * Context.
     */
    private static Context settingsContext() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * The rules_type summary reads own_rules once the single options stop matching a named set.
     */
    private String summary(SettingsFragment fragment) {
        return fragment.findPreference("rules_type").getSummary().toString();
    }

    @Test
    public void menuOpensTheScreenWithEveryOptionAndUpClosesIt() {
        start();
        clickMenu(R.id.action_settings);
        // The menu launches settings for a result, which other tests answer with receiveResult.
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
        SettingsFragment fragment = openSettings();
        for (String key : KEYS) {
            assertTrue(key, fragment.findPreference(key) != null);
        }
        ActionBar bar = settings.get().getSupportActionBar();
        assertTrue((bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        shadowOf(settings.get()).clickMenuItem(android.R.id.home);
        assertTrue(settings.get().isFinishing());
        // Up finishes settings with RESULT_OK, the result GameActivity is later handed.
        assertEquals(Activity.RESULT_OK, shadowOf(settings.get()).getResultCode());
    }

    @Test
    public void ruleSetFillsTheOptionsAndOptionsRematchANamedSet() {
        SettingsFragment fragment = openSettings();
        // Choosing a named set fills the dependent options: for turkish, backward capture is off
        // and capture_type is "1".
        choose(fragment, "rules_type", "turkish");
        assertFalse(((SwitchPreferenceCompat) fragment.findPreference("capture_backward")).isChecked());
        assertEquals("1", ((ListPreference) fragment.findPreference("capture_type")).getValue());
        BoardRules saved = RulesFactory.fromSettings(fragment.getContext());
        assertTrue(saved.isSameAs(RulesFactory.fromName("turkish")));
        assertTrue(saved.isTurkish());
        // Capture type "3" matches no named set, so the summary switches to own_rules and
        // queen_capture_priority is disabled.
        choose(fragment, "capture_type", "3");
        assertEquals(fragment.getString(R.string.own_rules), summary(fragment));
        assertFalse(fragment.findPreference("queen_capture_priority").isEnabled());

        // A fresh fragment reads the options from stored preferences, not from the previous
        // fragment.
        fragment = openSettings();
        choose(fragment, "rules_type", "velreza");
        choose(fragment, "capture_backward", false);
        assertEquals(fragment.getString(R.string.own_rules), summary(fragment));
        // velreza with backward capture off plus checkers queen moves matches italian, so the list
        // value returns to that name.
        choose(fragment, "queen_moves_type", "checkers");
        assertEquals("italian", ((ListPreference) fragment.findPreference("rules_type")).getValue());
        assertTrue(RulesFactory.fromSettings(fragment.getContext()).isItalian());
    }

    @Test
    public void everyNamedSetIsFoundAgainInListOrder() {
        // Each entry of the list array, once saved, must be matched back to the same name rather
        // than to another set with equal options.
        String[] names = settingsContext().getResources().getStringArray(R.array.rules_list_type);
        for (String name : names) {
            GameSettings.saveRules(settingsContext(), RulesFactory.fromName(name));
            assertEquals(name, ((ListPreference) openSettings().findPreference("rules_type")).getValue());
        }
    }

    @Test
    public void fromSettingsReadsBackWhatWasSaved() {
        // Every builder field is set, so each getter below checks that its own value survives a
        // save and a read.
        BoardRules rules = new BoardRules.Builder().setCaptureType(2).setBackwardCapture(false).setVariant("checkers")
                .setPlayerType("black").setQueenCapturePriority(true).setSize(10).setPromotionOnFirstRow(false)
                .setBlackStart(false).setDiagonalMoves(false).setVariantName("italian").setBlackName("white").build();
        GameSettings.saveRules(settingsContext(), rules);
        BoardRules read = RulesFactory.fromSettings(settingsContext());
        assertEquals(2, read.getCaptureType());
        assertFalse(read.hasBackwardCapture());
        assertEquals("checkers", read.getVariantKey());
        assertEquals("black", read.getPlayerType());
        assertTrue(read.hasQueenCapturePriority());
        assertEquals(10, read.getSize());
        assertFalse(read.isPromotionOnFirstRow());
        assertFalse(read.isStartBlack());
        assertFalse(read.hasDiagonalMoves());
        assertTrue(read.isItalian());
        assertEquals("white", read.getDarkSquareName());
    }

    /**
     * Searches each row of the list and returns the first view with that id, or null when no row
     * holding it has been laid out.
     */
    private View find(ViewGroup group, int id) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View found = group.getChildAt(i).findViewById(id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private int preview(SettingsFragment fragment) {
        // Gives the drawable resource the preview image was created from.
        return shadowOf(((ImageView) find(fragment.getListView(), R.id.board_preview)).getDrawable()).getCreatedFromResId();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void boardPickerWrapsIsSavedAndDrawsTheGame() {
        SettingsFragment fragment = openSettings();
        assertEquals(R.drawable.board_classic, preview(fragment));
        // One step left from classic gives stone and four steps right then reach black, so the
        // picker wraps round in both directions.
        find(fragment.getListView(), R.id.arrow_left).performClick();
        assertEquals(R.drawable.board_stone, preview(fragment));
        find(fragment.getListView(), R.id.arrow_right).performClick();
        find(fragment.getListView(), R.id.arrow_right).performClick();
        find(fragment.getListView(), R.id.arrow_right).performClick();
        find(fragment.getListView(), R.id.arrow_right).performClick();
        assertEquals(R.drawable.board_black, preview(fragment));
        // A recreated activity and a new one both show black, so the choice is stored, not only
        // held in the view.
        settings.recreate();
        idle();
        fragment = (SettingsFragment) settings.get().getSupportFragmentManager().findFragmentById(R.id.settings_fragment);
        assertEquals(R.drawable.board_black, preview(fragment));
        assertEquals(R.drawable.board_black, preview(openSettings()));

        start();
        clickMenu(R.id.action_settings);
        // Handing the result back makes the game pick up the new theme before the board is drawn
        // into the bitmap.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
        View board = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        Bitmap bitmap = Bitmap.createBitmap(board.getWidth(), board.getHeight(), Bitmap.Config.ARGB_8888);
        board.draw(new Canvas(bitmap));
        // A pixel near the top-left corner is compared with a fixed ARGB value.
        assertEquals(0xFF5A5A5A, bitmap.getPixel(2, 2));
    }

    @Test
    public void differentRulesStartANewGameBackInTheGame() {
        start();
        Game game = activity.getGame();
        clickMenu(R.id.action_settings);
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Rules built with only capture type 2 keep the same Game object; saving turkish instead
        // replaces it with a new game without diagonal moves.
        GameSettings.saveRules(activity, new BoardRules.Builder().setCaptureType(2).build());
        shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, new Intent());
        assertSame(game, activity.getGame());
        GameSettings.saveRules(activity, RulesFactory.fromName("turkish"));
        shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, new Intent());
        assertNotSame(game, activity.getGame());
        assertFalse(activity.getGame().getRules().hasDiagonalMoves());
    }

    @Test
    public void rateAndSudokuOptionsOpenTheirPagesAndCount() {
        SettingsFragment fragment = openSettings();
        // The click opens the store page for this package and raises the rate_app_dialog counter
        // from its default of 0 to 1.
        fragment.findPreference("rate_app").performClick();
        Intent rate = shadowOf(settings.get()).getNextStartedActivity();
        assertEquals("market://details?id=" + settingsContext().getPackageName(), rate.getDataString());
        assertEquals(1, GameSettings.getInt(settingsContext(), "rate_app_dialog", 0));
        fragment.findPreference("play_sudoku").performClick();
        // The sudoku link opens a store search, and its counter also goes from 0 to 1.
        assertEquals("market://search?q=sudoku", shadowOf(settings.get()).getNextStartedActivity().getDataString());
        assertEquals(1, GameSettings.getInt(settingsContext(), "sudoku_promo_counter", 0));
    }
}
