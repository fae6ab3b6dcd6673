package velreza.checkers.dama.damas.ui.promo;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.h;
import android.support.v7.app.d;

import velreza.checkers.dama.damas.R;
import velreza.checkers.dama.damas.ui.GameActivity;

/**
 * Install/Later prompt. Install marks the promo done (status 3). Later stores status 2, which does
 * not stop it from being offered again.
 */
public class SudokuPromoDialog extends h implements DialogInterface.OnClickListener {

    @Override
    public Dialog c(Bundle savedInstanceState) {
        d.a_2 builder = new d.a_2(n());
        builder.a(R.string.sudoku)
                .c(R.drawable.ic_sudoku)
                .b(R.string.sudoku_promo_message)
                .a(R.string.install, this)
                .b(R.string.later, this);
        return builder.b();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The cast assumes l() yields a GameActivity; any other host throws ClassCastException.
        GameActivity activity = (GameActivity) l();
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                activity.getSudokuPromo().completePromo(activity);
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                activity.getSudokuPromo().declinePromo(activity);
                break;
        }
    }
}
