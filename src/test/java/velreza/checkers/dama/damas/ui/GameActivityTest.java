/*
 * Plays through GameActivity with Robolectric. Taps on board cells, menu clicks and dialog items
 * drive a Game, and the tests then read the current player, board occupancy and the counters kept
 * in GameSettings. Taps give column then row. A first tap selects a piece and a second chooses a
 * destination, and an illegal destination leaves both the piece and the turn unchanged. Computer
 * replies are delayed, so tests advance the looper with idleFor.
 */
package velreza.checkers.dama.damas.ui;

import android.graphics.Point;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import velreza.checkers.dama.damas.R;
import velreza.checkers.dama.damas.ai.HardComputerPlayer;
import velreza.checkers.dama.damas.ai.Player;
import velreza.checkers.dama.damas.entities.Entity;
import velreza.checkers.dama.damas.game.Game;
import velreza.checkers.dama.damas.game.Path;
import velreza.checkers.dama.damas.prefs.GameSettings;
import velreza.checkers.dama.damas.rules.BoardRules;
import velreza.checkers.dama.damas.rules.RulesFactory;
import velreza.checkers.dama.damas.ui.dialogs.DrawDialog;
import velreza.checkers.dama.damas.ui.dialogs.NewGameDialog;
import velreza.checkers.dama.damas.ui.dialogs.RulesDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest extends GameDriver {

    @Test
    public void startsWithBothSidesOnTheirDarkSquaresPerTheSavedRules() {
        // The saved rules are read when the activity starts.
        GameSettings.saveRules(RuntimeEnvironment.getApplication(), RulesFactory.fromName("turkish"));
        Game game = start().getGame();
        assertFalse(game.getRules().hasDiagonalMoves());
        // In this setup black moves first and is played by the computer.
        Player black = game.getCurrent();
        assertFalse(black.isWhite());
        assertTrue(black.isComputer());
        for (Player player : new Player[]{black, game.getOpponent(black)}) {
            assertEquals(24, player.getEntities().size());
            for (Entity entity : player.getEntities()) {
                Point cell = entity.getBoardPosition();
                // isDarkSquare takes the row first and then the column.
                assertTrue(game.getRules().isDarkSquare(cell.y, cell.x));
                // White's pieces lie in rows 5 and above, black's in rows 0 to 2.
                assertTrue(player.isWhite() ? cell.y >= 5 : cell.y < 3);
            }
        }
    }

    @Test
    public void humanSelectsAPieceAndPlaysOneOfItsMoves() {
        Game game = startHumanTurn().getGame();
        Player human = game.getCurrent();
        assertTrue(human.isHuman());
        Path move = human.getPossibleMoves().get(0);
        Entity piece = move.getEntity();
        Point from = new Point(piece.getBoardPosition());
        tap(from.x, from.y);
        assertTrue(piece.isSelected());
        // Two rows straight ahead is not an end point of this piece, so nothing moves and the turn
        // stays.
        tap(from.x, from.y - 2);
        assertSame(human, game.getCurrent());
        assertEquals(from, piece.getBoardPosition());
        tap(move.getEndPoint().x, move.getEndPoint().y);
        assertSame(human, game.getOpponent(game.getCurrent()));
        assertTrue(game.getBoard().isOccupied(move.getEndPoint()));
        assertFalse(game.getBoard().isOccupied(from));
    }

    @Test
    public void capturesEndingOnOneCellArePickedByTheirLandingCells() {
        start();
        clickMenu(R.id.action_rules);
        // idleFor lets the delayed work from the new game run before the position is replaced.
        clickItem(RulesDialog.class, 2);
        idleFor(5000);
        // Pieces are placed by cell, column then row, using the same coordinates the taps use.
        position("wm4,5", "bm3,4", "bm5,4", "bm3,2", "bm5,2", "bm0,1");
        Game game = activity.getGame();
        tap(4, 5);
        // Two captures from 4,5 end on 4,1: left over 3,4 and 3,2, or right over 5,4 and 5,2.
        // Tapping only the end cell is ambiguous, so white keeps the turn.
        tap(4, 1);
        assertTrue(game.getCurrent().isWhite());
        tap(2, 3);
        // Tapping the landing cell 2,3 first picks the left route, which leaves 5,4 on the board.
        tap(4, 1);
        assertFalse(game.getCurrent().isWhite());
        assertTrue(game.getBoard().isOccupied(new Point(4, 1)));
        assertFalse(game.getBoard().isOccupied(new Point(3, 4)));
        assertFalse(game.getBoard().isOccupied(new Point(3, 2)));
        assertTrue(game.getBoard().isOccupied(new Point(5, 4)));
    }

    @Test
    public void manReachingTheFarRowBecomesAQueen() {
        startHumanTurn();
        // The black man on 7,0 keeps the game running after the white man reaches row 0.
        position("wm2,1", "bm7,0");
        tap(2, 1);
        tap(1, 0);
        assertTrue(activity.getGame().getBoard().getEntity(new Point(1, 0)).isQueen());
    }

    @Test
    public void computerAnswersAfterItsDelay() {
        Game game = startHumanTurn().getGame();
        Path move = game.getCurrent().getPossibleMoves().get(0);
        tap(move.getEntity().getBoardPosition().x, move.getEntity().getBoardPosition().y);
        tap(move.getEndPoint().x, move.getEndPoint().y);
        Player computer = game.getCurrent();
        // The computer has already chosen its reply when the turn passes.
        Path answer = computer.getCurrentMove();
        assertTrue(computer.getPossibleMoves().contains(answer));
        idleFor(900);
        assertSame(computer, game.getCurrent());
        // The reply lands between 900 and 3000 ms after the human move.
        idleFor(2100);
        assertTrue(game.getCurrent().isHuman());
        assertEquals(answer.getEndPoint(), answer.getEntity().getBoardPosition());
    }

    @Test
    public void twoPlayersAlternateOnOneBoard() {
        start();
        clickMenu(R.id.action_new_game);
        // Item 4 starts a game between two human players.
        clickItem(NewGameDialog.class, 4);
        Game game = activity.getGame();
        for (int turn = 0; turn < 2; turn++) {
            Player player = game.getCurrent();
            assertTrue(player.isHuman());
            Path move = player.getPossibleMoves().get(0);
            tap(move.getEntity().getBoardPosition().x, move.getEntity().getBoardPosition().y);
            tap(move.getEndPoint().x, move.getEndPoint().y);
            assertSame(player, game.getOpponent(game.getCurrent()));
        }
    }

    @Test
    public void sideWithoutPiecesLosesAndTheResultIsCounted() {
        startHumanTurn();
        position("wm2,5", "bm3,4");
        tap(2, 5);
        // Capturing the last black piece from 2,5 to 4,3 ends the game; the win is counted and the
        // rules dialog follows.
        tap(4, 3);
        assertEquals(activity.getString(R.string.white_wins), ShadowToast.getTextOfLatestToast());
        assertEquals(1, GameSettings.getInt(activity, GameSettings.PLAYS, 0));
        assertEquals(1, GameSettings.getInt(activity, GameSettings.WON, 0));
        assertNotNull(shown(RulesDialog.class));
    }

    @Test
    public void newGameDialogStartsAFreshGameAgainstTheChosenOpponent() {
        startHumanTurn();
        Game first = activity.getGame();
        clickMenu(R.id.action_new_game);
        clickItem(NewGameDialog.class, 2);
        assertTrue(activity.getGame() != first);
        // With item 2 the hard computer moves first, with a standard set of 12 pieces.
        assertTrue(activity.getGame().getCurrent() instanceof HardComputerPlayer);
        assertEquals(12, activity.getGame().getCurrent().getEntities().size());
    }

    @Test
    public void rulesDialogSavesTheRuleSetAndStartsAGameWithIt() {
        start();
        clickMenu(R.id.action_rules);
        clickItem(RulesDialog.class, 1);
        BoardRules checkers = RulesFactory.fromName("checkers");
        assertTrue(checkers.isSameAs(RulesFactory.fromSettings(activity)));
        assertTrue(checkers.isSameAs(activity.getGame().getRules()));
        // Choosing a rule set saves it and turns off the rules dialog.
        assertFalse(GameSettings.showRulesDialog);
    }

    @Test
    public void acceptedDrawEndsTheGameAndCancelledPlaysOn() {
        startHumanTurn();
        clickMenu(R.id.action_draw);
        clickButton(DrawDialog.class, NO);
        assertTrue(activity.getGame().getCurrent().hasMove());
        clickMenu(R.id.action_draw);
        clickButton(DrawDialog.class, YES);
        // An accepted draw leaves the current player with no move and counts one drawn game.
        assertFalse(activity.getGame().getCurrent().hasMove());
        assertEquals(1, GameSettings.getInt(activity, GameSettings.DRAWN, 0));
        assertEquals(activity.getString(R.string.draw), ShadowToast.getTextOfLatestToast());
    }
}
