package velreza.checkers.dama.damas.rules;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.preference.PreferenceManager;

/**
 * Builds the named rule sets of R.array.rules_list_type, and the rules saved in the settings.
 */
public class RulesFactory {

    /**
     * An unknown name gives the velreza rules, the builder's defaults.
     */
    public static BoardRules fromName(String name) {
        switch (name) {
            case "checkers":
                return new BoardRules.Builder().setCaptureType(2).setBackwardCapture(false).setVariant("checkers").build();
            case "italian":
                return new BoardRules.Builder().setBackwardCapture(false).setVariant("checkers").setVariantName("italian").build();
            case "turkish":
                return new BoardRules.Builder().setBackwardCapture(false).setDiagonalMoves(false).setVariantName("turkish").build();
            default:
                return new BoardRules.Builder().build();
        }
    }

    /**
     * Reads back what GameSettings.saveRules and the settings screen stored, with the builder's
     * defaults for what was never saved.
     */
    public static BoardRules fromSettings(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return new BoardRules.Builder()
                .setBackwardCapture(prefs.getBoolean("capture_backward", true))
                .setCaptureType(Integer.parseInt(prefs.getString("capture_type", "1")))
                .setVariant(prefs.getString("queen_moves_type", "velreza"))
                .setPlayerType(prefs.getString("player_type", "white"))
                .setQueenCapturePriority(prefs.getBoolean("queen_capture_priority", false))
                .setSize(prefs.getInt("rules_size", 8))
                .setPromotionOnFirstRow(prefs.getBoolean("rules_promotion_first_row", true))
                .setBlackStart(prefs.getBoolean("rules_black_start", true))
                .setDiagonalMoves(prefs.getBoolean("rules_turkish_variant", true))
                .setVariantName(prefs.getString("rules_promotion_name", null))
                .setBlackName(prefs.getString("rules_black_name", "black"))
                .build();
    }
}
