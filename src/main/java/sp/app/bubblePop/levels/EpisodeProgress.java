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
	 * Stored but never read by any member of this class.
	 */
	private int reserved;

	/**
	 * Creates a new {@code EpisodeProgress} with the given episode ID.
	 * 
	 * @param episodeId
	 *            the episode ID.
	 */
	public EpisodeProgress(int episodeId) {
		// A new episode starts with zero stars, zero completed levels and zero in the reserved
		// field.
		this(episodeId, 0, 0, 0);
	}

	/**
	 * Creates a new {@code EpisodeProgress} with the given episode ID.
	 * 
	 * @param episodeId
	 *            the episode ID.
	 * @param stars
	 *            the number of stars collected.
	 * @param reserved
	 *            the object's reserved field.
	 * @param levelsCompleted
	 *            the number of levels completed.
	 */
	public EpisodeProgress(int episodeId, int stars, int reserved, int levelsCompleted) {
		this.episodeId = episodeId;
		this.stars = stars;
		this.reserved = reserved;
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
