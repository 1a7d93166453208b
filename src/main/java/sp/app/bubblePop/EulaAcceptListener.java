/*
 * Dialog click handler that records acceptance of the EULA by setting the "eula.accepted" flag to
 * true in the given preferences.
 */
package sp.app.bubblePop;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;

final class EulaAcceptListener implements DialogInterface.OnClickListener {
	private final SharedPreferences preferences;
	private final Activity activity;

	EulaAcceptListener(SharedPreferences preferences, Activity activity) {
		this.preferences = preferences;
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// commit() writes synchronously, so the flag is stored before the handler returns.
		preferences.edit().putBoolean("eula.accepted", true)
				.commit();

		if (activity instanceof EulaHost) {
			Activity hostActivity = activity;
		}
	}
}
