/*
 * Shows a two-button alert about a proposed draw and passes the answer to the game's
 * AnimationListener, which it fetches from the hosting GameActivity when a button is clicked.
 */
package velreza.checkers.dama.damas.ui.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import velreza.checkers.dama.damas.AnimationListener;
import velreza.checkers.dama.damas.R;
import velreza.checkers.dama.damas.ui.GameActivity;

public class DrawDialog extends DialogFragment implements DialogInterface.OnClickListener {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.draw)
                .setMessage(R.string.draw_proposition)
                .setPositiveButton(R.string.draw, this)
                .setNegativeButton(R.string.cancel, this);
        return builder.create();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The listener is looked up on each click rather than stored, so the host must be a
        // GameActivity at the moment a button is pressed.
        AnimationListener game = ((GameActivity) getActivity()).getAnimationListener();
        // Only the two buttons reach this switch. Cancelling the dialog with back or an outside
        // touch calls neither acceptDraw nor cancelDraw.
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                game.acceptDraw();
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                game.cancelDraw();
        }
    }
}
