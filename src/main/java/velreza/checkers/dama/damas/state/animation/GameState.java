/*
 * Base of the per-player states that input and animation code consult. By default a state permits
 * selection, but rejects moving, jumping, ending the turn, interaction and undo, and ignores
 * animation callbacks. Subclasses override only the answers that differ.
 */
package velreza.checkers.dama.damas.state.animation;

import android.animation.ValueAnimator;

import velreza.checkers.dama.damas.AnimationListener;
import velreza.checkers.dama.damas.board.Point2;
import velreza.checkers.dama.damas.ai.Player;

public abstract class GameState {

    /**
     * Shared with subclasses in this package, which act on it.
     */
    final Player player;

    GameState(Player player) {
        this.player = player;
    }

    public void onAnimationFrame(final ValueAnimator valueAnimator) {
        // default implementation
    }

    public void onAnimationEnd(final ValueAnimator valueAnimator, final AnimationListener listener) {
        // default implementation
    }

    public boolean canSelect() {
        return true;
    }

    public boolean canMoveFrom(Point2 point) {
        return false;
    }

    public boolean canEndTurn() {
        return false;
    }

    public boolean canJumpTo(Point2 point) {
        return false;
    }

    public boolean isInteractive() {
        return false;
    }

    public boolean canUndo() {
        return false;
    }
}
