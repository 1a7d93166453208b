/*
 * Holds integer layout resource ids, such as those the offerwall and highscore screens inflate.
 */
package sp.app.util;

public final class LayoutIds {

	public static final int offerwallLayout = 2130903040;
	
	public static final int highscoreItemLayout = 2130903045;
	
	public static final int highscoresLayout = 2130903046;
	public static final int starsLayout = 2130903101;
	
}
