/*
 * Runs Robolectric tests on the small helpers in sp.app.util: splitting text on a literal
 * separator, a lock that gives up on timeout or interrupt, choosing a store URL from the store
 * apps the package manager reports, and loading asset or default images scaled to a size. The
 * static installStore helper is shared with UtilScreensTest. Package manager state set by it lasts
 * for the rest of a test, so later steps in that test see every store installed so far.
 */
package sp.app.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class UtilCallsTest {
    /** Makes a store app installed, as the device's package manager would show it. */
    public static void installStore(String packageName) {
        Context context = RuntimeEnvironment.getApplication();
        ShadowPackageManager packageManager = shadowOf(context.getPackageManager());
        // Registers a main activity named after the package, plus a MAIN/LAUNCHER filter, so
        // launcher queries report the package; addActivityIfNotPresent lets a test install the
        // same store twice.
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        packageManager.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        packageManager.addIntentFilterForActivity(main, filter);
    }

    @Test
    public void stringSplitterKeepsEmptyParts() {
        // Empty parts between separators, after a trailing separator and for empty input are all
        // kept, unlike String.split, which drops trailing empties; "||" is matched literally
        // rather than as a regex.
        assertArrayEquals(new String[] {"a", "", "b"}, StringSplitter.split("a,,b", ","));
        assertArrayEquals(new String[] {"a", ""}, StringSplitter.split("a,", ","));
        assertArrayEquals(new String[] {""}, StringSplitter.split("", ","));
        assertArrayEquals(new String[] {"ab"}, StringSplitter.split("ab", ","));
        assertArrayEquals(new String[] {"a", "b"}, StringSplitter.split("a||b", "||"));
    }

    @Test
    public void timedLockGivesUpAfterItsTimeOrWhenInterrupted() throws Exception {
        TimedLock lock = new TimedLock();
        // The test thread holds the lock, so both attempts on the other thread must fail.
        lock.lock();
        // Both flags start true, so a false at the end proves tryLock ran and returned false.
        AtomicBoolean timed = new AtomicBoolean(true);
        AtomicBoolean interrupted = new AtomicBoolean(true);
        Thread other = new Thread(() -> {
            // tryLock runs inside a Runnable, so it throws no checked InterruptedException; the
            // second try starts with the interrupt flag already set and must return false.
            timed.set(lock.tryLock(20, TimeUnit.MILLISECONDS));
            Thread.currentThread().interrupt();
            interrupted.set(lock.tryLock(1, TimeUnit.SECONDS));
        });
        other.start();
        other.join();
        assertFalse(timed.get());
        assertFalse(interrupted.get());
        // Once unlocked, even a 1 ms try succeeds.
        lock.unlock();
        assertTrue(lock.tryLock(1, TimeUnit.MILLISECONDS));
    }

    @Test
    public void marketUrlFollowsTheInstalledStore() {
        Context context = RuntimeEnvironment.getApplication();
        assertNull(MarketUtils.getMarketUrl(context));
        installStore(MarketUtils.AMAZON_APP_STORE_PACKAGE);
        assertEquals("amzn://apps/android?p=sp.app.bubblePop", MarketUtils.getMarketUrl(context));
        installStore(MarketUtils.GOOGLE_PLAY_PACKAGE);
        assertEquals("market://details?id=sp.app.bubblePop", MarketUtils.getMarketUrl(context));
    }

    /**
     * NATIVE graphics mode decodes and scales real pixels, so bitmap sizes and recycled state can
     * be checked.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void backgroundImageScalesAssetsAndTheDefaultBackground() {
        Context context = RuntimeEnvironment.getApplication();
        BackgroundImage bubble = new BackgroundImage("gfx/bubble_3.png");
        // Negative sizes keep the asset's own width of 32; width 64 with height 0 gives a 64x1
        // bitmap, not an empty one.
        bubble.loadScaled(context, -1, -1);
        assertEquals(32, bubble.getBitmap().getWidth());
        bubble.loadScaled(context, 64, 0);
        assertEquals(64, bubble.getBitmap().getWidth());
        assertEquals(1, bubble.getBitmap().getHeight());
        // After recycle, getBitmap still returns the bitmap, now marked recycled.
        bubble.recycle();
        assertTrue(bubble.getBitmap().isRecycled());

        // The no-argument constructor loads the default background, scaled to the requested height
        // of 30.
        BackgroundImage background = new BackgroundImage();
        background.loadScaled(context, 40, 30);
        assertEquals(30, background.getBitmap().getHeight());

        BackgroundImage ownSize = new BackgroundImage("gfx/bubble_3.png");
        // Asking for the asset's own 32x32 size must leave a live bitmap that can still be drawn
        // onto a canvas.
        ownSize.loadScaled(context, 32, 32);
        assertFalse(ownSize.getBitmap().isRecycled());
        new Canvas(Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888)).drawBitmap(ownSize.getBitmap(), 0, 0, null);
    }
}
