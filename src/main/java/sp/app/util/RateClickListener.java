/*
 * Handles the rate button: marks the prompt as done, opens this app's store page and closes the
 * dialog.
 */
package sp.app.util;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

final class RateClickListener implements View.OnClickListener {

	private final Dialog dialog;
	private final Context context;
	private final SharedPreferences.Editor prefsEditor;
	
	RateClickListener(SharedPreferences.Editor prefsEditor, Context context, Dialog dialog) {
		this.prefsEditor = prefsEditor;
		this.context = context;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		// The flag is saved before the store is opened, so the prompt stays away even if nothing
		// opens.
		if (prefsEditor != null) {
			prefsEditor.putBoolean("dontshowagain", true);
			prefsEditor.commit();
		}
		try {
			// The store is looked up again at click time. With no store found, no intent is sent,
			// a missing handler is ignored, and the dialog closes either way.
			String marketUrl = MarketUtils.getMarketUrl(context);
			if (marketUrl != null) {
				Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(marketUrl));
				context.startActivity(marketIntent);
			}
		} catch (ActivityNotFoundException e) {
		}
		dialog.dismiss();
	}
	
}
