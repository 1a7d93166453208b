package sp.app.bubblePop.levels;

import android.util.SparseArray;

import sp.app.bubblePop.R;

/**
 * Episode collection.
 * 
 */
public final class EpisodeRegistry {
	/**
	 * Level episode collection.
	 */
	public static Episode[] episodes = new Episode[] {
			new Episode(0, "Pack001_Introduction",
					R.string.episode_level_pack_001_introduction),
			new Episode(1, "Pack002_SideGravity",
					R.string.pref_side_gravity) };

	/**
	 * Semi-constant which contains episode data keyed by episode ID.
	 */
	public static SparseArray<Episode> episodesById;

	static {
		// Builds the lookup by id once at class load. A duplicate id would replace the earlier
		// entry.
		episodesById = new SparseArray<Episode>();

		for (int x = 0; x < episodes.length; x++) {
			// The lookup holds the same objects as the array, so ids must be unique for the two to
			// stay in step.
			episodesById.put(episodes[x].getId(), episodes[x]);
		}
	}

	/**
	 * Intent extra key for the episode ID.
	 */
	public static String episodeExtraKey = "PARAM_EXTRA_EPISODE";

	/**
	 * Intent extra key for the level index.
	 */
	public static String levelExtraKey = "PARAM_EXTRA_LEVEL";
}
