/*
 * Records scores into a bounded list for each level and reads that list back. Each call opens a
 * fresh HighscoreStore and closes it in finally. highestFirst decides whether larger or smaller
 * scores rank better, and maxResults bounds each list.
 */
package sp.app.util;

import android.content.Context;

import java.util.List;

public final class HighscoreManager {

	private int maxResults;
	private boolean highestFirst;
	private Context context;

	public HighscoreManager(Context context, boolean highestFirst, int maxResults) {
		this.context = context;
		this.highestFirst = highestFirst;
		this.maxResults = maxResults;
	}

	/**
	 * Adds the entry when fewer than maxResults rows exist or when it strictly beats the worst
	 * kept row, and returns true only for a new best. Example with highestFirst, maxResults 3 and
	 * [90, 80, 70]: 75 is stored, rows below 70 are removed, and the result is false; 95 returns
	 * true. maxResults must be positive, since with zero the worst-row lookup throws and the catch
	 * yields false.
	 */
	public final boolean isHighscore(HighscoreEntry score) {
		boolean result;
		HighscoreStore store = null;

		try {
			store = new HighscoreStore(this, context);

			List<HighscoreEntry> scores = store.queryScores(score.level, maxResults, highestFirst);
			HighscoreEntry lowestScore = null;
			boolean addToDB = false;

			if (scores != null && scores.size() >= maxResults) {
				lowestScore = scores.get(scores.size() - 1);
				if (highestFirst && lowestScore.score < score.score) {
					addToDB = true;
				} else if (!highestFirst && lowestScore.score > score.score) {
					addToDB = true;
				} else {
					addToDB = false;
				}
			} else {
				addToDB = true;
			}

			if (scores == null || scores.size() == 0) {
				result = true;
			} else {
				HighscoreEntry highestScore = scores.get(0);
				if (highestFirst && highestScore.score < score.score) {
					result = true;
				} else {
					result = !highestFirst && highestScore.score > score.score;
				}
			}

			if (addToDB) {
				store.addScore(score);
				if (lowestScore != null) {
					// Delete lowest scores to keep DB sane
					store.deleteScoresWorseThan(score.level, lowestScore.score, highestFirst);
				}
			}
		} catch (Exception ex) {
			// Catch any exceptions and return false. Shouldn't happen.
			result = false;
		} finally {
			if (store != null) {
				store.close();
			}
		}
		return result;
	}

	/**
	 * Unlike isHighscore, failures propagate to the caller; the store is still closed.
	 */
	public final List<HighscoreEntry> getTopScores(String level) {
		HighscoreStore store = null;
		List<HighscoreEntry> result;
		try {
			store = new HighscoreStore(this, context);
			result = store.queryScores(level, maxResults, highestFirst);
		} finally {
			if (store != null) {
				store.close();
			}
		}
		return result;
	}
	
}
