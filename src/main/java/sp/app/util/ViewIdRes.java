/*
 * Copies generated R.id view ids into constants, so code in sp.app.util can look views up without
 * reaching into the app's R class directly.
 */
package sp.app.util;

import sp.app.bubblePop.R;

/**
 * Resource ids of the views looked up by these activities and views.
 */
public final class ViewIdRes {

	/**
	 * Ids of the close button and web view.
	 */
	public static final int closeButton = R.id.closeButton;
	public static final int offerwallWebView = R.id.offerwallWebView;

	/**
	 * Ids used by the highscore list screen and its rows.
	 */
	public static final int levelNameText = R.id.levelNameText;
	public static final int highscoresList = R.id.highscoresList;
	public static final int highscorePositionText = R.id.highscorePositionText;
	public static final int highscoreScoreText = R.id.highscoreScoreText;
	public static final int highscoreDateText = R.id.highscoreDateText;

	/**
	 * Ids of the three star views.
	 */
	public static final int starOne = R.id.starOne;
	public static final int starTwo = R.id.starTwo;
	public static final int starThree = R.id.starThree;

}
