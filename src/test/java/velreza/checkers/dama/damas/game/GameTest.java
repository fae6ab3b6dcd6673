/*
 * Tests Game's move generator on hand-placed positions. Each test builds a Game with a rule set,
 * clears both players' piece lists and adds men and queens at chosen cells. It then compares the
 * text form of findMoves with an exact expected string, so the order of the moves is checked as
 * well. One test also applies a path and checks captures, promotion and the change of turn.
 */
package velreza.checkers.dama.damas.game;

import android.graphics.Point;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import velreza.checkers.dama.damas.ai.Player;
import velreza.checkers.dama.damas.entities.Entity;
import velreza.checkers.dama.damas.entities.EntityFactory;
import velreza.checkers.dama.damas.rules.BoardRules;
import velreza.checkers.dama.damas.rules.RulesFactory;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The move search and its rules, on positions set by hand: x is the column, y the row, and white
 * moves toward row 0.
 */
@RunWith(RobolectricTestRunner.class)
public class GameTest {

    private Game game;
    private Player white;
    private Player black;

    /**
     * The piece lists are cleared after the Game is built, so each test starts from lists that
     * hold only the pieces it adds.
     */
    private void start(BoardRules rules) {
        white = new Player("white", "white");
        black = new Player("black", "black");
        game = new Game(rules, white, black);
        white.getEntities().clear();
        black.getEntities().clear();
    }

    private void start(String rules) {
        start(RulesFactory.fromName(rules));
    }

    private Entity man(Player player, int x, int y) {
        // The last argument is true only for black pieces.
        Entity entity = EntityFactory.createDraught(player.getSide(), new Point(x, y), 8, !player.isWhite());
        player.addEntity(entity);
        return entity;
    }

    private Entity queen(Player player, int x, int y) {
        // man already appended the plain piece, so the promoted entity replaces that last element
        // and the list holds the queen alone.
        Entity entity = EntityFactory.promote(man(player, x, y));
        player.getEntities().set(player.getEntities().size() - 1, entity);
        return entity;
    }

    /**
     * Each move as "x,y>x,y" from its piece to its end cell, with "xN" for N pieces captured.
     */
    private String moves(Player player) {
        List<String> result = new ArrayList<>();
        for (Path path : game.findMoves(player)) {
            Point from = path.getEntity().getBoardPosition();
            Point to = path.getEndPoint();
            // A man at 1,6 that captures two pieces and lands on 5,2 renders as "1,6>5,2x2"; a
            // plain step has no x suffix.
            result.add(from.x + "," + from.y + ">" + to.x + "," + to.y + (path.isCapture() ? "x" + path.getLength() : ""));
        }
        // List.toString joins entries with ", " inside brackets, giving "[]" when there is no
        // move.
        return result.toString();
    }

    @Test
    public void captureTypeDecidesWhichMovesStand() {
        BoardRules[] rules = {RulesFactory.fromName("velreza"), RulesFactory.fromName("checkers"), new BoardRules.Builder().setCaptureType(3).build()};
        // Jumping 2,5 lands on 3,4, and jumping 4,3 next lands on 5,2. Under velreza only the
        // longer capture stands, under checkers both captures stand but no plain step, and capture
        // type 3 also keeps the plain steps of both men.
        String[] expected = {"[1,6>5,2x2]", "[1,6>3,4x1, 1,6>5,2x2]", "[1,6>0,5, 1,6>3,4x1, 1,6>5,2x2, 7,6>6,5]"};
        for (int i = 0; i < rules.length; i++) {
            start(rules[i]);
            man(white, 1, 6);
            man(white, 7, 6);
            man(black, 2, 5);
            man(black, 4, 3);
            assertEquals(expected[i], moves(white));
        }
    }

    @Test
    public void menCaptureBackwardOnlyWhenTheRulesSay() {
        start("velreza");
        man(white, 3, 4);
        man(black, 4, 5);
        // Under velreza the man at 3,4 captures backward over 4,5 to 5,6; under italian it has
        // only its two forward steps toward row 0.
        assertEquals("[3,4>5,6x1]", moves(white));
        start("italian");
        man(white, 3, 4);
        man(black, 4, 5);
        assertEquals("[3,4>2,3, 3,4>4,3]", moves(white));
    }

    @Test
    public void queenCapturePriorityKeepsOnlyQueenCaptures() {
        for (boolean priority : new boolean[]{false, true}) {
            start(new BoardRules.Builder().setCaptureType(2).setQueenCapturePriority(priority).build());
            man(white, 1, 6);
            man(black, 2, 5);
            queen(white, 7, 6);
            man(black, 6, 5);
            // The queen at 7,6 can capture over 6,5, so with priority on the man's capture from
            // 1,6 is dropped.
            assertEquals(!priority, moves(white).contains("1,6>3,4x1"));
        }
    }

    @Test
    public void queensFlyOrStepAsTheRulesSay() {
        start("velreza");
        queen(white, 0, 7);
        // A velreza queen flies along the whole free diagonal from 0,7 to 7,0, which gives seven
        // moves.
        assertEquals("[0,7>1,6, 0,7>2,5, 0,7>3,4, 0,7>4,3, 0,7>5,2, 0,7>6,1, 0,7>7,0]", moves(white));
        man(black, 3, 4);
        // With a black man on 3,4 the capture is forced, and the queen may land on any free cell
        // beyond it.
        assertEquals("[0,7>4,3x1, 0,7>5,2x1, 0,7>6,1x1, 0,7>7,0x1]", moves(white));
        start("checkers");
        queen(white, 0, 7);
        // Under checkers the queen moves only one cell.
        assertEquals("[0,7>1,6]", moves(white));
    }

    @Test
    public void turkishPiecesMoveAndCaptureOrthogonally() {
        start("turkish");
        man(white, 3, 5);
        man(black, 3, 4);
        assertEquals("[3,5>3,3x1]", moves(white));
        start("turkish");
        queen(white, 0, 7);
        // On an empty board a corner queen reaches seven cells along row 7 and seven along column
        // 0, 14 in all.
        assertEquals(14, game.findMoves(white).size());
        assertTrue(moves(white).contains("0,7>7,7") && moves(white).contains("0,7>0,0"));
    }

    @Test
    public void italianMenCannotCaptureQueens() {
        for (String rules : new String[]{"velreza", "italian"}) {
            start(rules);
            man(white, 2, 5);
            queen(black, 3, 4);
            man(black, 1, 4);
            // The white man can jump the black queen on 3,4 to 4,3 under velreza, but not under
            // italian.
            assertEquals(rules.equals("velreza"), moves(white).contains("2,5>4,3x1"));
        }
    }

    @Test
    public void applyRemovesTheCapturedPiecesAndPromotesOnTheFarRow() {
        start("velreza");
        man(white, 5, 4);
        man(black, 4, 3);
        man(black, 2, 1);
        man(black, 7, 0);
        // The only move is the double capture 5,4 over 4,3 to 3,2, then over 2,1 to 1,0.
        Path path = game.findMoves(white).get(0);
        assertEquals(2, path.getLength());
        game.apply(white, path);
        assertEquals(1, black.getEntities().size());
        // Landing on row 0 promotes the white man; the black man on 7,0 is the piece that
        // survives.
        assertTrue(game.getBoard().getEntity(new Point(1, 0)).isQueen());
        assertSame(black, game.getCurrent());
    }

    @Test
    public void aBlockedSideHasNoMove() {
        start("velreza");
        man(black, 0, 1);
        man(white, 1, 2);
        man(white, 2, 3);
        // Black moves away from row 0. Its only step, 1,2, is occupied, and the jump from there
        // would land on 2,3, which is also occupied.
        assertEquals("[]", moves(black));
    }
}
