/*
 * Wraps one writable SQLite connection to the Highscores table. It inserts a score, deletes a
 * level's rows worse than a bound, and lists a level's best rows in rank order. Dates are written
 * and read through one formatter so they round-trip, and the owner must call close when done.
 */
package sp.app.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

final class HighscoreStore {

	final HighscoreManager manager;
	/**
	 * A numeric pattern with a fixed locale, so stored text sorts by time and parses back the same
	 * way on any device.
	 */
	private final SimpleDateFormat dateFormat;
	private SQLiteDatabase database;

	public HighscoreStore(HighscoreManager manager, Context context) {
		this.manager = manager;
		dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
		HighscoreDatabaseHelper helper = new HighscoreDatabaseHelper(this, context);
		
		// Makes up to five attempts with a 50 ms pause after each failure, and the fifth failure
		// rethrows. Other exceptions, such as an unsupported upgrade, are not retried.
		int numAttempts = 5;
		do {
			--numAttempts;
			try {
				database = helper.getWritableDatabase();
				break;
			} catch (SQLiteException ex) {
				if (numAttempts <= 0) {
					throw ex;
				} else {
					try {
						Thread.sleep(50);
					} catch (InterruptedException ignore) {}
				}
			}
		} while (true);
	}

	public final void addScore(HighscoreEntry value) {
		ContentValues values = new ContentValues();
		values.put("level", value.level);
		values.put("date", dateFormat.format(value.date));
		values.put("who", value.playerName);
		values.put("score", Float.valueOf(value.score));
		database.insert("Highscores", null, values);
	}

	/** Deletes scores WORSE than a specific score.
	 */
	public final void deleteScoresWorseThan(String level, float score, boolean highestFirst) {
		// Comparisons are strict, so rows equal to the bound survive.
		if (highestFirst) {
			database.execSQL("DELETE FROM Highscores WHERE level = ? AND score < ?", new Object[] {level, Float.valueOf(score)});
		} else {
			database.execSQL("DELETE FROM Highscores WHERE level = ? AND score > ?", new Object[] {level, Float.valueOf(score)});
		}
	}

	public final List<HighscoreEntry> queryScores(String level, int maxResults, boolean highestFirst) {
		// Ascending order puts the smallest score first when lower is better.
		String orderBy = highestFirst ? "score DESC" : "score";

		// Formats the LIMIT without grouping or locale digits, so 1000 stays 1000 rather than
		// 1,000.
		final NumberFormat nf = NumberFormat.getIntegerInstance(Locale.US);
		nf.setGroupingUsed(false);
		final String limit = nf.format(maxResults);

		final Cursor resultCursor = database.query("Highscores",
				new String[] { "level", "date", "who", "score" }, "(level = ?)",
				new String[] {level}, null, null, orderBy, limit);

		final int levelColumnIndex = resultCursor.getColumnIndex("level");
		final int dateColumnIndex = resultCursor.getColumnIndex("date");
		final int playerNameColumnIndex = resultCursor.getColumnIndex("who");
		final int scoreColumnIndex = resultCursor.getColumnIndex("score");

		List<HighscoreEntry> scores = new ArrayList<HighscoreEntry>();
		try {
			while (resultCursor.moveToNext()) {
				Date date;
				try {
					// A date that cannot be parsed gives a null date instead of dropping the row.
					date = dateFormat.parse(resultCursor.getString(dateColumnIndex));
				} catch (ParseException ex) {
					date = null;
				} catch (NoSuchFieldError ex) {
					date = null;
				}
				HighscoreEntry score = new HighscoreEntry(
					resultCursor.getString(levelColumnIndex), date,
					resultCursor.getString(playerNameColumnIndex),
					resultCursor.getFloat(scoreColumnIndex));
				scores.add(score);
			}
		} finally {
			closeCursor(resultCursor);
		}
		
		// Never null; a level with no rows gives an empty list.
		return scores;
	}

	private static void closeCursor(Cursor cur) {
		if (cur != null) {
			try {
				cur.close();
			} catch (Exception ex) {}
		}
	}

	public final void close() {
		database.close();
	}

}
