/*
 * Ends each star entrance animation by calling onDone on the StarsView's listener, when one is
 * set. Start and repeat events are ignored.
 */
package sp.app.util.games;

import android.view.animation.Animation;

/**
 * Tells the StarsView's listener when a star's entrance animation ends.
 */
final class StarsAnimationListener implements Animation.AnimationListener {
    final StarsView starsView;

    StarsAnimationListener(StarsView starsView) {
        this.starsView = starsView;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // With no listener set, the end of the animation goes unreported.
        if (starsView.listener != null) {
            starsView.listener.onDone();
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
