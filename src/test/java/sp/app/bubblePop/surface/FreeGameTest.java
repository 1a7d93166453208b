/*
 * Plays free games on BubblePopActivity2 and checks scoring, undo, highscores, settings changes
 * and rotation. Its static helpers start the surface, tap a cell by row and column, read the board
 * and wait for the render thread. LevelPlayActivityTest reuses them. The board is read from the
 * view's saved state, and each action is followed by waiting on the score label, since moves are
 * carried out off the main thread.
 */
package sp.app.bubblePop.surface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

import java.util.Map;
import java.util.function.BooleanSupplier;

import sp.app.bubblePop.BubblePopActivity2;
import sp.app.bubblePop.BubblePopGameState;
import sp.app.bubblePop.BubblePopPreferencesActivity;
import sp.app.bubblePop.R;
import sp.app.util.HighscoresDisplayActivity;

@RunWith(RobolectricTestRunner.class)
public class FreeGameTest {
    /**
     * Set by each case; tearDown destroys it only if a case created it.
     */
    private ActivityController<BubblePopActivity2> controller;

    /** Starts the game as the menu does, with the surface of a 340 px square. */
    public static BubblePopView2 startSurface(BubblePopView2 view) {
        // Tests call these surface callbacks directly to start rendering on a 340 by 340 surface.
        view.surfaceCreated(view.getHolder());
        view.surfaceChanged(view.getHolder(), 0, 340, 340);
        return view;
    }

    public static void tap(BubblePopView2 view, int row, int col) {
        // Each cell is 34 px, with row 0 at the bottom and column 0 at the right; for row 0,
        // column 0 the touch lands at 323, 323, the centre of the bottom-right cell.
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, (9 - col) * 34 + 17, (9 - row) * 34 + 17, 0));
    }

    public static BubblePopGameState board(BubblePopView2 view) {
        // The board is taken from the saved state rather than from a getter.
        return ((BubblePopViewThread.SavedState) view.onSaveInstanceState()).board;
    }

    /**
     * Idles the main looper, checks the condition and sleeps 10 ms, up to 1000 times or about ten
     * seconds, then fails.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out");
    }

    /**
     * Scans rows, then columns within each row, and returns the first occupied cell whose group
     * has at least two bubbles, or null when no move is left.
     */
    public static int[] findGroup(BubblePopGameState board) {
        for (int row = 0; row < board.getRows(); row++) {
            for (int col = 0; col < board.getColumns(); col++) {
                if (board.getValue(row, col) != 0 && board.findGroupAt(row, col).size() >= 2) {
                    return new int[] {row, col};
                }
            }
        }
        return null;
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void tapPopsGroupUndoRestoresItAndGameOverShowsHighscores() throws Exception {
        // Three colours and no moving animation, so the board has groups and the score can be read
        // without waiting on that animation.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("pref_number_of_colors", "3").putBoolean("pref_animation_bubble_moving", false).commit();
        controller = Robolectric.buildActivity(BubblePopActivity2.class).setup();
        BubblePopActivity2 activity = controller.get();
        BubblePopView2 view = startSurface((BubblePopView2) activity.findViewById(R.id.bubblePopView));
        TextView score = (TextView) activity.findViewById(R.id.textViewScore);
        waitFor(() -> "Score: 0".equals(score.getText().toString()));

        BubblePopGameState board = board(view);
        String before = board.serialize();
        int[] cell = findGroup(board);
        // The score is read before the tap, since a pop changes the board; a group of size n is
        // expected to score n.
        int size = board.findGroupAt(cell[0], cell[1]).size();
        tap(view, cell[0], cell[1]);
        waitFor(() -> ("Score: " + size).equals(score.getText().toString()));
        assertNotEquals(before, board(view).serialize());

        // Undo must put back both the score and the exact board text from before the pop.
        activity.findViewById(R.id.buttonUndo).performClick();
        waitFor(() -> "Score: 0".equals(score.getText().toString()));
        assertEquals(before, board(view).serialize());

        int total = 0;
        // Pops groups until none are left, each time adding the group size to the expected score
        // and waiting for the label to match.
        for (int[] group = findGroup(board(view)); group != null; group = findGroup(board(view))) {
            total += board(view).findGroupAt(group[0], group[1]).size();
            String expected = "Score: " + total;
            tap(view, group[0], group[1]);
            waitFor(() -> expected.equals(score.getText().toString()));
        }
        // When no group is left, the game starts the highscores screen on its own, after a delay,
        // so it is polled for.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent highscores = shadowOf(activity).getNextStartedActivity();
        // The highscore table is keyed by the settings key string, here three colours with the
        // other two options off.
        assertEquals("3||false||false", highscores.getStringExtra("EXTRA_LEVEL"));
        assertEquals("Number of colors: 3", highscores.getStringExtra("EXTRA_LEVEL_NAME"));

        HighscoresDisplayActivity list = Robolectric.buildActivity(HighscoresDisplayActivity.class, highscores).setup().get();
        Map<?, ?> first = (Map<?, ?>) ((ListView) list.findViewById(R.id.highscoresList)).getAdapter().getItem(0);
        // The finished game is first in the list with the score added up above.
        assertEquals("1.", first.get("ITEM_HIGHSCORE_POSITION"));
        assertEquals(Integer.toString(total), first.get("ITEM_HIGHSCORE_SCORE"));
        // Guards against a board with no group at all, which would pass the checks above with a
        // total of zero.
        assertTrue(total > 0);
    }

    @Test
    public void aRulesChangeInTheSettingsStartsANewBoardButColourBlindModeKeepsIt() throws Exception {
        controller = Robolectric.buildActivity(BubblePopActivity2.class).setup();
        BubblePopActivity2 activity = controller.get();
        BubblePopView2 view = startSurface((BubblePopView2) activity.findViewById(R.id.bubblePopView));
        TextView score = (TextView) activity.findViewById(R.id.textViewScore);
        waitFor(() -> "Score: 0".equals(score.getText().toString()));
        int[] cell = findGroup(board(view));
        // A group is popped first so a new board can be told apart from the old one by the score.
        tap(view, cell[0], cell[1]);
        waitFor(() -> !"Score: 0".equals(score.getText().toString()));
        String played = board(view).serialize();
        String label = score.getText().toString();

        // Colour blind mode leaves the rules as they were, so the board and score stay.
        changeSetting(activity, R.string.pref_color_blind_key);
        assertEquals(played, board(view).serialize());
        assertEquals(label, score.getText().toString());

        // Side gravity changes the rules, so a new board is started, the score is back to 0 and
        // the board text begins with "1 0 ".
        changeSetting(activity, R.string.pref_side_gravity_key);
        waitFor(() -> "Score: 0".equals(score.getText().toString()));
        assertTrue(board(view).serialize().startsWith("1 0 "));
    }

    /** Flips one check box on the settings screen that the options menu opens, and returns. */
    private static void changeSetting(BubblePopActivity2 activity, int key) {
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.settings));
        // The options menu starts the settings screen for a result; that intent is used to build
        // the screen here.
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        BubblePopPreferencesActivity settings = Robolectric.buildActivity(BubblePopPreferencesActivity.class, intent).setup().get();
        CheckBoxPreference preference = (CheckBoxPreference) settings.findPreference(settings.getString(key));
        preference.setChecked(!preference.isChecked());
        // The settings screen is never finished, so its result is delivered by hand as a cancel;
        // the game still has to pick up the changed preferences.
        shadowOf(activity).receiveResult(intent, Activity.RESULT_CANCELED, null);
    }

    @Test
    public void rotationKeepsTheBoard() throws Exception {
        controller = Robolectric.buildActivity(BubblePopActivity2.class).setup();
        String before = board((BubblePopView2) controller.get().findViewById(R.id.bubblePopView)).serialize();
        // Recreating the activity runs the save and restore path, which must bring back the same
        // board text.
        controller.recreate();
        assertEquals(before, board((BubblePopView2) controller.get().findViewById(R.id.bubblePopView)).serialize());
    }
}
