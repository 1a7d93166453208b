/*
 * Lists the stored top scores for one level, using intent extras for the level, its display title,
 * the rank direction, the list size and an optional score format. Each entry becomes a map keyed
 * to the three row text views, and SimpleAdapter binds these maps into the list.
 */
package sp.app.util;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class HighscoresDisplayActivity extends Activity {

	private static final DateFormat dateFormat = DateFormat.getInstance();
	private static NumberFormat rankFormat;
	
	static {
		// Integer format without grouping keeps ranks such as 1000 free of separators.
		rankFormat = NumberFormat.getIntegerInstance();
		rankFormat.setGroupingUsed(false);
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(LayoutIds.highscoresLayout);
		
		// The launching intent must carry extras, since getExtras returns null otherwise. A
		// missing max-results extra reads as 0, which yields an empty list.
		Bundle extras = getIntent().getExtras();
		String level = extras.getString("EXTRA_LEVEL");
		String levelName = extras.getString("EXTRA_LEVEL_NAME");
		boolean highestFirst = extras.getBoolean("EXTRA_HIGHEST_FIRST");
		int maxResults = extras.getInt("EXTRA_MAX_RESULTS");
		String scoreFormat = extras.getString("EXTRA_SCORE_DISPLAY_FORMAT");
		if (scoreFormat == null) {
			// The default shows whole numbers, so 1234.6 displays as 1235.
			scoreFormat = "%.0f";
		}

		TextView levelNameText = (TextView) findViewById(ViewIdRes.levelNameText);
		levelNameText.setText(levelName);

		HighscoreManager mgr = new HighscoreManager(this, highestFirst, maxResults);

		List<HighscoreEntry> highscores = mgr.getTopScores(level);

		List<Map<String,?>> data = new LinkedList<Map<String,?>>();
		for (int i = 0; i < highscores.size(); ++i) {
			data.add(buildRowMap(i + 1, highscores.get(i), scoreFormat));
		}

		SimpleAdapter adapter = new SimpleAdapter(this, data, LayoutIds.highscoreItemLayout,
				new String[]{"ITEM_HIGHSCORE_POSITION",
							"ITEM_HIGHSCORE_SCORE",
							"ITEM_HIGHSCORE_DATE"},
				new int[]{ViewIdRes.highscorePositionText,
							ViewIdRes.highscoreScoreText,
							ViewIdRes.highscoreDateText});
		ListView lv = (ListView) findViewById(ViewIdRes.highscoresList);
		lv.setAdapter(adapter);
	}

	/**
	 * Position 3 becomes 3 followed by a period. A null or unformattable date becomes an empty
	 * string, and scoreFormat must take one floating-point argument or String.format throws.
	 */
	private static Map<String,?> buildRowMap(int position, HighscoreEntry e, String scoreFormat) {
		Map<String,Object> row = new HashMap<String,Object>();
		row.put("ITEM_HIGHSCORE_POSITION", rankFormat.format(position) + ".");
		String scoreText = String.format(scoreFormat, e.score);
		row.put("ITEM_HIGHSCORE_SCORE", scoreText);
		String dateText = "";
		if (e.date != null) {
			try {
				dateText = dateFormat.format(e.date);
			} catch (Exception ex) {}
		}
		row.put("ITEM_HIGHSCORE_DATE", dateText);
		return row;
	}
	
}
