/*
 * Robolectric tests of the pop rules on boards built from text: scoring and gravity, side gravity,
 * filling empty columns from rowColors, and carrying the option flags through text, Bundle, clone
 * and the view thread's parcelled saved state.
 */
package sp.app.bubblePop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;
import android.view.AbsSavedState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collection;

import sp.app.bubblePop.surface.BubblePopViewThread;

@RunWith(RobolectricTestRunner.class)
public class BubblePopGameStateTest {
    /** A board from its options ("side push") and its values, row 0 (the bottom) first. */
    private static BubblePopGameState board(String options, int rows, int cols, int... values) throws Exception {
        // For example, board("1 0", 2, 2, 1, 1, 2, 3) parses "1 0  1 2 2 1 1 2 3 ".
        StringBuilder text = new StringBuilder(options).append("  1 ").append(rows).append(' ').append(cols).append(' ');
        for (int value : values) {
            text.append(value).append(' ');
        }
        BubblePopGameState board = new BubblePopGameState();
        board.parseBoard(text.toString());
        return board;
    }

    /**
     * Pops the group at the given cell for player 0.
     */
    private static void pop(BubblePopGameState board, int row, int col, ArrayList rowColors) {
        board.applyRemoval(0, board.findGroupAt(row, col), rowColors);
    }

    @Test
    public void poppingScoresEachBubbleAndLetsTheColumnFall() throws Exception {
        BubblePopGameState board = board("0 0", 3, 3,
                1, 2, 2,
                1, 3, 3,
                2, 3, 1);
        // The 3s at (1, 1), (1, 2) and (2, 1) form a group of three.
        Collection group = board.findGroupAt(1, 1);
        assertEquals(3, BubblePopGameState.groupScore(group));

        board.applyRemoval(0, group, new ArrayList());
        assertEquals(3, board.getScaledScore(0));
        // Column 1 keeps only its 2, while in column 2 the 1 from row 2 falls into the emptied row
        // 1.
        assertEquals("1 2 2\n1 0 1\n2 0 0\n", board.toString());
        assertEquals(2, board.getLink(1, 2).getRow());
        assertFalse(board.isGameOver());

        // Popping the two 1s of column 0 brings the score to 5; the three 2s on row 0 bring it to
        // 8, leaving one lone 1 and so ending the game.
        pop(board, 0, 0, new ArrayList());
        assertEquals("2 2 2\n0 0 1\n0 0 0\n", board.toString());
        pop(board, 0, 0, new ArrayList());
        assertEquals("0 0 1\n0 0 0\n0 0 0\n", board.toString());
        assertEquals(8, board.getScaledScore(0));
        assertTrue(board.isGameOver());
    }

    @Test
    public void sideGravityClosesEmptyColumnsOnlyWhenOn() throws Exception {
        int[] values = {1, 2, 3, 1, 2, 3};
        BubblePopGameState plain = board("0 0", 2, 3, values);
        pop(plain, 0, 1, new ArrayList());
        // Without side gravity, the emptied middle column stays empty.
        assertEquals("1 0 3\n1 0 3\n", plain.toString());

        BubblePopGameState side = board("1 0", 2, 3, values);
        pop(side, 0, 1, new ArrayList());
        // With side gravity, the 3s move left into the emptied column.
        assertEquals("1 3 0\n1 3 0\n", side.toString());
    }

    @Test
    public void pushNewColumnFillsEmptyColumnsFromTheFrontOfRowColors() throws Exception {
        ArrayList rowColors = new ArrayList();
        rowColors.add(new int[] {4, 5});
        rowColors.add(new int[] {6, 6});
        BubblePopGameState board = board("1 1", 2, 3, 1, 2, 3, 1, 2, 3);
        pop(board, 0, 1, rowColors);
        // After the collapse, the emptied right column takes {4, 5}, row 0 first, and one array is
        // left.
        assertEquals("1 3 4\n1 3 5\n", board.toString());
        assertEquals(1, rowColors.size());

        pop(board, 0, 0, rowColors);
        // Popping the 1s collapses again and fills the right column with {6, 6}, which empties
        // rowColors.
        assertEquals("3 4 6\n3 5 6\n", board.toString());
        assertTrue(rowColors.isEmpty());
    }

    @Test
    public void optionsGoWithTextBundleCloneAndSavedState() throws Exception {
        BubblePopGameState board = board("1 0", 2, 2, 1, 1, 2, 3);
        String text = board.serialize();
        assertTrue(text.startsWith("1 0 "));

        BubblePopGameState parsed = new BubblePopGameState();
        parsed.parseBoard(text);
        assertEquals(text, parsed.serialize());

        BubblePopGameState restored = new BubblePopGameState();
        restored.restoreState(board.saveState());
        assertEquals(text, restored.serialize());

        BubblePopGameState copy = (BubblePopGameState) board.clone();
        assertEquals(text, copy.serialize());
        // Popping the copy leaves the original's text unchanged, so the clone does not share the
        // board's values.
        pop(copy, 0, 0, new ArrayList());
        assertEquals(text, board.serialize());

        ArrayList history = new ArrayList();
        history.add(board);
        ArrayList rowColors = new ArrayList();
        rowColors.add(new int[] {7, 8});
        Parcel parcel = Parcel.obtain();
        // The view thread's saved state is written to a Parcel and read back through its CREATOR.
        // The test checks the board with its score of 2, the history board and the row colours.
        new BubblePopViewThread.SavedState(AbsSavedState.EMPTY_STATE, copy, history, rowColors).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        BubblePopViewThread.SavedState state = (BubblePopViewThread.SavedState) BubblePopViewThread.SavedState.CREATOR.createFromParcel(parcel);
        assertEquals(copy.serialize(), state.board.serialize());
        assertEquals(copy.getScaledScore(0), state.board.getScaledScore(0));
        assertEquals(text, ((BubblePopGameState) state.boardHistory.get(0)).serialize());
        assertEquals(8, ((int[]) state.rowColors.get(0))[1]);
    }
}
