package velreza.checkers.dama.damas.state.animation;

import android.animation.ValueAnimator;
import android.os.Build;

import velreza.checkers.dama.damas.AnimationListener;
import velreza.checkers.dama.damas.game.Path;
import velreza.checkers.dama.damas.ai.Player;

/**
 * State set after an animation was paused. When the animation ends it resumes a paused
 * animator, otherwise it notifies the listener.
 */
public class ResumeAnimationState extends GameState {

    public ResumeAnimationState(Player player) {
        super(player);
    }

    @Override
    public void onAnimationEnd(final ValueAnimator valueAnimator, final AnimationListener listener) {
        // The current move is completed first, so it is completed even when a paused animator is
        // then resumed.
        final Path path = player.getCurrentMove();
        if (path != null) {
            path.complete();
        }
        boolean resumed = false;
        // isPaused and resume exist only from API 19. On older versions, or with no animator, the
        // listener is always notified.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && valueAnimator != null) {
            if (valueAnimator.isPaused()) {
                valueAnimator.resume();
                resumed = true;
            }
        }
        // The listener hears about the move only when no paused animator was resumed.
        if (!resumed) {
            listener.onMoveFinished(player, path);
        }
    }
}
