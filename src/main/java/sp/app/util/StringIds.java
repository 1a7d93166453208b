/*
 * Holds string resource ids for the rating dialog's title, message and buttons.
 */
package sp.app.util;

public final class StringIds {

	public static final int rateMessageText = 2131296293;

	public static final int noThanksText = 2131296291;
	public static final int rateTitleText = 2131296292;
	public static final int remindLaterText = 2131296290;
	
}
