package sp.app.bubblePop.mediation;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.widget.FrameLayout;

import com.google.ads.AdSize;
import com.google.ads.mediation.customevent.CustomEventBanner;

public abstract class BaseCustomEventBanner implements CustomEventBanner {

	/**
	 * Converts the ad size from dp into a pixel-sized container using the screen density.
	 */
	protected FrameLayout builAdView(Activity activity, AdSize adSize) {
		DisplayMetrics localDisplayMetrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(localDisplayMetrics);
		
		int adWidth = adSize.a();
		int adHeight = adSize.b();
		int width = (int) (adWidth * localDisplayMetrics.density);
		// 50dp banners get 3dp of extra height
		int heigth = (adHeight == 50) ? (int) ((adHeight + 3) * localDisplayMetrics.density) : (int) (adHeight * localDisplayMetrics.density);
		FrameLayout localFrameLayout = new FrameLayout(activity);
		FrameLayout.LayoutParams localFrameLayout_LayoutParams = new FrameLayout.LayoutParams(width, heigth);
		localFrameLayout.setLayoutParams(localFrameLayout_LayoutParams);
		return localFrameLayout;
	}

}
