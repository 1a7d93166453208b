/*
 * Custom banner adapter for the ad mediation API that takes the InneractiveAd app id as its server
 * parameter. It builds a density-sized FrameLayout, places an InneractiveAd inside it and
 * registers a BannerAdListener that forwards the ad's callbacks to the mediation listener. A null
 * or empty app id fails the request at once through listener.a(), before any view is created.
 * destroy() does nothing, so the views built here are not released by this class.
 */
package sp.app.bubblePop.mediation;

import android.app.Activity;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.google.ads.AdSize;
import com.google.ads.mediation.MediationAdRequest;
import com.google.ads.mediation.customevent.CustomEventBannerListener;
import com.inneractive.api.ads.InneractiveAd;
import com.inneractive.api.ads.f;
import com.inneractive.api.ads.g;

import java.util.Hashtable;

public class InneractiveCustomEventBanner extends BaseCustomEventBanner
{
	private static final String LOG_TAG = "InneractiveCustomEventBanner";

	@Override
	public void requestBannerAd(CustomEventBannerListener listener, Activity activity, String label, String inneractiveAppId, AdSize adSize, MediationAdRequest mediationAdRequest, Object customEventExtra) {
		if ((inneractiveAppId == null) || ("".equals(inneractiveAppId))) {
			Log.e(LOG_TAG, "failed with invalid serverParameter: " + inneractiveAppId);
			listener.a();
		}
		else {
			Log.d(LOG_TAG, "request received with serverParameter: " + inneractiveAppId);
			
			Hashtable hashtable = new Hashtable();
			// When mediationAdRequest.f() returns true, the test-mode key is set to "1" in the
			// parameters given to the InneractiveAd.
			if (mediationAdRequest.f()) {
				hashtable.put(g.Key_TestMode, Integer.toString(1));
			}

			FrameLayout frameLayout = buildAdView(activity, adSize);
			InneractiveAd inneractiveAd = new InneractiveAd(activity, inneractiveAppId, f.Banner, hashtable);
			// The ad fills the container sized by buildAdView.
			frameLayout.addView(inneractiveAd, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
			// The listener gets the frame as well as the ad, so its a() and b() hand the sized
			// container, not the bare ad, to the mediation listener.
			inneractiveAd.a(new BannerAdListener(this, listener, inneractiveAd, frameLayout));
		}
	}

	@Override
	public void destroy() {
		// left intentionally blank
	}
}
