package velreza.checkers.dama.damas.state.animation;

import android.animation.ValueAnimator;

import org.greenrobot.eventbus.EventBus;

import velreza.checkers.dama.damas.AnimationListener;
import velreza.checkers.dama.damas.board.Point2;
import velreza.checkers.dama.damas.events.TurnEndEvent;
import velreza.checkers.dama.damas.ai.Player;

/**
 * State used after a move ends. Posts a turn end event when the computer's animation ends.
 */
public class TurnEndState extends GameState {

    public TurnEndState(Player player) {
        super(player);
    }

    @Override
    public boolean canJumpTo(Point2 point) {
        // The computer's turn never accepts a jump target.
        if (player.isComputer()) {
            return false;
        }
        // The pending move is cleared even when the target is then refused.
        player.clearMove();
        return player.allowsMove(point.getPosition());
    }

    @Override
    public void onAnimationEnd(final ValueAnimator valueAnimator, final AnimationListener listener) {
        // Only on the computer's turn is TurnEndEvent posted; for any other side this callback
        // does nothing.
        if (player.isComputer()) {
            EventBus.getDefault().post(new TurnEndEvent());
        }
    }

    @Override
    public void onAnimationFrame(ValueAnimator animation) {
    }

    @Override
    public boolean isInteractive() {
        return true;
    }

    @Override
    public boolean canUndo() {
        // Undo is offered only when the player is human.
        return player.isHuman();
    }
}
