package sp.app.bubblePop.levels;

/**
 * Score totals of a level episode.
 * 
 */
public final class EpisodeProgress {
	/** The episode ID. */
	private int episodeId;

	/** Number of levels completed. */
	private int levelsCompleted;

	/** Sum of stars collected for the episode. */
	private int stars;

	/**
	 * Sum of the best scores of the episode's levels; stored but never read by any member of this
	 * class.
	 */
	private int scoreSum;

	/**
	 * Creates a new {@code EpisodeProgress} with the given episode ID.
	 * 
	 * @param episodeId
	 *            the episode ID.
	 */
	public EpisodeProgress(int episodeId) {
		// A new episode starts with zero stars, zero completed levels and a zero score sum.
		this(episodeId, 0, 0, 0);
	}

	/**
	 * Creates a new {@code EpisodeProgress} with the given episode ID.
	 * 
	 * @param episodeId
	 *            the episode ID.
	 * @param stars
	 *            the number of stars collected.
	 * @param scoreSum
	 *            the sum of the level scores.
	 * @param levelsCompleted
	 *            the number of levels completed.
	 */
	public EpisodeProgress(int episodeId, int stars, int scoreSum, int levelsCompleted) {
		this.episodeId = episodeId;
		this.stars = stars;
		this.scoreSum = scoreSum;
		this.levelsCompleted = levelsCompleted;
	}

	/**
	 * @return the stars
	 */
	public final int getStars() {
		return stars;
	}

	/**
	 * @return the levelsCompleted
	 */
	public final int getLevelsCompleted() {
		return levelsCompleted;
	}
}
