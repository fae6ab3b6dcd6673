package velreza.checkers.dama.damas.statistics;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import velreza.checkers.dama.damas.R;
import velreza.checkers.dama.damas.prefs.GameSettings;

/**
 * The games finished, and how many of them the human side won, lost and drew.
 */
public class StatisticsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        int padding = getResources().getDimensionPixelSize(R.dimen.statistics_padding);
        text.setPadding(padding, padding, padding, padding);
        text.setText(getString(R.string.statistics_summary,
                GameSettings.getInt(this, GameSettings.PLAYS, 0),
                GameSettings.getInt(this, GameSettings.WON, 0),
                GameSettings.getInt(this, GameSettings.LOST, 0),
                GameSettings.getInt(this, GameSettings.DRAWN, 0)));
        setContentView(text);
    }
}
