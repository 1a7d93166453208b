/*
 * Shared base for custom banner adapters that gives each one a FrameLayout container sized in
 * pixels from the requested AdSize and the screen density.
 */
package sp.app.bubblePop.mediation;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.widget.FrameLayout;

import com.google.ads.AdSize;
import com.google.ads.mediation.customevent.CustomEventBanner;

public abstract class BaseCustomEventBanner implements CustomEventBanner {

	protected FrameLayout buildAdView(Activity activity, AdSize adSize) {
		DisplayMetrics displayMetrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		
		int adWidth = adSize.a();
		int adHeight = adSize.b();
		// Sizes are scaled by density and truncated to int, e.g. adWidth 320 and adHeight 50 at
		// density 1.5 give 480 by 79 pixels, because (50 + 3) * 1.5 is 79.5.
		int width = (int) (adWidth * displayMetrics.density);
		// 50dp banners get 3dp of extra height
		int height = (adHeight == 50) ? (int) ((adHeight + 3) * displayMetrics.density) : (int) (adHeight * displayMetrics.density);
		FrameLayout frameLayout = new FrameLayout(activity);
		frameLayout.setLayoutParams(new FrameLayout.LayoutParams(width, height));
		return frameLayout;
	}

}
