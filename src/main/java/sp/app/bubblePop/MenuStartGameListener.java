/*
 * Menu button handler that starts a game in BubblePopActivity2 on top of the menu activity,
 * expecting no result back.
 */
package sp.app.bubblePop;

import android.content.Intent;
import android.view.View;

final class MenuStartGameListener implements View.OnClickListener {
	final MenuActivity menuActivity;

	MenuStartGameListener(MenuActivity menuActivity) {
		this.menuActivity = menuActivity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(menuActivity, BubblePopActivity2.class);
		menuActivity.startActivity(intent);
	}
}
