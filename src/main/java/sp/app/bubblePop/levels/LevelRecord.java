package sp.app.bubblePop.levels;

/**
 * Episode level score data.
 * 
 */
public final class LevelRecord implements Comparable {
	/**
	 * Records sort by episode index first, then by level index; score and stars do not affect the
	 * order.
	 */
	private int episodeIndex;
	private int levelIndex;
	private int score;
	private int stars;

	@Override
	public final int compareTo(Object another) {
		int result = 0;
		
		// Throws ClassCastException when compared with anything other than a LevelRecord.
		LevelRecord level = (LevelRecord)another;
		
		if (this.episodeIndex < level.episodeIndex) {
			result = -1;
		} else if (this.episodeIndex > level.episodeIndex) {
			result = 1;
		} else if (this.levelIndex < level.levelIndex) {
			result = -1;
		} else if (this.levelIndex > level.levelIndex) {
			result = 1;
		} else {
			result = 0;
		}
		
		return result;
	}

	public LevelRecord(int episodeIndex, int levelIndex, int score, int stars) {
		this.episodeIndex = episodeIndex;
		this.levelIndex = levelIndex;
		this.score = score;
		this.stars = stars;
	}

	/**
	 * @return the episodeIndex
	 */
	public final int getEpisodeIndex() {
		return episodeIndex;
	}

	/**
	 * @return the levelIndex
	 */
	public final int getLevelIndex() {
		return levelIndex;
	}

	/**
	 * @return the score
	 */
	public final int getScore() {
		return score;
	}

	/**
	 * @return the stars
	 */
	public final int getStars() {
		return stars;
	}

	/**
	 * @param score
	 *            the score to set
	 */
	public final void setScore(int score) {
		this.score = score;
	}

	/**
	 * @param stars
	 *            the stars to set
	 */
	public final void setStars(int stars) {
		this.stars = stars;
	}
}
