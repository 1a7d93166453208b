/*
 * Checks the mediation banner adapter: how it sizes the banner, that it refuses a request without
 * an app id, and which host callbacks it forwards. A recording listener stands in for the
 * mediation host and keeps every call in order. Sizes are checked at xhdpi, set in the Config, so
 * the dp sizes of AdSize come back in pixels.
 */
package sp.app.bubblePop.mediation;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.ads.AdSize;
import com.google.ads.mediation.MediationAdRequest;
import com.google.ads.mediation.customevent.CustomEventBannerListener;
import com.inneractive.api.ads.InneractiveAd;
import com.inneractive.api.ads.f;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class InneractiveCustomEventBannerTest {
    /** Records what the adapter tells the mediation host. */
    private static final class HostListener implements CustomEventBannerListener {
        /**
         * Callback results in the order they arrive: a string for each plain event, or the banner
         * view handed over.
         */
        final List<Object> calls = new ArrayList<>();

        /**
         * Records "failed".
         */
        public void a() {
            calls.add("failed");
        }

        /**
         * Records the banner view itself, so its layout can be checked afterwards.
         */
        public void a(View view) {
            calls.add(view);
        }

        /**
         * Records "clicked".
         */
        public void b() {
            calls.add("clicked");
        }

        /**
         * Records "dismissed".
         */
        public void c() {
            calls.add("dismissed");
        }
    }

    @Test
    public void bannerIsSizedFromAdSizeAndDensityAndHandedOn() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HostListener host = new HostListener();
        // A successful request hands the banner view to the host at once and makes no other call.
        new InneractiveCustomEventBanner().requestBannerAd(host, activity, "label", "app-id", new AdSize(320, 50), new MediationAdRequest(true), null);
        assertEquals(1, host.calls.size());
        ViewGroup banner = (ViewGroup) host.calls.get(0);
        // At xhdpi a 320 dp wide ad is 640 px wide; the height asserted next is 106 px.
        assertEquals(640, banner.getLayoutParams().width);
        assertEquals(106, banner.getLayoutParams().height);
        // The ad view inside the banner must be visible.
        assertEquals(View.VISIBLE, banner.getChildAt(0).getVisibility());

        HostListener tall = new HostListener();
        new InneractiveCustomEventBanner().requestBannerAd(tall, activity, "label", "app-id", new AdSize(300, 250), new MediationAdRequest(false), null);
        // A 300 by 250 ad gets a height of 500 px at the same density.
        assertEquals(500, ((View) tall.calls.get(0)).getLayoutParams().height);
    }

    @Test
    public void requestFailsAtOnceWithoutAnAppId() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A null app id and an empty one are both refused, and failure is the only callback.
        for (String appId : new String[] {null, ""}) {
            HostListener host = new HostListener();
            new InneractiveCustomEventBanner().requestBannerAd(host, activity, "label", appId, new AdSize(320, 50), new MediationAdRequest(false), null);
            assertEquals(List.of("failed"), host.calls);
        }
    }

    @Test
    public void adCallbacksReachTheHost() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HostListener host = new HostListener();
        InneractiveAd ad = new InneractiveAd(activity, "app-id", f.Banner, new Hashtable());
        // The ad starts hidden so that the visibility check at the end shows the listener made it
        // visible.
        ad.setVisibility(View.GONE);
        FrameLayout layout = new FrameLayout(activity);
        BannerAdListener listener = new BannerAdListener(new InneractiveCustomEventBanner(), host, ad, layout);
        // These four listener calls reach the host as clicked, failed, dismissed and then the
        // layout passed in, in that order.
        listener.d();
        listener.c();
        listener.e();
        listener.a();
        assertEquals(List.of("clicked", "failed", "dismissed", layout), host.calls);
        assertEquals(View.VISIBLE, ad.getVisibility());
    }
}
