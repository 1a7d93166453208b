/*
 * On each click, asks the owning LevelPlayActivity's bubblePopView to undo, whichever view was
 * clicked.
 */
package sp.app.bubblePop.levels;

import android.view.View;

final class ControlClickListener implements View.OnClickListener {
    final LevelPlayActivity activity;

    ControlClickListener(LevelPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.bubblePopView.undo();
    }
}
