/*
 * Shows each reported score in the activity's scoreLabel as the localized score label, a colon and
 * the number, for whichever playerId reports it.
 */
package sp.app.bubblePop.levels;

import sp.app.bubblePop.R;
import sp.app.bubblePop.surface.ScoreListener;

final class ScoreTextUpdater implements ScoreListener {
    final LevelPlayActivity activity;

    ScoreTextUpdater(LevelPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScore(int playerId, int score) {
        activity.scoreLabel.setText(String.format("%s: %d", activity.getString(R.string.score), Integer.valueOf(score)));
    }
}
