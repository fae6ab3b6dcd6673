/*
 * Defines the plain piece: a Draught fixes its kind to DRAUGHT and its angle to 180, and takes the
 * black flag from the caller rather than deriving it from its side.
 */
package velreza.checkers.dama.damas.entities;

import android.graphics.Point;
import android.graphics.PointF;

import velreza.checkers.dama.damas.config.AiDelays;
import velreza.checkers.dama.damas.ai.Player;

public class Draught extends Entity {

    public Draught(final Player.Side color, final Point boardPosition, final PointF worldPosition, boolean black) {
        super(Kind.DRAUGHT, color, boardPosition, worldPosition, 180, black);
    }

    @Override
    public long getTextureId() {
        return AiDelays.DRAUGHT_TEXTURE;
    }
}
