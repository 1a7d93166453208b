/*
 * Ends the rating prompt for good by setting the dontshowagain flag that AppRater checks, then
 * closes the dialog.
 */
package sp.app.util;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

final class NeverShowListener implements View.OnClickListener {

	private final SharedPreferences.Editor prefsEditor;
	private final Dialog dialog;

	NeverShowListener(final SharedPreferences.Editor prefsEditor, Dialog dialog) {
		this.prefsEditor = prefsEditor;
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View v) {
		// The commit also writes anything else pending in the shared editor; with no editor the
		// dialog still closes.
		if (prefsEditor != null) {
			prefsEditor.putBoolean("dontshowagain", true);
			prefsEditor.commit();
		}
		dialog.dismiss();
	}

}
