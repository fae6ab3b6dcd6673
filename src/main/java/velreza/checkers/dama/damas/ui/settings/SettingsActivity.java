/*
 * Hosts the settings layout under a toolbar that serves as the action bar, with an up button that
 * closes the screen. Every close through finish reports RESULT_OK with an empty Intent, to the
 * parent activity when this one is embedded in another and otherwise to itself. The menu key gets
 * special handling only on JELLY_BEAN devices whose manufacturer string is exactly LGE.
 */
package velreza.checkers.dama.damas.ui.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;

import velreza.checkers.dama.damas.R;

public class SettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar aBar = getSupportActionBar();
        // getSupportActionBar can return null, and then the up-button setup is skipped.
        if (aBar != null) {
            aBar.setDisplayHomeAsUpEnabled(true);
            aBar.setHomeButtonEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        switch (itemId) {
            case android.R.id.home:
                // This calls the overridden finish below, so the result is set before the activity
                // closes.
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    // LG devices on API 16: the menu key is handled manually, opening the options menu on key up
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU && Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN && Build.MANUFACTURER.compareTo("LGE") == 0) {
            // Returning true consumes the key-down, so only the matching key-up below acts on the
            // menu key.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU && Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN && Build.MANUFACTURER.compareTo("LGE") == 0) {
            openOptionsMenu();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void finish() {
        Intent data = new Intent();
        // getParent is non-null only for an activity embedded in another one; the result then goes
        // to that parent.
        if (getParent() == null) {
            setResult(Activity.RESULT_OK, data);
        } else {
            getParent().setResult(Activity.RESULT_OK, data);
        }
        super.finish();
    }
}
