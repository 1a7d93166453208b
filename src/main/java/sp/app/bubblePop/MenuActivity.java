package sp.app.bubblePop;

import android.app.Activity;
import android.os.Bundle;

/**
 * The launcher screen: starts the free game, the episode list or the settings, once the EULA is
 * accepted.
 */
public class MenuActivity extends Activity implements EulaHost {
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.menu_activity_layout);

		findViewById(R.id.button_start_game).setOnClickListener(new MenuStartGameListener(this));
		findViewById(R.id.button_episodes).setOnClickListener(new MenuEpisodeListener(this));
		findViewById(R.id.button_settings).setOnClickListener(new MenuPreferencesListener(this));

		// This runs after the buttons are wired, so the dialog shows over the menu. Refusing it
		// closes this activity.
		Eula.showIfNotAccepted(this);
	}
}
