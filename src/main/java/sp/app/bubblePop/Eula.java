/*
 * Shows a license dialog when the boolean "eula.accepted" in the private "eula" preferences is
 * missing or false. Accept goes to EulaAcceptListener, which is handed those preferences; refuse
 * and cancel go to listeners that are given the activity.
 */
package sp.app.bubblePop;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;

/**
 * Shows the EULA dialog until it is accepted; refusing or cancelling it closes the activity.
 */
final class Eula {
	/**
	 * The private constructor leaves only the static entry point.
	 */
	private Eula() {
	}

	static void showIfNotAccepted(Activity activity) {
		SharedPreferences preferences = activity.getSharedPreferences("eula", Activity.MODE_PRIVATE);

		if (!preferences.getBoolean("eula.accepted", false)) {
			// Nothing here blocks the caller: the dialog shows asynchronously over the activity.
			new AlertDialog.Builder(activity)
					.setTitle(R.string.eula_title)
					.setMessage(R.string.eula_text)
					.setPositiveButton(R.string.accept, new EulaAcceptListener(preferences, activity))
					.setNegativeButton(R.string.refuse, new FinishOnClickListener(activity))
					.setOnCancelListener(new FinishOnCancelListener(activity))
					.show();
		}
	}
}
