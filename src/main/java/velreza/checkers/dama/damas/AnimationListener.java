package velreza.checkers.dama.damas;

import velreza.checkers.dama.damas.ai.Player;
import velreza.checkers.dama.damas.game.Path;

/**
 * Hears the end of each animated move and the answer to a draw proposition.
 */
public interface AnimationListener
{
	void onMoveFinished(Player player, Path path);

	void acceptDraw();

	void cancelDraw();
}
