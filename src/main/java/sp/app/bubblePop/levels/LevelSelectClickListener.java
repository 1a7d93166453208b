/*
 * Starts play of the clicked level, taking the episode from the selector activity's intent extras
 * and the level from the clicked view's tag, which must hold an Integer.
 */
package sp.app.bubblePop.levels;

import android.view.View;

final class LevelSelectClickListener implements View.OnClickListener {
    final LevelSelectorActivity activity;

    LevelSelectClickListener(LevelSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        int episodeId = activity.getIntent().getExtras().getInt(EpisodeRegistry.episodeExtraKey);
        LevelSelectorActivity.startLevelPlay(activity, episodeId, (Integer) v.getTag());
    }
}
