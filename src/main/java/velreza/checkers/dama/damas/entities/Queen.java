/*
 * Builds the promoted piece by copying side, board square and world position from an existing
 * piece, with kind QUEEN and angle 180.
 */
package velreza.checkers.dama.damas.entities;

import velreza.checkers.dama.damas.config.AiDelays;

public class Queen extends Entity {

    public Queen(final Entity entity) {
        super(Kind.QUEEN, entity.getColor(), entity.getBoardPosition(), entity.getWorldPosition(), 180);
    }

    public Queen(final Draught draught) {
        super(Kind.QUEEN, draught.getColor(), draught.getBoardPosition(), draught.getWorldPosition(), 180);
    }

    @Override
    public long getTextureId() {
        return AiDelays.QUEEN_TEXTURE;
    }
}
