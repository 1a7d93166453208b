/*
 * Builds the address of the promotion page that the offerwall activity loads, and uses a time
 * stored in default preferences to decide when to launch that activity. The address carries this
 * app's package and the installed store's link prefix. It is null when no known store app is
 * present, and the activity then finishes at once.
 */
package sp.app.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class PromotionHelper {
	
	private static PromotionApp[] promotedApps = new PromotionApp[] {
		new PromotionApp("sp.app.bubblePop", "Bubble Poke", "Check out our bubble popping game."),
		new PromotionApp("com.nrsm.droidBreak", "BriqBreak", "Check out our brick breaking game."),
		new PromotionApp("com.nrs.wordSearch", "Word Search", "Check out our word search game."),
		new PromotionApp("com.nrsmagic.sudoku", "Sudoku Plus", "Check out our sudoku game."),
		new PromotionApp("com.nrsmagic.flood", "Flood The Board", "Check out our board flooding game."),
	};

	public static String buildPromotionUrl(Context context) {
		String packageName = context.getApplicationContext().getPackageName();
		String marketUrl;
		if (MarketUtils.isPackageInstalled(context, MarketUtils.GOOGLE_PLAY_PACKAGE)) {
			marketUrl = "https://play.google.com/store/apps/details?id=";
		} else if (MarketUtils.isPackageInstalled(context, MarketUtils.AMAZON_APP_STORE_PACKAGE)) {
			marketUrl = "amzn://apps/android?p=";
		} else {
			marketUrl = null;
		}

		// The store prefix is percent-encoded so its colon and slashes fit inside a query value;
		// the package name is inserted as is.
		String promotionUrl = null;
		if (marketUrl != null) {
			try {
				promotionUrl =
					String.format("%s?ref=%s&market=%s",
							"https://promo.example/promote/display.php",
							packageName,
							URLEncoder.encode(marketUrl, "UTF-8"));
			} catch (UnsupportedEncodingException e) {}		// will never happen
		}
		return promotionUrl;
	}

	/**
	 * @return true if shown, false if not.
	 */
	public static boolean showOfferwallIfDue(Context context) {
		boolean shown = false;
		// Every error inside is swallowed, so the method returns false rather than throwing.
		try {
		SharedPreferences myPrefs = PreferenceManager.getDefaultSharedPreferences(context);
		// Computed in long milliseconds: 259,200,000 for three days.
		final long promptIntervalMillis = 1000l * 60 * 60 * 24 * 3;		// once every 3 days

		long nextShowTime = myPrefs.getLong("OFFERWALL_TIME_PREF_KEY", 0);
		// The stored value is the last show time. On first sight only the current time is saved,
		// so the earliest showing is three days later.
		if (nextShowTime == 0) {
			myPrefs.edit().putLong("OFFERWALL_TIME_PREF_KEY",
					System.currentTimeMillis()).commit();
		} else if (nextShowTime + promptIntervalMillis <= System.currentTimeMillis()) {
			// Show offerwall
			Intent demoApp = new Intent(context, AppPromotionOfferwallActivity.class);
			context.startActivity(demoApp);
			myPrefs.edit().putLong("OFFERWALL_TIME_PREF_KEY",
					System.currentTimeMillis()).commit();
			shown = true;
		}
		} catch (Throwable t) {}
		return shown;
	}
	
}
