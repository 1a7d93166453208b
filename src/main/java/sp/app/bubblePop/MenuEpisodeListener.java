/*
 * Menu button handler that opens the episode selector screen on top of the menu activity.
 */
package sp.app.bubblePop;

import android.content.Intent;
import android.view.View;

import sp.app.bubblePop.levels.EpisodeSelectorActivity;

final class MenuEpisodeListener implements View.OnClickListener {
	final MenuActivity menuActivity;

	MenuEpisodeListener(MenuActivity menuActivity) {
		this.menuActivity = menuActivity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(menuActivity, EpisodeSelectorActivity.class);
		// Uses plain startActivity, so no result comes back to the menu.
		menuActivity.startActivity(intent);
	}
}
