/*
 * Counts launches in a private preferences file. Once the app has had at least seven launches and
 * three days have passed since the first recorded launch, it shows a dialog with rate,
 * remind-later and no-thanks buttons. The editor holding the new count is shared with the rate and
 * no-thanks listeners, which set the flag that stops every later prompt and commit again.
 */
package sp.app.util;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/** App Rater
 *
 */
public final class AppRater {

	public static void showRatePromptIfDue(Context context, String title) {
		String marketUrl = MarketUtils.getMarketUrl(context);
		// Without the Google Play or Amazon store app nothing is counted or shown.
		if (marketUrl == null) {
			// No market apps, so just return
			return;
		}

		final SharedPreferences settings = context.getSharedPreferences("apprater", Context.MODE_PRIVATE);
		if (settings.getBoolean("dontshowagain", false)) {
			return;
		}

		// Increment launch counter
		final SharedPreferences.Editor editor = settings.edit();
		long launch_count = settings.getLong("launch_count", 0) + 1;
		editor.putLong("launch_count", launch_count);

		// Get date of first launch
		Long date_firstLaunch = settings.getLong("date_firstlaunch", 0);
		// Zero means no first launch was stored yet, so the current time starts the waiting
		// period.
		if (date_firstLaunch == 0) {
			date_firstLaunch = System.currentTimeMillis();
			editor.putLong("date_firstlaunch", date_firstLaunch);
		}

		final int daysUntilPrompt = 3;
		final long launchesUntilPrompt = 7;

		// Wait at least n days before opening
		if (launch_count >= launchesUntilPrompt) {
			// Three days is 3 * 24 * 60 * 60 * 1000 = 259,200,000 ms, which fits in an int. Remind
			// later only dismisses, so the dialog returns on each later launch until rate or no
			// thanks is chosen.
			if (System.currentTimeMillis() >= date_firstLaunch +
					(daysUntilPrompt * 24 * 60 * 60 * 1000)) {
				final Dialog dialog = new Dialog(context);
				dialog.setTitle(String.format(context.getString(StringIds.rateTitleText), title));

				//add some buttons to the layout
				final LinearLayout ll = new LinearLayout(context);
				ll.setOrientation(LinearLayout.VERTICAL);

				final TextView tv = new TextView(context);
				tv.setText(String.format(context.getString(StringIds.rateMessageText), title));
				tv.setWidth(240);
				tv.setPadding(4, 0, 4, 10);
				ll.addView(tv);

				final Button b1 = new Button(context);
				b1.setText(String.format(context.getString(StringIds.rateTitleText), title));
				b1.setOnClickListener(new RateClickListener(editor, context, dialog));
				ll.addView(b1);

				final Button b2 = new Button(context);
				b2.setText(context.getString(StringIds.remindLaterText));
				b2.setOnClickListener(new DismissListener(dialog));
				ll.addView(b2);

				final Button b3 = new Button(context);
				b3.setText(context.getString(StringIds.noThanksText));
				b3.setOnClickListener(new NeverShowListener(editor, dialog));
				ll.addView(b3);

				dialog.setContentView(ll);
				dialog.show();
			}
		}

		// Runs whether or not the dialog is shown, saving the new count and the first-launch time.
		editor.commit();
	}

}
