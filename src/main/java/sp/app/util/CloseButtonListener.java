/*
 * Finishes the offerwall activity on click; its onPause then dismisses any progress dialog.
 */
package sp.app.util;

import android.view.View;

final class CloseButtonListener implements View.OnClickListener {

	final AppPromotionOfferwallActivity activity;

	CloseButtonListener(AppPromotionOfferwallActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}

}
