package velreza.checkers.dama.damas.ui.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.h;
import android.support.v7.app.d;

import velreza.checkers.dama.damas.R;

/**
 * The host must implement RulesListener. which is the index into R.array.rules_list, so the array
 * order fixes which rule is chosen.
 */
public class RulesDialog extends h {

    @Override
    public Dialog c(Bundle savedInstanceState) {
        d.a_2 builder = new d.a_2(n());
        builder.a(R.string.rules)
                .d(R.array.rules_list, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((RulesListener) n()).onRuleSelected(which);
                        dialog.dismiss();
                    }
                });
        return builder.b();
    }

    public interface RulesListener {
        void onRuleSelected(int which);
    }
}
