/*
 * Gives Robolectric game tests a base class that starts GameActivity, runs its main looper and
 * acts on it as a user would: touch events on the board view, clicks on options-menu items and
 * clicks on dialog-fragment buttons. Call start or startHumanTurn first, because every other
 * helper reads the activity field it sets. Each action helper drains queued main-looper work
 * afterwards, so assertions see the result. The @After stop clears the pro-upgrade flag and
 * destroys the activity, so tests do not carry state into each other.
 */
package velreza.checkers.dama.damas.ui;

import android.content.DialogInterface;
import android.graphics.Point;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import velreza.checkers.dama.damas.ai.Player;
import velreza.checkers.dama.damas.entities.Entity;
import velreza.checkers.dama.damas.entities.EntityFactory;
import velreza.checkers.dama.damas.monetization.store.ProStore;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Drives GameActivity as a user does: taps on the board view, menu items and dialog buttons.
 */
public abstract class GameDriver {

    /**
     * Set by start and cleared by stop; stop checks for null because a test may never start an
     * activity.
     */
    protected ActivityController<GameActivity> controller;
    protected GameActivity activity;

    protected GameActivity start() {
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        activity = controller.get();
        return activity;
    }

    @After
    public void stop() {
        // Runs whether or not start was called, so a test that marks the app as upgraded leaves
        // the flag cleared for the next test.
        ProStore.setUpgraded(false);
        if (controller != null) {
            controller.destroy();
            controller = null;
        }
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Advances the paused looper's clock by the given time, so tasks posted with delays up to then
     * also run.
     */
    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Lets the computer, which moves first by default, play its move.
     */
    protected GameActivity startHumanTurn() {
        start();
        // Relies on the computer's move being scheduled within 5000 ms of simulated time.
        idleFor(5000);
        return activity;
    }

    protected void tap(int x, int y) {
        // The board must be the first child of the content frame and already laid out, or its
        // width and the cell size are zero.
        View board = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // Cell size is the board width divided by the number of cells: 720 px over 8 cells gives
        // 90 px, so tap(2, 3) lands at (225, 315), the centre of that cell.
        float cell = board.getWidth() / (float) activity.getGame().getBoard().getSize();
        long time = SystemClock.uptimeMillis();
        // A down and an up at the same point make a tap; the idle call afterwards lets any work
        // the board posted run.
        board.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, (x + .5f) * cell, (y + .5f) * cell, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, (x + .5f) * cell, (y + .5f) * cell, 0));
        idle();
    }

    /**
     * Empties the board and sets men ("m") and queens ("q") of each side: "x,y" cells for white,
     * then for black.
     */
    protected void position(String... pieces) {
        // Finds white from whichever player is current, so the helper works on either side's turn.
        Player white = activity.getGame().getCurrent().isWhite() ? activity.getGame().getCurrent() : activity.getGame().getOpponent(activity.getGame().getCurrent());
        Player black = activity.getGame().getOpponent(white);
        // Clearing both entity lists empties the board before the listed pieces are added.
        white.getEntities().clear();
        black.getEntities().clear();
        for (String piece : pieces) {
            Player player = piece.startsWith("w") ? white : black;
            // Each string is side, kind, then coordinates. For example, "bq3,4" has a first letter
            // other than "w", so it is black, its 'q' makes it a queen, and substring(2) gives
            // "3,4".
            String[] cell = piece.substring(2).split(",");
            Entity entity = EntityFactory.createDraught(player.getSide(), new Point(Integer.parseInt(cell[0]), Integer.parseInt(cell[1])), 8, player == black);
            player.addEntity(piece.charAt(1) == 'q' ? EntityFactory.promote(entity) : entity);
        }
        // Moves are searched again for the current player, so the next tap works on the new
        // position.
        activity.getGame().findMoves(activity.getGame().getCurrent());
    }

    @SuppressWarnings("unchecked")
    protected <T extends DialogFragment> T shown(Class<T> type) {
        idle();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Returns the first fragment of the requested type whose dialog is showing. On null,
            // clickItem and clickButton dereference the result, so the test ends with a
            // NullPointerException.
            if (type.isInstance(fragment) && ((DialogFragment) fragment).getDialog().isShowing()) {
                return (T) fragment;
            }
        }
        return null;
    }

    protected void clickItem(Class<? extends DialogFragment> type, int which) {
        ((AlertDialog) shown(type).getDialog()).getListView().performItemClick(null, which, which);
        idle();
    }

    protected void clickButton(Class<? extends DialogFragment> type, int button) {
        ((AlertDialog) shown(type).getDialog()).getButton(button).performClick();
        idle();
    }

    protected void clickMenu(int id) {
        shadowOf(activity).clickMenuItem(id);
        idle();
    }

    /**
     * Button constants for clickButton: positive and negative dialog buttons.
     */
    protected static final int YES = DialogInterface.BUTTON_POSITIVE;
    protected static final int NO = DialogInterface.BUTTON_NEGATIVE;
}
