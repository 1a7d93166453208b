/*
 * Robolectric tests for ad SDK classes of this package, each run against one fresh activity. They
 * check which intent IntentLaunchTask starts for each URL scheme, and that notifier tasks reach a
 * RequestListener in order and log its exceptions. They check that video player listeners and
 * handlers forward to their view and drop events once the view is collected, and that
 * AdLayoutWrapper forwards to its ad view and reports its size in dp. Ad view tasks, cache setup
 * and filtering, interstitials built from a Parcel, and StringLoaderTask's URL fetch are also
 * covered.
 */
package com.millennialmedia.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.os.Parcel;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.lang.ref.WeakReference;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdSdkTest {
    private Activity activity;

    @Before
    public void setUp() {
        // The activity is built through its lifecycle so it can act as context and as the launcher
        // whose started intents the shadow records.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * The task runs on the test thread, and the request stays strongly held by the caller's
     * argument while the task holds it only weakly. The result is null when nothing was started.
     */
    private Intent launch(IntentRequest request) {
        new IntentLaunchTask(new WeakReference<>(request)).run();
        return shadowOf(activity).getNextStartedActivity();
    }

    private Intent launch(String url) {
        return launch(new IntentRequest(activity, url));
    }

    @Test
    public void clickThroughIntentFollowsTheUrlScheme() {
        String[][] viewIntents = {
                {"market://details?id=x", "android.intent.action.VIEW", "market://details?id=x"},
                {"tel:555", "android.intent.action.DIAL", "tel:555"},
                {"mailto:a@b.example", "android.intent.action.VIEW", "mailto:a@b.example"},
                {"geo:1,2", "android.intent.action.VIEW", "geo:1,2"},
                {"HTTPS://example.org/", "android.intent.action.VIEW", "HTTPS://example.org/"},
                {"mmbrowser://http//example.org/x", "android.intent.action.VIEW", "http://example.org/x"},
                {"http://example.org/page", "android.intent.action.VIEW", "http://example.org/page"},
                {"other:thing", "android.intent.action.VIEW", "other:thing"}};
        for (String[] row : viewIntents) {
            Intent intent = launch(row[0]);
            // The input URL is the assertion message, so a failing row names itself.
            assertEquals(row[0], row[1], intent.getAction());
            assertEquals(row[0], row[2], intent.getDataString());
        }

        // Comma-separated recipients are expected as a semicolon-separated address extra, with the
        // body query as the sms_body extra and an SMS MIME type.
        Intent sms = launch("sms:555,556?body=hi");
        assertEquals("555;556", sms.getStringExtra("address"));
        assertEquals("hi", sms.getStringExtra("sms_body"));
        assertEquals("vnd.android-dir/mms-sms", sms.getType());

        // Streams and .mp4 or .3gp URLs go to MMActivity, carrying the player class name as an
        // extra and the URL as data.
        for (String video : new String[] {"rtsp://example.org/stream", "http://example.org/clip.mp4", "http://example.org/clip.3gp"}) {
            Intent intent = launch(video);
            assertEquals(MMActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals("com.millennialmedia.android.VideoPlayerActivity", intent.getStringExtra("class"));
            assertEquals(video, intent.getDataString());
        }

        IntentRequest overlay = new IntentRequest(activity, "http://example.org/page");
        overlay.overlayAllowed = true;
        // With an overlay allowed, an http page starts no activity.
        assertNull(launch(overlay));

        // An mmvideo URL passes its host as videoId, unless handledVideoUri already equals that
        // URI, in which case nothing starts.
        assertEquals("ad1", launch("mmvideo://ad1").getStringExtra("videoId"));
        IntentRequest handled = new IntentRequest(activity, "mmvideo://ad1");
        handled.handledVideoUri = android.net.Uri.parse("mmvideo://ad1");
        assertNull(launch(handled));

        IntentRequest withSettings = new IntentRequest(activity, "tel:555");
        withSettings.overlaySettings = new OverlaySettings();
        withSettings.adImplId = "ad7";
        Intent intent = launch(withSettings);
        // Overlay settings travel as the serializable "settings" extra with the request's adImplId
        // copied in, and the request records the URI it started.
        assertEquals("ad7", ((OverlaySettings) intent.getSerializableExtra("settings")).adImplId);
        assertEquals("tel:555", withSettings.startedUri.toString());
    }

    /** Records the notices an app's listener gets. */
    private static class RecordingListener implements RequestListener {
        /**
         * Holds one label per callback in call order, with the failure label carrying the
         * exception message.
         */
        final List<String> calls = new ArrayList<>();

        public void MMAdRequestIsCaching(MMAd ad) {
            calls.add("caching");
        }

        public void MMAdOverlayLaunched(MMAd ad) {
            calls.add("launched");
        }

        public void MMAdOverlayClosed(MMAd ad) {
            calls.add("closed");
        }

        public void requestCompleted(MMAd ad) {
            calls.add("completed");
        }

        public void requestFailed(MMAd ad, MMException exception) {
            calls.add("failed " + exception.getMessage());
        }

        public void onSingleTap(MMAd ad) {
            calls.add("tap");
        }
    }

    /**
     * Runs each notifier once in a fixed order, which the expected list in the test matches.
     */
    private static void notifyAll(AdRequest request) {
        new CachingNotifier(request).run();
        new OverlayLaunchedNotifier(request).run();
        new OverlayClosedNotifier(request).run();
        new RequestCompletedNotifier(request).run();
        new RequestFailedNotifier(request, new MMException("timeout")).run();
        new SingleTapNotifier(request).run();
    }

    @Test
    public void requestNoticesReachTheListenerAndItsFaultsAreLogged() {
        AdLayoutWrapper request = new AdLayoutWrapper(new ExpandableAdView(activity), activity);
        // This first pass runs with no listener set, so the test also requires the notifiers to
        // cope with a null listener.
        notifyAll(request);
        RecordingListener listener = new RecordingListener();
        request.requestListener = listener;
        notifyAll(request);
        assertEquals(List.of("caching", "launched", "closed", "completed", "failed timeout", "tap"), listener.calls);

        request.requestListener = new RecordingListener() {
            @Override
            public void onSingleTap(MMAd ad) {
                throw new IllegalStateException("broken");
            }
        };
        new SingleTapNotifier(request).run();
        // The listener's exception must be logged under the SDK tag as that tag's first entry, so
        // the earlier passes must have logged nothing there.
        assertEquals("broken", ShadowLog.getLogsForTag("MillennialMediaSDK").get(0).throwable.getMessage());
    }

    /** A player view that records what its listeners and handlers forward to it. */
    private static class RecordingPlayer extends VideoPlayerView {
        final List<String> calls;

        RecordingPlayer(Context context, List<String> calls) {
            super(context);
            this.calls = calls;
        }

        @Override
        void handleClick() {
            calls.add("click");
        }

        @Override
        boolean handleTouch(MotionEvent event) {
            calls.add("touch");
            return false;
        }

        @Override
        void onVideoPrepared() {
            calls.add("prepared");
        }

        @Override
        void onVideoComplete() {
            calls.add("complete");
        }

        @Override
        void onVideoError(int what, int extra) {
            calls.add("error " + what + " " + extra);
        }

        @Override
        void handlePlayerMessage(Message message) {
            calls.add("message " + message.what);
        }

        @Override
        public boolean isPlaying() {
            return true;
        }

        @Override
        void updateProgress() {
            calls.add("progress");
        }

        @Override
        void onTick() {
            calls.add("tick");
        }
    }

    @Test
    public void videoPlayerEventsReachTheViewWhileItLives() throws Exception {
        List<String> calls = new ArrayList<>();
        RecordingPlayer player = new RecordingPlayer(activity, calls);
        // An ACTION_UP event at (1, 1) is used both while the player lives and after it is
        // collected.
        MotionEvent touch = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0);
        new VideoPlayerClickListener(player).onClick(player);
        // While the player lives, the touch listener returns handleTouch's result, false here.
        assertFalse(new VideoPlayerTouchListener(player).onTouch(player, touch));
        new VideoPlayerPreparedListener(player).onPrepared(null);
        new VideoPlayerCompletionListener(player).onCompletion(null);
        assertTrue(new VideoPlayerErrorListener(player).onError(null, 1, 2));
        new VideoPlayerHandler(player).handleMessage(Message.obtain(null, 7));
        new VideoPlayerTickTask(player).run();
        VideoPlayerProgressHandler progress = new VideoPlayerProgressHandler(player);
        // Handling message 3 and then 2 adds a single "progress" to the record.
        progress.handleMessage(Message.obtain(null, 3));
        progress.handleMessage(Message.obtain(null, 2));
        assertEquals(List.of("click", "touch", "prepared", "complete", "error 1 2", "message 7", "tick", "progress"), calls);
        // Message 2 is queued again on the player's progress handler, and it is removed so it
        // cannot run later on the looper.
        assertTrue(player.progressHandler.hasMessages(2));
        player.progressHandler.removeMessages(2);

        // This player is reachable only through the weak reference. If any of the three listeners
        // held it strongly, it could never be collected and the null check below would fail.
        WeakReference<RecordingPlayer> gone = new WeakReference<>(new RecordingPlayer(activity, calls));
        VideoPlayerTouchListener touchListener = new VideoPlayerTouchListener(gone.get());
        VideoPlayerErrorListener errorListener = new VideoPlayerErrorListener(gone.get());
        VideoPlayerClickListener clickListener = new VideoPlayerClickListener(gone.get());
        // Asks for collection up to 100 times with 10 ms pauses, about a second at most.
        for (int i = 0; i < 100 && gone.get() != null; i++) {
            System.gc();
            Thread.sleep(10);
        }
        assertNull(gone.get());
        calls.clear();
        // Once the player is gone, touch and error report true, click does nothing, and no call is
        // recorded.
        assertTrue(touchListener.onTouch(null, touch));
        assertTrue(errorListener.onError(null, 1, 2));
        clickListener.onClick(null);
        assertTrue(calls.isEmpty());
    }

    @Test
    @Config(qualifiers = "hdpi")
    public void layoutWrapperForwardsToTheAdViewAndGivesItsSizeInDp() {
        ExpandableAdView adView = new ExpandableAdView(activity);
        adView.setId(42);
        AdLayoutWrapper wrapper = new AdLayoutWrapper(adView, activity);
        assertSame(adView, wrapper.getAd());
        assertEquals(42, wrapper.getAdViewId());
        wrapper.setClickable(false);
        assertFalse(adView.isClickable());
        AdContentView content = new AdContentView(activity);
        wrapper.addView(content, new RelativeLayout.LayoutParams(10, 10));
        assertSame(content, adView.getChildAt(0));
        wrapper.removeView(content);
        assertEquals(0, adView.getChildCount());

        // Under hdpi, density 1.5 turns 481 by 301 pixels into 320.67 by 200.67 dp, which is
        // expected as "320" and "200", the whole part.
        adView.layout(0, 0, 481, 301);
        assertEquals("320", wrapper.dimensionProvider.getWidthText());
        assertEquals("200", wrapper.dimensionProvider.getHeightText());
    }

    @Test
    public void adViewTasksReachTheAdView() {
        ExpandableAdView adView = new ExpandableAdView(activity);
        new CloseAreaTask(adView, "top-right").run();
        // The close area task stores its position string on the view, and a click on the close
        // area hides the view.
        assertEquals("top-right", adView.closeArea);
        new CloseAreaClickListener(adView).onClick(null);
        assertEquals(android.view.View.GONE, adView.getVisibility());

        VideoAdData video = new VideoAdData();
        // The first run has no inline video view and must not throw; the second run stores the
        // video data on the view set just before it.
        new InlineVideoTask(adView, video).run();
        adView.inlineVideoView = new InlineVideoView(activity);
        new InlineVideoTask(adView, video).run();
        assertSame(video, adView.inlineVideoView.videoAd);

        List<String> steps = new ArrayList<>();
        // The step is expected to call prepare, load and show on the content view in that order.
        new OverlayRequestStep(null, new IntentRequest(activity, "https://example.org/")).process(new AdContentView(activity) {
            @Override
            void prepareContent() {
                steps.add("prepare");
            }

            @Override
            void loadContent() {
                steps.add("load");
            }

            @Override
            void showContent() {
                steps.add("show");
            }
        });
        assertEquals(List.of("prepare", "load", "show"), steps);

        // A one-element array lets the lambda set a flag the test can read.
        boolean[] cancelled = new boolean[1];
        AlertDialog dialog = new AlertDialog.Builder(activity).setOnCancelListener(d -> cancelled[0] = true).show();
        new DialogCancelListener().onClick(dialog, AlertDialog.BUTTON_NEGATIVE);
        // Idling the main looper delivers the cancel callback before the assertion.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(cancelled[0]);
    }

    @Test
    public void cacheIsSetUpAndFilteredAndInterstitialsComeFromParcels() throws Exception {
        // The stale file is created between the two initializer runs, so the second run must clear
        // files already in the cache directory.
        File stale = new File(AdCache.getCacheDir(activity), "stale");
        new AdCacheInitializer(activity).run();
        assertTrue(AdCache.getCacheDir(activity).isDirectory());
        assertTrue(stale.createNewFile());
        new AdCacheInitializer(activity).run();
        assertFalse(stale.exists());

        Parcel parcel = Parcel.obtain();
        parcel.writeString("ad9");
        // The id and then a long are written in the order createFromParcel reads them, and the
        // position is rewound to 0 before reading.
        parcel.writeLong(Long.MAX_VALUE);
        parcel.setDataPosition(0);
        InterstitialAdCreator creator = new InterstitialAdCreator();
        InterstitialAd ad = creator.createFromParcel(parcel);
        assertEquals(2, creator.newArray(2).length);
        // A file named after the ad id in the cache directory is what the disk filter is expected
        // to accept.
        assertTrue(new File(AdCache.getCacheDir(activity), "ad9").createNewFile());

        // Clearing the log makes the filter's message the first entry under the tag.
        ShadowLog.clear();
        assertTrue(new DiskCacheFilter(activity).accept(ad));
        assertEquals("InterstitialAd ad9 is on disk. Is not expired.", ShadowLog.getLogsForTag("MillennialMediaSDK").get(0).msg);
    }

    @Test
    public void trackingFetchRequestsTheUrl() throws Exception {
        List<String> requested = new ArrayList<>();
        // The server listens on the loopback address on a free port chosen by the system, records
        // each request path, and replies 200 with no body.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requested.add(exchange.getRequestURI().toString());
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        try {
            new StringLoaderTask("http://127.0.0.1:" + server.getAddress().getPort() + "/track?id=1").run();
            // A malformed URL must neither throw nor reach the server, so exactly one request is
            // recorded.
            new StringLoaderTask("not a url").run();
        } finally {
            server.stop(0);
        }
        assertEquals(List.of("/track?id=1"), requested);
    }
}
