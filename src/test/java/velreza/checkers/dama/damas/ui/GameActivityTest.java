package velreza.checkers.dama.damas.ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import velreza.checkers.dama.damas.game.Game;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    @Test
    public void startsWithBothSidesOnTheBoard() {
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        Game game = activity.getGame();
        assertEquals(12, game.getCurrent().getEntities().size());
        assertEquals(12, game.getOpponent(game.getCurrent()).getEntities().size());
    }
}
