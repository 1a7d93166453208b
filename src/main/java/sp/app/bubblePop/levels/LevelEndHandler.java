/*
 * Called through PoppedGroupListener.onGroupPopped, it rates the first score as zero to three
 * stars against the activity's thresholds and saves that through LevelScoreStore. When a tracker
 * exists and duringPlay is true, it reports the result to analytics, then switches the activity's
 * views to the game-over panel. It reads and writes fields of the LevelPlayActivity it holds, so
 * that activity's views, thresholds, current level and intent extras must be set before a pop
 * reaches this handler.
 */
package sp.app.bubblePop.levels;

import android.view.View;

import java.util.Locale;

import sp.app.bubblePop.R;
import sp.app.bubblePop.surface.PoppedGroupListener;

final class LevelEndHandler implements PoppedGroupListener {
    final LevelPlayActivity activity;

    LevelEndHandler(LevelPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onGroupPopped(int[] scores, boolean duringPlay) {
        // The first entry of scores is taken as the final score.
        int score = scores[0];
        // Thresholds are checked from the highest down and the first one met wins, e.g. with
        // threeStarScore 3000, starThreshold 2000 and levelBubbleLimit 1000, a score of 2500 gets
        // 2 stars and 900 gets 0.
        int stars = 0;

        if (score >= activity.threeStarScore) {
            stars = 3;
        } else if (score >= activity.starThreshold) {
            stars = 2;
        } else if (score >= activity.levelBubbleLimit) {
            stars = 1;
        }

        // The episode comes from the launching intent's extras, so getExtras() must not be null
        // here or the getInt call throws.
        int episodeIndex = activity.getIntent().getExtras().getInt(EpisodeRegistry.episodeExtraKey);
        int levelIndex = activity.currentLevel;
        LevelScoreStore scoreStore = new LevelScoreStore(activity);
        // The store opens its database in its constructor, so it is closed in finally even when
        // saving throws; saveScore keeps the higher of the stored and new score and stars.
        try {
            scoreStore.saveScore(new LevelRecord(episodeIndex, levelIndex, score, stars));
        } finally {
            scoreStore.close();
        }

        if (activity.analyticsTracker != null && duringPlay) {
            // The label pads the episode to two digits and the one-based level to four, e.g.
            // episode 3 with level index 6 gives "03-0007"; the value is the raw score.
            activity.analyticsTracker.trackEvent("Levels",
                    String.format(Locale.US, "%02d-%04d", Integer.valueOf(episodeIndex), Integer.valueOf(levelIndex + 1)),
                    String.format(Locale.US, "%d", Integer.valueOf(stars)), Long.valueOf(score));
        }

        // Input is disabled and every result widget hidden first, and then only the widgets for
        // this outcome are shown again below.
        activity.undoButton.setEnabled(false);
        activity.bubblePopView.setEnabled(false);
        activity.loseScoreNeededLabel.setVisibility(View.GONE);
        activity.loseScoreLabel.setVisibility(View.GONE);
        activity.starsView.setVisibility(View.GONE);
        activity.gameOverLayout.setVisibility(View.VISIBLE);
        activity.nextButton.setVisibility(View.INVISIBLE);

        // Zero stars means the score stayed below levelBubbleLimit, so the panel shows both the
        // score needed and the score reached.
        if (stars == 0) {
            activity.gameOverLayout.setBackgroundColor(-1073807360);
            activity.gameOverTitle.setText(activity.getString(R.string.you_lost));
            activity.loseScoreNeededLabel.setVisibility(View.VISIBLE);
            activity.loseScoreLabel.setVisibility(View.VISIBLE);
            activity.loseScoreNeededLabel.setText(String.format("%s: %d",
                    activity.getString(R.string.score_needed_to_pass_level), Integer.valueOf(activity.levelBubbleLimit)));
            activity.loseScoreLabel.setText(String.format("%s: %d", activity.getString(R.string.score), Integer.valueOf(score)));
            // The lose sound only plays when duringPlay is true.
            if (duringPlay) {
                LevelPlayActivity.playSound(activity, activity.loseSoundId);
            }
        } else {
            activity.gameOverLayout.setBackgroundColor(-1090478336);
            activity.starsView.setVisibility(View.VISIBLE);
            activity.starsView.showStars(stars, duringPlay);
            Episode episode = EpisodeRegistry.episodesById.get(episodeIndex);
            // Next is offered only when another level follows in this episode; on its last level
            // the title says the episode is complete instead.
            if (activity.currentLevel + 1 < episode.getLevelCount()) {
                activity.gameOverTitle.setText(activity.getString(R.string.you_won));
                activity.nextButton.setVisibility(View.VISIBLE);
            } else {
                activity.gameOverTitle.setText(activity.getString(R.string.congratulations_episode_completed));
            }
        }
    }
}
