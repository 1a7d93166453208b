/*
 * Checks StarsView, which builds three star children. showStars(n, false) makes the first n
 * visible, and counts above three show all three. showStars(n, true) puts an animation on the
 * first star, and the listener is told once when it ends.
 */
package sp.app.util.games;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sp.app.util.ViewIdRes;

@RunWith(RobolectricTestRunner.class)
public class StarsViewTest {
    /**
     * Encodes star one to three as '*' when visible and '-' otherwise.
     */
    private static String visibility(StarsView view) {
        StringBuilder result = new StringBuilder();
        for (int id : new int[] {ViewIdRes.starOne, ViewIdRes.starTwo, ViewIdRes.starThree}) {
            result.append(view.findViewById(id).getVisibility() == View.VISIBLE ? '*' : '-');
        }
        return result.toString();
    }

    @Test
    public void showsUpToThreeStarsAndTellsItsListenerWhenAnAnimationEnds() {
        StarsView view = new StarsView(RuntimeEnvironment.getApplication(), null);
        assertEquals(3, view.getChildCount());
        view.showStars(0, false);
        assertEquals("---", visibility(view));
        view.showStars(2, false);
        assertEquals("**-", visibility(view));
        // A count of 5 shows all three stars with no error.
        view.showStars(5, false);
        assertEquals("***", visibility(view));

        int[] done = new int[1];
        view.setListener(() -> done[0]++);
        view.showStars(1, true);
        Animation animation = view.findViewById(ViewIdRes.starOne).getAnimation();
        Transformation transformation = new Transformation();
        // The animation is stepped by hand: its first frame does not notify the listener, and a
        // time past its duration ends it and fires the listener once.
        animation.getTransformation(0, transformation);
        assertEquals(0, done[0]);
        animation.getTransformation(animation.getDuration() + 1, transformation);
        assertEquals(1, done[0]);
    }
}
