/*
 * On each click, moves the LevelPlayActivity it holds on to the next level through
 * LevelPlayActivity.nextLevel.
 */
package sp.app.bubblePop.levels;

import android.view.View;

final class NextClickListener implements View.OnClickListener {
    final LevelPlayActivity activity;

    NextClickListener(LevelPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        LevelPlayActivity.nextLevel(activity);
    }
}
