/*
 * Turn state in which only a human player can pick and move pieces. Both checks go through
 * Player.tryMove. Ending a turn first swaps in the finished move after a multi-jump, and every
 * animation frame clears the player's move and selection.
 */
package velreza.checkers.dama.damas.state.animation;

import android.animation.ValueAnimator;

import velreza.checkers.dama.damas.board.Point2;
import velreza.checkers.dama.damas.entities.Entity;
import velreza.checkers.dama.damas.game.Path;
import velreza.checkers.dama.damas.ai.Player;

/**
 * Interactive state that accepts the player's moves and allows undo.
 */
public class CaptureTurnState extends GameState {

    public CaptureTurnState(Player player) {
        super(player);
    }

    @Override
    public boolean canMoveFrom(Point2 point) {
        if (player.isComputer()) {
            return false;
        }
        // Passes false here, where canJumpTo passes true for a target square.
        return player.tryMove(point, false);
    }

    @Override
    public boolean canJumpTo(Point2 point) {
        if (player.isComputer()) {
            return false;
        }
        // A target the player already allows is accepted without calling tryMove; otherwise tryMove
        // decides with the jump flag set.
        if (player.allowsMove(point.getPosition())) {
            return true;
        }
        return player.tryMove(point, true);
    }

    @Override
    public boolean canEndTurn() {
        finishCaptureIfPossible();
        return true;
    }

    private void finishCaptureIfPossible() {
        final Entity entity = player.getSelected();
        // Only a selected piece with more than one jump has its move replaced; a single jump or no
        // selection leaves the current move as it is.
        if (entity != null && entity.getJumpCount() > 1) {
            final Path path = player.getFinishedMove(entity);
            if (path != null) {
                player.setCurrentMove(path);
            }
        }
    }

    @Override
    public void onAnimationFrame(final ValueAnimator valueAnimator) {
        // Runs on every frame, so the move and the selection are already empty while the animation
        // plays.
        player.clearMove();
        player.clearSelected();
    }

    @Override
    public boolean isInteractive() {
        return true;
    }

    @Override
    public boolean canUndo() {
        return true;
    }
}
