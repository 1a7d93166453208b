/*
 * Closes the given activity when its dialog is cancelled, e.g. by the back key, instead of only
 * dismissing the dialog.
 */
package sp.app.bubblePop;

import android.app.Activity;
import android.content.DialogInterface;

final class FinishOnCancelListener implements DialogInterface.OnCancelListener {
	private final Activity activity;

	FinishOnCancelListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		activity.finish();
	}
}
