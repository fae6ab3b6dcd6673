/*
 * Presents the new-game choices as a tappable list and hands the chosen position to the hosting
 * activity through NewGameListener.
 */
package velreza.checkers.dama.damas.ui.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import velreza.checkers.dama.damas.R;

public class NewGameDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.action_new_game)
                .setIcon(R.mipmap.ic_launcher)
                .setItems(R.array.new_game_list, new DialogInterface.OnClickListener() {
                    // which is the item's index in R.array.new_game_list, so reordering that array
                    // changes what each index means to the host. The host activity must implement
                    // NewGameListener, or the cast fails.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((NewGameListener) getActivity()).onNewGameSelected(which);
                        dialog.dismiss();
                    }
                });
        return builder.create();
    }

    public interface NewGameListener {
        void onNewGameSelected(int which);
    }
}
