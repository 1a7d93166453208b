/*
 * Creates and migrates the highscores database file at schema version 2, with one Highscores table
 * of level, date, who and score columns.
 */
package sp.app.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

final class HighscoreDatabaseHelper extends SQLiteOpenHelper {

	final HighscoreStore store;
	
	HighscoreDatabaseHelper(HighscoreStore store, Context context) {
		super(context, "highscores.db", null, 2);
		this.store = store;

	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Only the 1 to 2 step is handled; any other pair throws, and the exception surfaces from
		// getWritableDatabase. SELECT * copies by column position, so the old table's four columns
		// must be in this order.
		if (oldVersion == 1 && newVersion == 2) {
			try {
				db.beginTransaction();
				
				db.execSQL("ALTER TABLE Highscores RENAME TO HighscoresTmp");
				db.execSQL("CREATE TABLE Highscores (level TEXT, date DATETIME, who TEXT, score REAL)");
				db.execSQL("INSERT INTO Highscores SELECT * FROM HighscoresTmp");
				db.execSQL("DROP TABLE HighscoresTmp");
	
				db.setTransactionSuccessful();
			} finally {
				// If setTransactionSuccessful was not reached, ending the transaction rolls back
				// the rename and the copy.
				db.endTransaction();
			}
		} else {
			throw new RuntimeException(
					String.format("Unsupported upgrade %d to %d", oldVersion, newVersion));
		}
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE Highscores (level TEXT, date DATETIME, who TEXT, score REAL)");
	}

}
