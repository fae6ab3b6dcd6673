/*
 * Lists rule topics from a string array and reports the picked index to the hosting activity,
 * which must implement RulesListener.
 */
package velreza.checkers.dama.damas.ui.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import velreza.checkers.dama.damas.R;

public class RulesDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.rules)
                .setItems(R.array.rules_list, new DialogInterface.OnClickListener() {
                    // The index follows the order of R.array.rules_list. The listener is called
                    // before the dialog is dismissed.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((RulesListener) getActivity()).onRuleSelected(which);
                        dialog.dismiss();
                    }
                });
        return builder.create();
    }

    /**
     * Implemented by the host activity. It receives the zero-based position of the tapped rule
     * topic.
     */
    public interface RulesListener {
        void onRuleSelected(int which);
    }
}
