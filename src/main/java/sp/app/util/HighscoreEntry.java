/*
 * Holds one score row; its package-private fields are read directly by the store, the manager and
 * the display activity.
 */
package sp.app.util;

import java.util.Date;

public final class HighscoreEntry {

	String level;
	Date date;
	float score;
	String playerName;

	public HighscoreEntry(String level, Date date, String playerName, float score) {
		this.level = level;
		this.date = date;
		this.score = score;
		this.playerName = playerName;
	}

}
