/*
 * On each click, finishes the LevelPlayActivity it was built with, whichever view was clicked.
 */
package sp.app.bubblePop.levels;

import android.view.View;

final class ExitClickListener implements View.OnClickListener {
    final LevelPlayActivity activity;

    ExitClickListener(LevelPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
