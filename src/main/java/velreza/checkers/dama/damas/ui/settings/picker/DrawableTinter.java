/*
 * Tints a drawable: wraps it with DrawableCompat, mutates it so shared constant state is left
 * untinted, sets the tint and invalidates it.
 */
package velreza.checkers.dama.damas.ui.settings.picker;

import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;

public class DrawableTinter {

    public void tint(Drawable d, int tintColor) {
        Drawable wrapD = DrawableCompat.wrap(d);
        wrapD = wrapD.mutate();
        DrawableCompat.setTint(wrapD, tintColor);
        wrapD.invalidateSelf();
    }

}
