package sp.app.bubblePop.levels;

import android.content.Context;

/**
 * A level episode: its id, the asset holding its levels and its title.
 * 
 */
public final class Episode {
	/** Number of levels in every shipped level asset. */
	private static final int levelCount = 10;

	private int id;
	private String assetName;
	private int titleResId;

	public Episode(int id, String assetName, int titleResId) {
		this.id = id;
		this.assetName = assetName;
		this.titleResId = titleResId;
	}

	public final int getId() {
		return id;
	}

	public final String getTitle(Context context) {
		return context.getString(titleResId);
	}

	public final String getAssetName() {
		return assetName;
	}

	public final int getLevelCount() {
		// Every episode returns the same fixed count; it is not read from the asset.
		return levelCount;
	}
}
