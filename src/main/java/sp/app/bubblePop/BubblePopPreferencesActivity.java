package sp.app.bubblePop;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * The settings screen; GameSettings.loadSettings reads what it stores.
 */
public class BubblePopPreferencesActivity extends PreferenceActivity {
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Nothing is applied here; the caller reloads the settings once this returns.
		addPreferencesFromResource(R.xml.preferences);
	}
}
