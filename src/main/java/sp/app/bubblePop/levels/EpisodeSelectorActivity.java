/*
 * Lists every episode with its progress, rebuilt on each resume so results from finished levels
 * appear when the user comes back. Stored totals come from LevelScoreStore, rows are plain string
 * maps fed to a SimpleAdapter, and taps go to EpisodeItemClickListener.
 */
package sp.app.bubblePop.levels;

import android.app.Activity;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.SparseArray;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import sp.app.bubblePop.R;

public class EpisodeSelectorActivity extends Activity {
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.episode_selector_activity_layout);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
	}

	@Override
	protected void onResume() {
		super.onResume();
        Episode[] episodes = EpisodeRegistry.episodes;

        // The store is closed in finally so it is released even when reading totals throws.
        LevelScoreStore storage = new LevelScoreStore(this);
        SparseArray<EpisodeProgress> totals;
        
        try {
        	totals = storage.getEpisodeTotals();
        } finally {
        	storage.close();
        }
        
        List<Map<String, String>> data = new LinkedList<Map<String, String>>();
        
		for (int i = 0; i < episodes.length; i++) {
            Map<String, String> row = new HashMap<String, String>();
            Episode episode = episodes[i];

            EpisodeProgress total = totals.get(episode.getId());
            // Episodes with no stored results show as zero progress rather than being left out.
            if (total == null) {
            	total = new EpisodeProgress(episode.getId());
            }
            
            row.put(ListItemKey,
            		episode.getTitle(this));
            row.put(ListItemSubtitle,
            		Integer.toString(total.getLevelsCompleted()) + " / " + Integer.toString(episode.getLevelCount()));
            row.put(ListItemSubtitleStars,
            		Integer.toString(total.getStars()) + " / " + Integer.toString(episode.getLevelCount() * 3));
            
            data.add(row);
        }

        // from and to are parallel: each map key fills the view with the same index in the row
        // layout.
        String[] from = new String[] {ListItemKey, ListItemSubtitle, ListItemSubtitleStars};
        int[] to = new int[] { R.id.list_complex_title, R.id.list_complex_caption, R.id.list_complex_caption_stars};

        ListView lv = (ListView) findViewById(R.id.episodeSelectorList);
        SimpleAdapter adapter = new SimpleAdapter(this, data, R.layout.episode_selector_item, from, to);

        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new EpisodeItemClickListener(this));
	}
	
	/**
	 * These keys only link the row maps to the adapter; they need not match the view IDs.
	 */
	private static final String ListItemKey = "list_complex_title";
	private static final String ListItemSubtitle = "list_complex_caption";
	private static final String ListItemSubtitleStars = "list_complex_caption_stars";
}
