/*
 * Shows up to three star images from an inflated layout, optionally animating the visible ones in
 * sequence. The constructor gives each star its own animation, offset further in time and listened
 * to by a StarsAnimationListener holding this view; showStars then sets visibility and starts
 * animations for the leading stars.
 */
package sp.app.util.games;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import sp.app.util.DrawableIds;
import sp.app.util.LayoutIds;
import sp.app.util.ViewIdRes;

public class StarsView extends LinearLayout {
    private ImageView[] stars;
    private Animation[] starAnimations;
    /**
     * Start offset step in milliseconds; star i begins after i times this, so star index 2 waits
     * 2000 ms.
     */
    private int starDelay = 1000;

    StarsListener listener;

    public StarsView(final Context context, AttributeSet attrs) {
        super(context, attrs);

        inflate(context, LayoutIds.starsLayout, this);

        stars = new ImageView[3];
        stars[0] =(ImageView)findViewById(ViewIdRes.starOne);
        stars[1] =(ImageView)findViewById(ViewIdRes.starTwo);
        stars[2] =(ImageView)findViewById(ViewIdRes.starThree);
        starAnimations = new Animation[stars.length];
        // each star's animation starts one delay step after the previous one
        for (int i = 0; i < starAnimations.length; i++) {
            Animation a = AnimationUtils.loadAnimation(getContext(), DrawableIds.starAnimation);
            a.setStartOffset(i * starDelay);
            a.setAnimationListener(new StarsAnimationListener(this));
            starAnimations[i] = a;
        }
    }

    public final void showStars(int numOfStars, boolean animate) {
        for(int i = 0; i < stars.length; i++) {
            // Counts above three show all stars; zero or negative hides all, and hidden stars stay
            // INVISIBLE so they still occupy layout space.
            if(i < numOfStars) {
                stars[i].setVisibility(View.VISIBLE);
                if(animate) {
                    stars[i].startAnimation(starAnimations[i]);
                }
            } else {
                stars[i].setVisibility(View.INVISIBLE);
            }
        }
    }

    public final void setListener(StarsListener listener) {
        this.listener = listener;
    }
}
