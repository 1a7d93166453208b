/*
 * Opens LevelRecords.db at schema version 3 and creates the EpisodeLevelScores table that
 * LevelScoreStore uses, keyed on episodeId and level so each level has one row.
 */
package sp.app.bubblePop.levels;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

final class ScoreDatabaseHelper extends SQLiteOpenHelper {

	ScoreDatabaseHelper(Context context) {
		super(context, "LevelRecords.db", null, 3);
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		db.beginTransaction();
		try {
			db.execSQL("CREATE TABLE EpisodeLevelScores (episodeId INTEGER, level INTEGER, highscore INTEGER, stars INTEGER, PRIMARY KEY(episodeId ASC, level ASC))");
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Opening a database stored at a version lower than 3 reaches this method and fails with
		// this exception.
		throw new RuntimeException("onUpgrade not supported");
	}

}
