/*
 * Closes the dialog on click without writing preferences, so the rating prompt returns on a later
 * launch.
 */
package sp.app.util;

import android.app.Dialog;
import android.view.View;

final class DismissListener implements View.OnClickListener {

	private final Dialog dialog;

	DismissListener(Dialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
	
}
