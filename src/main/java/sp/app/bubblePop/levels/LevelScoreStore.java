/*
 * Keeps each level's best score and star count in the EpisodeLevelScores SQLite table, one row per
 * episode and level, and reads them back as LevelRecord lists or per-episode EpisodeProgress
 * totals. The constructor opens a writable database with retries, and the instance holds it until
 * close(), so each store must be closed after use. Writes go through saveScore, which first reads
 * the existing row with getScore and then inserts or raises it.
 */
package sp.app.bubblePop.levels;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.SparseArray;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

public final class LevelScoreStore
{
	/**
	 * Formats integer ids into the string arguments of the where clauses, using a fixed locale.
	 */
	private static NumberFormat integerFormat = NumberFormat.getIntegerInstance(Locale.US);
	private static String[] columns = new String[] { "episodeId", "level", "highscore", "stars" };
	private static String orderBy = "episodeId, level";
	private static String tableName = "EpisodeLevelScores";
	
	private SQLiteDatabase database;

	/**
	 * Tries getWritableDatabase up to five times with a 50 ms sleep after each failure: i runs 4,
	 * 3, 2, 1, 0 across the attempts, and the fifth SQLiteException, at i 0, is rethrown.
	 */
	public LevelScoreStore(Context context) {
		ScoreDatabaseHelper helper = new ScoreDatabaseHelper(context);
		int i = 5;
		while(true) {
			SQLiteException exc;
			i--;
			try {
				this.database = helper.getWritableDatabase();
				return;
			}
			catch(SQLiteException _exc) {
				exc = _exc;		
			}

			if(i <= 0)
				throw exc;

			try {
				Thread.sleep(50);
			}
			catch(InterruptedException e) {
			}
		}
	}

	/**
	 * Per episode, sums the best scores and the stars and counts the levels with at least one
	 * star; episodes without rows are absent from the result.
	 */
	public final SparseArray getEpisodeTotals() {
		return readEpisodeTotals(this.database.rawQuery("SELECT episodeId, SUM(highscore) as scoreSum, SUM(stars) AS starsSum, SUM(CASE WHEN stars > 0 THEN 1 ELSE 0 END) AS completedLevels " + " FROM EpisodeLevelScores GROUP BY episodeId", null));
	}

	/**
	 * Column positions are looked up by alias once before the loop; note that EpisodeProgress
	 * receives the stars sum before the score sum.
	 */
	private static SparseArray readEpisodeTotals(Cursor cursor) {
		final int episodeIdIndex = cursor.getColumnIndex("episodeId");
		final int starsSumIndex = cursor.getColumnIndex("starsSum");
		final int scoreSumIndex = cursor.getColumnIndex("scoreSum");
		final int completedLevelsIndex = cursor.getColumnIndex("completedLevels");

		SparseArray totals = new SparseArray();
		try {
			while(cursor.moveToNext()) {
				int episodeId = cursor.getInt(episodeIdIndex);
				totals.put(episodeId, new EpisodeProgress(episodeId, cursor.getInt(starsSumIndex), cursor.getInt(scoreSumIndex), cursor.getInt(completedLevelsIndex)));
			}
		}
		finally {
			closeCursor(cursor);
		}
		return totals;
	}

	/**
	 * Returns true when a row was written. A level without a row is inserted as given; an existing
	 * row is updated only when the new score or stars beat it, and then each column keeps its
	 * maximum, e.g. stored 1200 with 3 stars and new 1500 with 2 stars writes 1500 and 3, and the
	 * passed record is changed to hold those values. A null record or no improvement returns
	 * false.
	 */
	public final boolean saveScore(LevelRecord levelRecord) {
		if(levelRecord != null) {
			LevelRecord old = this.getScore(levelRecord.getEpisodeIndex(), levelRecord.getLevelIndex());
			if(old == null) {
				ContentValues values = new ContentValues();
				values.put("episodeId", Integer.valueOf(levelRecord.getEpisodeIndex()));
				values.put("level", Integer.valueOf(levelRecord.getLevelIndex()));
				values.put("highscore", Integer.valueOf(levelRecord.getScore()));
				values.put("stars", Integer.valueOf(levelRecord.getStars()));
				this.database.insert(tableName, null, values);
			}
			else {
				if(((levelRecord.getScore() > old.getScore()) || (levelRecord.getStars() > old.getStars()))) {
					levelRecord.setScore(Math.max(levelRecord.getScore(), old.getScore()));
					levelRecord.setStars(Math.max(levelRecord.getStars(), old.getStars()));

					ContentValues contentValues = new ContentValues();
					contentValues.put("highscore", Integer.valueOf(levelRecord.getScore()));
					contentValues.put("stars", Integer.valueOf(levelRecord.getStars()));

					// The where clause matches the table's primary key, so at most one row is
					// updated.
					this.database.update(tableName, contentValues, "((episodeId = ?)AND(level = ?))", new String[] { integerFormat.format(levelRecord.getEpisodeIndex()), integerFormat.format(levelRecord.getLevelIndex()) });
				}
				else
					return false;
			}

			return true;
		}
		return false;
	}

	/**
	 * Returns the one row for this episode and level, or null when there is none; the primary key
	 * allows at most one match.
	 */
	public final LevelRecord getScore(int episodeIndex, int levelIndex) {
		ArrayList records = readScores(this.database.query(tableName, columns, "((episodeId = ?)AND(level = ?))", new String[] { integerFormat.format(episodeIndex), integerFormat.format(levelIndex) }, null, null, orderBy));
		return ((records == null) || (records.size() == 0)) ? null : (LevelRecord)records.get(0);
	}

	/**
	 * Returns every row of one episode, ordered by level, or an empty list when the episode has
	 * none.
	 */
	public final ArrayList getScores(int episodeId) {
		return readScores(this.database.query(tableName, columns, "(episodeId = ?)", new String[] { integerFormat.format(episodeId) }, null, null, orderBy));
	}

	/**
	 * Builds one LevelRecord per row and closes the cursor in finally even if reading fails; the
	 * result is never null.
	 */
	private static ArrayList readScores(Cursor cursor) {
		final int episodeIdCol = cursor.getColumnIndex("episodeId");
		final int levelIndexCol = cursor.getColumnIndex("level");
		final int scoreCol = cursor.getColumnIndex("highscore");
		final int starsCol = cursor.getColumnIndex("stars");
		
		ArrayList ret = new ArrayList();
		try {
			while(cursor.moveToNext()) {
				ret.add(new LevelRecord(cursor.getInt(episodeIdCol), cursor.getInt(levelIndexCol), cursor.getInt(scoreCol), cursor.getInt(starsCol)));
			}
		}
		finally {
			closeCursor(cursor);
		}
		return ret;
	}

	/**
	 * Closes the database opened by the constructor; the store cannot be used after this.
	 */
	public final void close() {
		this.database.close();
	}

	/**
	 * Errors from closing are ignored so that they cannot replace the result or an exception
	 * already leaving the finally blocks that call this.
	 */
	private static void closeCursor(Cursor cursor) {
		if(cursor != null) {
			try {
				cursor.close();
			}
			catch(Exception e) {
			}
		}
	}
}
