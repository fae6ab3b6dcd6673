/*
 * Creates and converts pieces: a new draught gets a world position computed from its board square,
 * promote turns a draught into a queen, and move rebuilds a piece as a fresh object of the same
 * kind.
 */
package velreza.checkers.dama.damas.entities;

import android.graphics.Point;
import android.graphics.PointF;

import velreza.checkers.dama.damas.board.Geometry;
import velreza.checkers.dama.damas.ai.Player.Side;

public class EntityFactory {

    /**
     * Creates and returns a single {@link velreza.checkers.dama.damas.entities.Draught}.
     */
    public static Draught createDraught(final Side color, final Point boardPosition, final int boardRowsCount, final boolean black) {
        final PointF worldPosition = Geometry.toWorldPosition(boardPosition, boardRowsCount);
        return new Draught(color, boardPosition, worldPosition, black);
    }

    public static Queen promote(final Entity entity) {
        if (entity.isDraught()) {
            return new Queen((Draught) entity);
        }
        throw new IllegalArgumentException("You can create queen only from draught");
    }

    /**
     * A draught is rebuilt with its world position recomputed from its board square, while any
     * other piece becomes a queen that keeps its old world position.
     */
    public static Entity move(final Entity entity, final int boardRowsCount) {
        if (entity.isDraught()) {
            return createDraught(entity.getColor(), entity.getBoardPosition(), boardRowsCount, entity.isBlack());
        }
        return new Queen(entity);
    }
}
