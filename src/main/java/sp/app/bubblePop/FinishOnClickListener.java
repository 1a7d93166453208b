/*
 * Closes the given activity whenever a dialog button wired to this listener is clicked, whichever
 * button it is.
 */
package sp.app.bubblePop;

import android.app.Activity;
import android.content.DialogInterface;

final class FinishOnClickListener implements DialogInterface.OnClickListener {
	private final Activity activity;

	FinishOnClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
