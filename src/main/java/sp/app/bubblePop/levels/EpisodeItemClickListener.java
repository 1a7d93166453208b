/*
 * List click handler on the episode selector that opens the level selector for the tapped episode.
 */
package sp.app.bubblePop.levels;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class EpisodeItemClickListener implements AdapterView.OnItemClickListener {
	final EpisodeSelectorActivity episodeSelector;
	
	EpisodeItemClickListener(EpisodeSelectorActivity episodeSelector) {
		this.episodeSelector = episodeSelector;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		// pos indexes EpisodeRegistry.episodes directly, which works because the selector builds
		// its rows in that array's order.
		Episode levelData = EpisodeRegistry.episodes[pos];

		// Start a 'levels' activity and pass-in the selected level
		// series ID.
		Intent intent = new Intent(episodeSelector, LevelSelectorActivity.class);
		
		// Passes the episode ID rather than the position; the level selector looks it up in
		// episodesById.
		intent.putExtra(EpisodeRegistry.episodeExtraKey, levelData.getId());
		episodeSelector.startActivity(intent);
	}
}
