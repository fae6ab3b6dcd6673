package velreza.checkers.dama.damas.state.animation;

import velreza.checkers.dama.damas.ai.Player;

/**
 * A state in which nothing can be selected.
 */
public class IdleState extends GameState {

    public IdleState(Player player) {
        super(player);
    }

    /**
     * The only override; all other permissions keep the refusing defaults.
     */
    @Override
    public boolean canSelect() {
        return false;
    }


}
