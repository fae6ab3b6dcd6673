package velreza.checkers.dama.damas.ui.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.h;
import android.support.v7.app.d;

import velreza.checkers.dama.damas.R;

/**
 * The host must implement NewGameListener or the click throws ClassCastException.
 */
public class NewGameDialog extends h {

    @Override
    public Dialog c(Bundle savedInstanceState) {
        d.a_2 builder = new d.a_2(n());
        builder.a(R.string.action_new_game)
                .c(R.mipmap.ic_launcher)
                .d(R.array.new_game_list, new DialogInterface.OnClickListener() {
                    // which is the index into R.array.new_game_list, so reordering that array
                    // changes which game is started.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((NewGameListener) n()).onNewGameSelected(which);
                        dialog.dismiss();
                    }
                });
        return builder.b();
    }

    public interface NewGameListener {
        void onNewGameSelected(int which);
    }
}
