/*
 * Covers the episode list, the level grid of one episode and the score store that feeds both.
 * Scores are written to LevelScoreStore first, and the two selector activities are then built, so
 * what they show comes from that stored data. Clicks are checked by the intents they start,
 * carrying the episode and level indices as extras. The store's own rules for keeping best values
 * and adding up episodes are checked directly at the end.
 */
package sp.app.bubblePop.levels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import sp.app.bubblePop.R;

@RunWith(RobolectricTestRunner.class)
public class EpisodesAndLevelsTest {
    /**
     * Opens a store on the application context, saves one record and closes it again, so the
     * activities built afterwards read the data from storage.
     */
    private static void save(int episode, int level, int score, int stars) {
        LevelScoreStore store = new LevelScoreStore(RuntimeEnvironment.getApplication());
        store.saveScore(new LevelRecord(episode, level, score, stars));
        store.close();
    }

    /**
     * Returns the resource id that the image view's drawable was made from, so pictures can be
     * compared with R.drawable ids.
     */
    private static int image(View row, int id) {
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void episodeListShowsProgressAndOpensLevels() {
        // Episode 0, level 0, score 80 and 2 stars.
        save(0, 0, 80, 2);
        EpisodeSelectorActivity activity = Robolectric.buildActivity(EpisodeSelectorActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.episodeSelectorList);
        Map<?, ?> first = (Map<?, ?>) list.getAdapter().getItem(0);
        assertEquals("Introduction", first.get("list_complex_title"));
        // One of ten levels done, and 2 of 30 stars; 30 is three stars for each of the ten levels.
        assertEquals("1 / 10", first.get("list_complex_caption"));
        assertEquals("2 / 30", first.get("list_complex_caption_stars"));
        Map<?, ?> second = (Map<?, ?>) list.getAdapter().getItem(1);
        assertEquals("Side gravity", second.get("list_complex_title"));
        // The second episode has no saved records, so its star count is still zero.
        assertEquals("0 / 30", second.get("list_complex_caption_stars"));

        // Clicking position 1 must open the level grid for episode 1, passed in the episode extra.
        list.performItemClick(null, 1, 1);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(LevelSelectorActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra(EpisodeRegistry.episodeExtraKey, -1));
    }

    @Test
    public void levelGridShowsStarsOpensFirstUnplayedAndLocksTheRest() {
        // Level 2 is saved while level 1 is not, so one row covers a completed, an open and a
        // locked cell.
        save(0, 0, 80, 2);
        save(0, 2, 90, 3);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), LevelSelectorActivity.class)
                .putExtra(EpisodeRegistry.episodeExtraKey, 0);
        LevelSelectorActivity activity = Robolectric.buildActivity(LevelSelectorActivity.class, start).setup().get();
        LinearLayout grid = (LinearLayout) activity.findViewById(R.id.levelSelectorLinearLayout);
        // The grid is made of row layouts; this episode's levels fill two of them.
        assertEquals(2, grid.getChildCount());
        View row = grid.getChildAt(0);
        int[] images = {R.id.levelSelectorItemImage0, R.id.levelSelectorItemImage1, R.id.levelSelectorItemImage2, R.id.levelSelectorItemImage3};
        // Levels 0 and 2 show their 2 and 3 stars, level 1 is open although level 2 was played,
        // and level 3 is closed.
        int[] drawables = {R.drawable.level_completed_2, R.drawable.level_open, R.drawable.level_completed_3, R.drawable.level_closed};
        for (int i = 0; i < images.length; i++) {
            assertEquals(drawables[i], image(row, images[i]));
        }
        // The number under the second cell is one-based, so index 1 reads "2".
        assertEquals("2", ((TextView) row.findViewById(R.id.levelSelectorItemText1)).getText().toString());
        // A closed level has no click listener, so it cannot be started from the grid.
        assertFalse(row.findViewById(R.id.levelSelectorItemImage3).hasOnClickListeners());
        assertEquals(R.drawable.level_closed, image(grid.getChildAt(1), R.id.levelSelectorItemImage4));

        // Both the open unplayed level and the completed one start LevelPlayActivity with episode
        // 0 and their own index.
        for (int level : new int[] {1, 2}) {
            row.findViewById(images[level]).performClick();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(LevelPlayActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(0, intent.getIntExtra(EpisodeRegistry.episodeExtraKey, -1));
            assertEquals(level, intent.getIntExtra(EpisodeRegistry.levelExtraKey, -1));
        }
    }

    @Test
    public void scoreStoreKeepsTheBestOfEachFieldAndTotalsEpisodes() {
        LevelScoreStore store = new LevelScoreStore(RuntimeEnvironment.getApplication());
        // Both saves change something: the first creates the record, and the second raises the
        // stars from 2 to 3 while the lower score of 90 is ignored.
        assertTrue(store.saveScore(new LevelRecord(0, 0, 120, 2)));
        assertTrue(store.saveScore(new LevelRecord(0, 0, 90, 3)));
        // 100 beats neither the kept 120 nor the kept 3 stars, so nothing is written and false is
        // returned; a null record is also refused with false.
        assertFalse(store.saveScore(new LevelRecord(0, 0, 100, 1)));
        assertFalse(store.saveScore(null));
        assertEquals(120, store.getScore(0, 0).getScore());
        assertEquals(3, store.getScore(0, 0).getStars());

        // A record with zero stars is stored but, by the totals below, does not count as
        // completed.
        store.saveScore(new LevelRecord(0, 1, 50, 0));
        store.saveScore(new LevelRecord(1, 4, 70, 1));
        SparseArray totals = store.getEpisodeTotals();
        store.close();
        // Episode 0 has 3 stars from level 0 plus 0 from level 1, so 3 stars and one completed
        // level; episode 2 has no records and so no entry at all.
        assertEquals(3, ((EpisodeProgress) totals.get(0)).getStars());
        assertEquals(1, ((EpisodeProgress) totals.get(0)).getLevelsCompleted());
        assertEquals(1, ((EpisodeProgress) totals.get(1)).getLevelsCompleted());
        assertEquals(null, totals.get(2));
    }
}
