/*
 * Detects whether the Google Play or Amazon store app is installed and builds a store link for
 * this app's own package, preferring Google Play.
 */
package sp.app.util;

import android.content.Context;
import android.content.Intent;

public final class MarketUtils {

	public static final String AMAZON_APP_STORE_PACKAGE = "com.amazon.venezia";
	public static final String GOOGLE_PLAY_PACKAGE = "com.android.vending";
	
	/**
	 * A package counts as installed only when it has a launch intent; any error from the package
	 * manager also counts as absent.
	 */
	public static boolean isPackageInstalled(Context context, String pkg) {
		Intent launchIntent;	
		try {
			launchIntent = context.getPackageManager().getLaunchIntentForPackage(pkg);
		} catch (Throwable ignore) {
			launchIntent = null;
		}
		return launchIntent != null;
	}
	
	/** Returns Google Play or Amazon store URL for this app's package.
	 *  
	 */
	public static String getMarketUrl(Context context) {
		boolean marketApp = isPackageInstalled(context, GOOGLE_PLAY_PACKAGE);
		final String marketUrlBase;
		if (marketApp) {
			marketUrlBase = "market://details?id=";
		} else {
			marketApp = isPackageInstalled(context, AMAZON_APP_STORE_PACKAGE);
			if (marketApp) {
				marketUrlBase = "amzn://apps/android?p=";
			} else {
				marketUrlBase = null;
			}
		}
		// Uses the application context's package name; the result is null when neither store is
		// found.
		String packageName = context.getApplicationContext().getPackageName();
		
		return marketUrlBase != null ? marketUrlBase + packageName : null;
	}
	
}
