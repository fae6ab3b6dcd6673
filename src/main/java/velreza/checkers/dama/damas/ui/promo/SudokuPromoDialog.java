/*
 * Asks whether to install the Sudoku game and routes the answer to the activity's SudokuPromo.
 */
package velreza.checkers.dama.damas.ui.promo;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import velreza.checkers.dama.damas.R;
import velreza.checkers.dama.damas.ui.GameActivity;

public class SudokuPromoDialog extends DialogFragment implements DialogInterface.OnClickListener {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.sudoku)
                .setIcon(R.drawable.ic_sudoku)
                .setMessage(R.string.sudoku_promo_message)
                .setPositiveButton(R.string.install, this)
                .setNegativeButton(R.string.later, this);
        return builder.create();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The cast assumes getContext() yields a GameActivity; any other host throws ClassCastException.
        GameActivity activity = (GameActivity) getContext();
        // Install sets status 3, after which shouldShow returns false, and opens the store page.
        // Later sets status 2, which shouldShow does not treat as done, so the promo can still
        // return under its counter and delay rules.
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
