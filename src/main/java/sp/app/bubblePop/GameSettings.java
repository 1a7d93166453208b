/*
 * Holds game options in one shared instance whose fields keep their built-in defaults until
 * loadSettings copies them from the default shared preferences. Other code reads them through the
 * getters; toKeyString, getLevelColumnCount and describeSettings each derive a value from the
 * three rule options: number of colors, side gravity and pushing a new column.
 */
package sp.app.bubblePop;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Provides settings for the bubble pop application.
 * 
 */
public final class GameSettings {
	/**
	 * Singleton reference to the instance.
	 */
	public static GameSettings instance = new GameSettings();

	private boolean soundEnabled = true;
	private boolean colorBlindMode = false;
	private int numberOfColors = 5;
	private boolean sideGravity = false;
	private boolean pushNewColumn = false;
	private boolean animationBubbleFalling = true;
	private boolean animationBubbleMoving = true;
	private boolean animationScore = true;

	/**
	 * Both integration flags default to off and change only when loadSettings reads them.
	 */
	private boolean heyzapIntegration = false;
	private boolean scoreloopIntegration = false;

	/**
	 * Private so that instance is the only object, and all callers share its state.
	 */
	private GameSettings() {
	}

	/**
	 * @return the soundEnabled
	 */
	public final boolean isSoundEnabled() {
		return soundEnabled;
	}

	/**
	 * @return the colorBlindMode
	 */
	public final boolean isColorBlindMode() {
		return colorBlindMode;
	}

	/**
	 * @return the numberOfColors
	 */
	public final int getNumberOfColors() {
		return numberOfColors;
	}

	/**
	 * @return the sideGravity
	 */
	public final boolean isSideGravity() {
		return sideGravity;
	}

	/**
	 * @return the pushNewColumn
	 */
	public final boolean isPushNewColumn() {
		return pushNewColumn;
	}

	/**
	 * @return the animationBubbleFalling
	 */
	public final boolean isAnimationBubbleFalling() {
		return animationBubbleFalling;
	}

	/**
	 * @return the animationScore
	 */
	public final boolean isAnimationScore() {
		return animationScore;
	}

	/**
	 * @return the animationBubbleMoving
	 */
	public final boolean isAnimationBubbleMoving() {
		return animationBubbleMoving;
	}

	/**
	 * @return the heyzapIntegration
	 */
	public final boolean isHeyzapIntegration() {
		return heyzapIntegration;
	}

	/**
	 * @return the scoreloopIntegration
	 */
	public final boolean isScoreloopIntegration() {
		return scoreloopIntegration;
	}

	/**
	 * Joins the three rule options, e.g. 5 colors without side gravity or new columns gives
	 * "5||false||false", so equal rule sets give equal strings.
	 */
	public final String toKeyString() {
		return String.format("%d||%s||%s", numberOfColors,
				String.valueOf(sideGravity), String.valueOf(pushNewColumn));
	}

	public final int getLevelColumnCount() {
		// Starts from colors minus 3, then adds 6 for pushing columns and 12 for side gravity,
		// e.g. 5 colors with both gives 2 + 6 + 12 = 20.
		int result = numberOfColors - 3;

		if (pushNewColumn) {
			result += 6;
		}

		if (sideGravity) {
			result += 12;
		}

		return result;
	}

	/**
	 * Builds a localized one-line summary such as "<colors label>: 5, <side gravity label>",
	 * naming side gravity and new columns only when they are on.
	 */
	public final String describeSettings(Context c) {
		StringBuilder sb = new StringBuilder();

		sb.append(String.format("%s: %d", c
				.getString(R.string.pref_number_of_colors), numberOfColors));

		if (sideGravity) {
			sb.append(String
					.format(", %s", c.getString(R.string.pref_side_gravity)));
		}

		if (pushNewColumn) {
			sb.append(String.format(", %s",
					c.getString(R.string.pref_push_new_column)));
		}

		return sb.toString();
	}

	/**
	 * Loads shared preferences for the given {@code Context}.
	 * 
	 * @param ctx
	 *            the context.
	 */
	public final void loadSettings(Context ctx) {
		SharedPreferences settings = PreferenceManager
				.getDefaultSharedPreferences(ctx);
		// The defaults given here match the field initializers, so missing preferences leave the
		// same values as before the first load.
		soundEnabled = settings.getBoolean(ctx.getString(R.string.pref_sound_key), true);
		colorBlindMode = settings.getBoolean(ctx
				.getString(R.string.pref_color_blind_key), false);
		sideGravity = settings.getBoolean(ctx
				.getString(R.string.pref_side_gravity_key), false);
		pushNewColumn = settings.getBoolean(ctx
				.getString(R.string.pref_push_new_column_key), false);
		// The color count is stored as a string preference, so a non-numeric value makes
		// Integer.parseInt throw NumberFormatException.
		numberOfColors = Integer.parseInt(settings.getString(ctx
				.getString(R.string.pref_number_of_colors_key), "5"));
		animationBubbleFalling = settings.getBoolean(ctx
				.getString(R.string.pref_animation_bubble_falling_key), true);

		animationBubbleMoving = settings.getBoolean(ctx
				.getString(R.string.pref_animation_bubble_moving_key), true);
		
		animationScore = settings.getBoolean(ctx
				.getString(R.string.pref_animation_score_key), true);
		heyzapIntegration = settings.getBoolean(ctx
				.getString(R.string.pref_heyzap_integration_key), false);
		scoreloopIntegration = settings.getBoolean(ctx
				.getString(R.string.pref_scoreloop_integration_key), false);
	}
}
