/*
 * When the stars display reports it is done, plays the star-hit sound through the
 * LevelPlayActivity it holds.
 */
package sp.app.bubblePop.levels;

import sp.app.util.games.StarsListener;

final class LevelRestartListener implements StarsListener {
    final LevelPlayActivity activity;

    LevelRestartListener(LevelPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDone() {
        LevelPlayActivity.playSound(activity, activity.starHitSoundId);
    }
}
