package velreza.checkers.dama.damas.monetization;

import android.content.Context;

import velreza.checkers.dama.damas.monetization.store.ProStore;
import velreza.checkers.dama.damas.monetization.store.UpgradeScreen;
import velreza.checkers.dama.damas.prefs.GameSettings;
import velreza.checkers.dama.damas.ui.GameActivity;

import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the ad network: it shows no ad. An ad is due once INTERVAL has passed since the
 * last one, or since the first start; display records the time and calls the listener back.
 */
public class AdController {

    public static final long INTERVAL = TimeUnit.MINUTES.toMillis(10);

    private final ProStore store;
    private long lastAdTime;

    public AdController(Context context, ProStore store) {
        this.store = store;
        lastAdTime = GameSettings.getLong(context, "ad_show_time", 0);
        if (lastAdTime == 0) {
            saveTime(context, System.currentTimeMillis());
        }
    }

    private void saveTime(Context context, long time) {
        lastAdTime = time;
        GameSettings.putLong(context, "ad_show_time", time);
    }

    public boolean isAvailable() {
        return true;
    }

    public boolean isDue(long now) {
        return now - lastAdTime >= INTERVAL;
    }

    public boolean isUpgraded() {
        return store.isUpgraded();
    }

    public void promptUpgrade(Context context) {
        ((GameActivity) context).showDialogFragment(new UpgradeScreen());
    }

    public void display(GameActivity activity, long now, AdListener listener) {
        saveTime(activity, now);
        listener.onAdClosed();
    }

    public interface AdListener {
        void onAdClosed();
    }
}
