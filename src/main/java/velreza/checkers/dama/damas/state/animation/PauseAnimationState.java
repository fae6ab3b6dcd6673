/*
 * On the first animation frame it halts the animator and hands the player a ResumeAnimationState,
 * which later resumes the animator or reports the move.
 */
package velreza.checkers.dama.damas.state.animation;

import android.animation.ValueAnimator;
import android.os.Build;

import velreza.checkers.dama.damas.ai.Player;

public class PauseAnimationState extends GameState {

    public PauseAnimationState(Player player) {
        super(player);
    }

    @Override
    public void onAnimationFrame(final ValueAnimator valueAnimator) {
        // Pausing needs API 19 (KitKat); older versions can only cancel, so there the animation
        // cannot be resumed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (valueAnimator != null) {
                if (valueAnimator.isRunning()) {
                    valueAnimator.pause();
                }
            }
        } else {
            if (valueAnimator != null) {
                valueAnimator.cancel();
            }
        }
        player.setStrategy(new ResumeAnimationState(player));
    }
}
