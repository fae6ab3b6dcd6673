package velreza.checkers.dama.damas.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.preference.PreferenceManager;

import velreza.checkers.dama.damas.rules.BoardRules;

/**
 * The app's settings, kept in the default SharedPreferences that the settings screen writes too.
 * The static fields hold the values loaded by load.
 */
public class GameSettings {

    public static final String PLAYS = "plays_number";
    public static final String WON = "games_won";
    public static final String LOST = "games_lost";
    public static final String DRAWN = "games_drawn";

    public static boolean animationsEnabled = true;
    public static boolean showRulesDialog = true;
    public static int playsNumber = 0;
    private static boolean rateDisabled = false;

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static void load(Context context) {
        SharedPreferences prefs = prefs(context);
        animationsEnabled = prefs.getBoolean("animations_enabled", true);
        showRulesDialog = prefs.getBoolean("show_rules_dialog", true);
        playsNumber = prefs.getInt(PLAYS, 0);
        rateDisabled = prefs.getBoolean("rate_disabled", false);
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return prefs(context).getInt(key, defaultValue);
    }

    public static long getLong(Context context, String key, long defaultValue) {
        return prefs(context).getLong(key, defaultValue);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    public static void setShowRulesDialog(Context context, boolean show) {
        showRulesDialog = show;
        prefs(context).edit().putBoolean("show_rules_dialog", show).apply();
    }

    public static boolean isRateDisabled() {
        return rateDisabled;
    }

    public static void disableRate(Context context) {
        rateDisabled = true;
        prefs(context).edit().putBoolean("rate_disabled", true).apply();
    }

    /**
     * Writes every field that RulesFactory.fromSettings reads back, the options under the keys of
     * the settings screen.
     */
    public static void saveRules(Context context, BoardRules rules) {
        prefs(context).edit()
                .putBoolean("capture_backward", rules.hasBackwardCapture())
                .putString("capture_type", String.valueOf(rules.getCaptureType()))
                .putString("queen_moves_type", rules.getVariantKey())
                .putString("player_type", rules.getPlayerType())
                .putBoolean("queen_capture_priority", rules.hasQueenCapturePriority())
                .putInt("rules_size", rules.getSize())
                .putBoolean("rules_promotion_first_row", rules.isPromotionOnFirstRow())
                .putBoolean("rules_black_start", rules.isStartBlack())
                .putBoolean("rules_turkish_variant", rules.hasDiagonalMoves())
                .putString("rules_promotion_name", rules.getVariantName())
                .putString("rules_black_name", rules.getDarkSquareName())
                .apply();
    }
}
