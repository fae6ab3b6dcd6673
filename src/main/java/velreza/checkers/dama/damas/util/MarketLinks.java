/*
 * Builds market: URIs for a Sudoku search, a board-games search and this app's details page. Each
 * one goes through the same private helper, which starts an ACTION_VIEW activity for it.
 */
package velreza.checkers.dama.damas.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Store pages, opened with ACTION_VIEW.
 */
public class MarketLinks {

    public static void openSudokuPage(Context context) {
        open(context, "market://search?q=sudoku");
    }

    public static void openMoreGamesPage(Context context) {
        open(context, "market://search?q=board%20games");
    }

    public static void openRatePage(Context context) {
        // The id is the running package name, so the details page always matches whichever build
        // is installed.
        open(context, "market://details?id=" + context.getPackageName());
    }

    private static void open(Context context, String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // NEW_TASK lets startActivity work when the Context is not an Activity, such as the
        // application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
