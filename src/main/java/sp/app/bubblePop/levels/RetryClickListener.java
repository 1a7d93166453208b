/*
 * On each click, restarts the current level by calling LevelPlayActivity.retryLevel with the
 * activity it holds.
 */
package sp.app.bubblePop.levels;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {
    final LevelPlayActivity activity;

    RetryClickListener(LevelPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        LevelPlayActivity.retryLevel(activity);
    }
}
