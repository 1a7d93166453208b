package sp.app.bubblePop;

import android.app.Application;

/**
 * The application; holds the Scoreloop key that AppNameShifter rewrites in place.
 */
public class BubblePopApplication extends Application {
	/**
	 * Static, so one value is shared by the whole process.
	 */
	public static String scoreloopKey;
}
