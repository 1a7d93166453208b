/*
 * Registered on an InneractiveAd by InneractiveCustomEventBanner, it forwards that ad's callbacks
 * to a CustomEventBannerListener. Each of its five methods calls exactly one listener method, and
 * all except d() log under the banner's tag first. Both a() and b() make the ad view visible and
 * pass the enclosing FrameLayout to listener.a, so the listener gets the container built by
 * buildAdView, not the ad itself.
 */
package sp.app.bubblePop.mediation;

import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.google.ads.mediation.customevent.CustomEventBannerListener;
import com.inneractive.api.ads.InneractiveAd;
import com.inneractive.api.ads.h;

final class BannerAdListener implements h {
    final InneractiveCustomEventBanner banner;
    private final CustomEventBannerListener listener;
    /**
     * The ad is kept so that a() and b() can make it visible before handing over the layout.
     */
    private final InneractiveAd ad;
    private final FrameLayout layout;

    BannerAdListener(InneractiveCustomEventBanner banner, CustomEventBannerListener listener, InneractiveAd ad, FrameLayout layout) {
        this.banner = banner;
        this.listener = listener;
        this.ad = ad;
        this.layout = layout;
    }

    @Override
    public final void d() {
        this.listener.b();
    }

    @Override
    public final void c() {
        Log.d("InneractiveCustomEventBanner", "onIaAdFailed");
        this.listener.a();
    }

    @Override
    public final void a() {
        Log.d("InneractiveCustomEventBanner", "onIaAdReceived");
        this.ad.setVisibility(View.VISIBLE);
        this.listener.a(this.layout);
    }

    @Override
    public final void b() {
        Log.d("InneractiveCustomEventBanner", "onIaDefaultAdReceived");
        this.ad.setVisibility(View.VISIBLE);
        this.listener.a(this.layout);
    }

    @Override
    public final void e() {
        Log.d("InneractiveCustomEventBanner", "onIaDismissScreen");
        this.listener.c();
    }
}
