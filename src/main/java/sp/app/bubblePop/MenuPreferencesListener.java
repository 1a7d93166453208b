/*
 * Menu button handler that opens the preferences screen.
 */
package sp.app.bubblePop;

import android.content.Intent;
import android.view.View;

final class MenuPreferencesListener implements View.OnClickListener {
	final MenuActivity menuActivity;

	MenuPreferencesListener(MenuActivity menuActivity) {
		this.menuActivity = menuActivity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(menuActivity,
				BubblePopPreferencesActivity.class);
		// Request code 0 routes the preferences screen's result to the menu activity's
		// onActivityResult under that code.
		menuActivity.startActivityForResult(intent, 0);
	}
}
