/*
 * Plays levels through LevelPlayActivity and checks the end-of-game panel, the stored record and
 * the move to the next level. Each case starts the activity with episode and level extras and
 * starts its surface through the FreeGameTest helpers. A fixed board is then loaded into the view
 * and ended with a single tap. The render thread is stopped around each board swap or read and
 * started again afterwards. The controller field holds the activity the teardown destroys, so a
 * case that destroys it early must build a new one.
 */
package sp.app.bubblePop.levels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sp.app.bubblePop.surface.FreeGameTest.board;
import static sp.app.bubblePop.surface.FreeGameTest.startSurface;
import static sp.app.bubblePop.surface.FreeGameTest.tap;
import static sp.app.bubblePop.surface.FreeGameTest.waitFor;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import sp.app.bubblePop.BubblePopPreferencesActivity;
import sp.app.bubblePop.R;
import sp.app.bubblePop.surface.BubblePopView2;

@RunWith(RobolectricTestRunner.class)
public class LevelPlayActivityTest {
    /**
     * A board text whose last hundred fields are all 1, so one tap removes every bubble and scores
     * 100.
     */
    private static final String ALL_ONES = "0 0  1 10 10 " + "1 ".repeat(100);
    /**
     * Only two bubbles of colour 1 and the rest empty, so one tap scores 2 and ends the game far
     * below what a level needs.
     */
    private static final String ONE_PAIR = "0 0  1 10 10 1 1 " + "0 ".repeat(98);

    private ActivityController<LevelPlayActivity> controller;

    /**
     * Builds the activity for the given episode and level indices and starts its surface, keeping
     * the controller so tearDown can close it.
     */
    private LevelPlayActivity play(int episode, int level) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LevelPlayActivity.class)
                .putExtra(EpisodeRegistry.episodeExtraKey, episode).putExtra(EpisodeRegistry.levelExtraKey, level);
        controller = Robolectric.buildActivity(LevelPlayActivity.class, intent).setup();
        startSurface(controller.get().bubblePopView);
        return controller.get();
    }

    /** Plays the board to its end with one tap on its bottom-right bubble. */
    private static void playToEnd(LevelPlayActivity activity, String boardText) throws Exception {
        BubblePopView2 view = activity.bubblePopView;
        // The thread is stopped before the board is swapped, then reset starts it on the new
        // board.
        view.stop();
        view.loadGame(1, boardText);
        view.reset();
        // Row 0, column 0 is the bottom-right cell; the wait below lasts until the game-over panel
        // is shown.
        tap(view, 0, 0);
        waitFor(() -> activity.gameOverLayout.getVisibility() == View.VISIBLE);
    }

    /** Reads the board as the app does, with the render thread stopped. */
    private static String boardText(BubblePopView2 view) {
        // The board is read with the thread stopped so it is not changing mid-serialize, and reset
        // starts it again.
        view.stop();
        String text = board(view).serialize();
        view.reset();
        return text;
    }

    private static String text(LevelPlayActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    @Test
    public void wonLevelShowsStarsSavesRecordAndNextStartsTheFollowingLevel() throws Exception {
        LevelPlayActivity activity = play(0, 0);
        // Levels are shown one-based, with the score needed in brackets; the lost case below reads
        // the same 69 as the needed score.
        assertEquals("Level: 1 (69)", text(activity, R.id.textViewLevel));
        assertEquals(View.GONE, activity.gameOverLayout.getVisibility());

        // The whole board goes in one tap for 100 points, which gives three stars.
        playToEnd(activity, ALL_ONES);
        assertEquals("You won!", activity.gameOverTitle.getText().toString());
        assertEquals(View.VISIBLE, activity.starsView.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.starThree).getVisibility());
        assertEquals(View.VISIBLE, activity.nextButton.getVisibility());
        assertFalse(activity.undoButton.isEnabled());
        LevelScoreStore store = new LevelScoreStore(activity);
        assertEquals(3, store.getScore(0, 0).getStars());
        assertEquals(100, store.getScore(0, 0).getScore());
        store.close();
        // The first entry logged under the "Tracker" tag must carry this text, which includes the
        // three stars and 100 points.
        assertTrue(ShadowLog.getLogsForTag("Tracker").get(0).msg.contains("Levels 00-0001 3 100"));

        // Next hides the panel and loads level index 1, which shows as "Level: 2" and whose board
        // text has " Pack00102 " in it.
        activity.nextButton.performClick();
        assertEquals(View.GONE, activity.gameOverLayout.getVisibility());
        assertEquals("Level: 2 (69)", text(activity, R.id.textViewLevel));
        waitFor(() -> boardText(activity.bubblePopView).contains(" Pack00102 "));
    }

    @Test
    public void lostLevelShowsScoreNeededAndRetryAndMenuWork() throws Exception {
        LevelPlayActivity activity = play(0, 1);
        playToEnd(activity, ONE_PAIR);
        assertEquals("You lost", activity.gameOverTitle.getText().toString());
        assertEquals("Score needed to pass the level: 69", activity.loseScoreNeededLabel.getText().toString());
        // Two bubbles popped is a score of 2, far under the 69 needed, so no stars and no Next
        // button.
        assertEquals("Score: 2", activity.loseScoreLabel.getText().toString());
        assertEquals(View.INVISIBLE, activity.nextButton.getVisibility());
        assertEquals(View.GONE, activity.starsView.getVisibility());

        // Retry hides the panel and gives back undo; the two points just scored now show as the
        // highscore.
        activity.findViewById(R.id.button_retry).performClick();
        assertEquals(View.GONE, activity.gameOverLayout.getVisibility());
        assertTrue(activity.undoButton.isEnabled());
        assertEquals("Level: 2 (69)", text(activity, R.id.textViewLevel));
        assertEquals("Highscore: 2", text(activity, R.id.textViewHighscore));
        waitFor(() -> boardText(activity.bubblePopView).contains(" Pack00102 "));

        playToEnd(activity, ONE_PAIR);
        // The new-game menu item on a lost level behaves like Retry: the panel goes and the same
        // level's board is loaded again.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.new_game));
        assertEquals(View.GONE, activity.gameOverLayout.getVisibility());
        assertTrue(activity.undoButton.isEnabled());
        waitFor(() -> boardText(activity.bubblePopView).contains(" Pack00102 "));
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.settings));
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(BubblePopPreferencesActivity.class.getName(), settings.intent.getComponent().getClassName());
        // The settings screen is started for a result with request code 2.
        assertEquals(2, settings.requestCode);

        // The menu button only finishes this activity, going back to whatever started it.
        activity.findViewById(R.id.button_menu).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void lastLevelOfAnEpisodeHasNoNext() throws Exception {
        LevelPlayActivity activity = play(1, 9);
        // Episode index 1, level index 9 is the last level of that episode, and its board text is
        // asserted to begin with "1 0 Pack00210 ".
        assertTrue(board(activity.bubblePopView).serialize().startsWith("1 0 Pack00210 "));
        playToEnd(activity, ALL_ONES);
        // Winning the last level shows the episode title, and Next stays invisible.
        assertEquals("Congratulations, episode completed!", activity.gameOverTitle.getText().toString());
        assertEquals(View.INVISIBLE, activity.nextButton.getVisibility());
    }

    @Test
    public void levelReaderFindsTheFirstMiddleAndLastLine() {
        String[] expected = {"Level: 1 (69) Pack00101", "Level: 6 (68) Pack00106", "Level: 10 (65) Pack00110"};
        int[] levels = {0, 5, 9};
        for (int i = 0; i < levels.length; i++) {
            LevelPlayActivity activity = play(0, levels[i]);
            // The third space-separated field of the board text names the level pack, so it can be
            // checked with the header text.
            String id = board(activity.bubblePopView).serialize().split(" ")[2];
            assertEquals(expected[i], text(activity, R.id.textViewLevel) + " " + id);
            // Each run must be torn down before the next one replaces the controller field.
            controller.pause().stop().destroy();
        }
        // The loop left a destroyed controller, so a new one is built for tearDown to destroy.
        controller = Robolectric.buildActivity(LevelPlayActivity.class, controller.getIntent()).setup();
    }

    @Test
    public void backAsksBeforeQuitting() {
        LevelPlayActivity activity = play(0, 0);
        // The first back press answers no in the dialog and must leave the game running; the
        // second answers yes and must finish it.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());

        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
