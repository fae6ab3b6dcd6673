package velreza.checkers.dama.damas.ui.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.h;
import android.support.v7.app.d;

import velreza.checkers.dama.damas.AnimationListener;
import velreza.checkers.dama.damas.R;
import velreza.checkers.dama.damas.ui.GameActivity;

/**
 * Answer to a draw proposition; both buttons are passed to the game's AnimationListener.
 */
public class DrawDialog extends h implements DialogInterface.OnClickListener {

    @Override
    public Dialog c(Bundle savedInstanceState) {
        d.a_2 builder = new d.a_2(n());
        builder.a(R.string.draw)
                .b(R.string.draw_proposition)
                .a(R.string.draw, this)
                .b(R.string.cancel, this);
        return builder.b();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Requires the host to be a GameActivity.
        AnimationListener game = ((GameActivity) n()).getAnimationListener();
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                game.acceptDraw();
                break;
            // Last case, so no break; add one if another case follows.
            case DialogInterface.BUTTON_NEGATIVE:
                game.cancelDraw();
        }
    }
}
