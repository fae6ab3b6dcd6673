package velreza.checkers.dama.damas.monetization.store;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import velreza.checkers.dama.damas.R;
import velreza.checkers.dama.damas.util.AppUtils;

/**
 * Stand-in for the billing service's upgrade screen: an offer whose button opens the store page.
 */
public class UpgradeScreen extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.upgrade)
                .setMessage(R.string.upgrade_message)
                .setPositiveButton(R.string.upgrade, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AppUtils.openMarket(getActivity());
                    }
                })
                .setNegativeButton(R.string.later, null)
                .create();
    }
}
