package sp.app.bubblePop.levels;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import sp.app.bubblePop.R;

public class LevelSelectorActivity extends Activity {
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.level_selector_activity_layout);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Bundle extras = getIntent().getExtras();

		int episodeIndex = extras.getInt(EpisodeRegistry.episodeExtraKey);
		Episode episodeData = EpisodeRegistry.episodesById.get(episodeIndex);

		// A missing episode is reported as NullPointerException naming the episode data.
		if (episodeData == null) {
			throw new NullPointerException("episodeStaticData");
		}

		/****************************************
		 * 
		 * READ SAVED SCORES. ............................ This sequence reads
		 * scores from the storage and fills them-up to match the level count.
		 * ....................................... Note: Both the level scores
		 * transfer object and the number of levels are assumed to be sorted.
		 *
		 *****************************************/

		LevelScoreStore levelScoreStorage = new LevelScoreStore(this);
		ArrayList<LevelRecord> levelScores;

		try {
			levelScores = levelScoreStorage.getScores(episodeIndex);
		} finally {
			levelScoreStorage.close();
		}

		int levelCount = episodeData.getLevelCount();

		// Skip 1 iteration to prevent subscript out of bounds.
		for (int x = 0; x < levelScores.size() - 1; x++) {
			// If a score is 2 elements away from the previous one, we are
			// probably missing a level in-between.
			if ((levelScores.get(x).getLevelIndex()) + 1 < levelScores.get(x + 1).getLevelIndex()) {
				LevelRecord missing = new LevelRecord(episodeIndex,
						levelScores.get(x).getLevelIndex() + 1, 0, 0);

				levelScores.add(x + 1, missing);
			}
		}

		// Pads the list up to the level count so every level has a record; fillers have zero score
		// and zero stars.
		for (int x = levelScores.size(); x < levelCount; x++) {
			LevelRecord missing = new LevelRecord(episodeIndex, x, 0, 0);

			// Add the level score. The level score item list should be sorted.
			levelScores.add(missing);
		}

		illuminateView(levelScores, levelCount);
	}

	private void illuminateView(ArrayList<LevelRecord> scores, int levelCount) {
		LinearLayout levelSelectorLinearLayout = (LinearLayout) findViewById(R.id.levelSelectorLinearLayout);

		levelSelectorLinearLayout.removeAllViews();

		View templateRow = getLayoutInflater().inflate(
				R.layout.level_selector_item,
				null);

		// The number of columns per row is the count of leading text ids found in the item layout,
		// at most 8. Ids are counted only until the first one missing.
		int exposedImageCount = 0;

		for (int x = 0; x < levelTextIds.length; x++) {
			if (templateRow.findViewById(levelTextIds[x]) != null) {
				exposedImageCount++;
			} else {
				break;
			}
		}

		if (exposedImageCount == 0) {
			throw new RuntimeException("Invalid 'levelColumnsPerScreen' - equals to zero");
		}

		boolean emptySlotFound = false;

		// The index advances by a whole row at the end of each pass, e.g. 20 levels in 8 columns
		// make rows starting at 0, 8 and 16.
		for (int x = 0; x < levelCount;) {
			// Inflate level item. Set data. Grab next 'levelColumnsPerScreen'
			// elements from the list. Select drawable level completion id
			// depending on level score.

			// Create layout item from the layout file.

			View rowView = getLayoutInflater().inflate(R.layout.level_selector_item, null);

			// A short last row leaves its extra slots at their layout defaults.
			for (int y = 0; (y < exposedImageCount) && ((x + y) < levelCount); y++) {
				// Calculate actual offset. Just access level from the score.
				LevelRecord score = scores.get(x + y);

				// Calculate drawable level completion id.
				int levelCompletionDrawableId = 0;

				// Set level text. Set level completion image.

				TextView levelText = (TextView) rowView.findViewById(levelTextIds[y]);

				String resLevelName = Integer.toString(x + y + 1);

				levelText.setText(resLevelName);

				if (score.getStars() == 1) {
					levelCompletionDrawableId = R.drawable.level_completed_1;
				} else if (score.getStars() == 2) {
					levelCompletionDrawableId = R.drawable.level_completed_2;
				} else if (score.getStars() == 3) {
					levelCompletionDrawableId = R.drawable.level_completed_3;
				} else {
					// Determine if the level is playable. If so, display
					// correct levelOpen image id. If not, display levelLocked
					// image.

					if (!emptySlotFound) {
						// Order of these is important!
						levelCompletionDrawableId = R.drawable.level_open;
						emptySlotFound = true;
					} else {
						levelCompletionDrawableId = R.drawable.level_closed;
					}
				}

				ImageView levelCompletionImage = (ImageView) rowView.findViewById(levelImageIds[y]);
				levelCompletionImage.setImageResource(levelCompletionDrawableId);
				// Save index.
				levelCompletionImage.setTag(x + y);
				levelCompletionImage.setContentDescription(resLevelName);
				levelCompletionImage.setBackgroundResource(R.drawable.background_level_selector_item);

				// Make images focusable. Access of the DPAD is required.
				levelCompletionImage.setClickable(true);
				levelCompletionImage.setFocusable(true);
				levelCompletionImage.setFocusableInTouchMode(false);

				// Locked levels get no click listener, so they cannot be started.
				if (levelCompletionDrawableId != R.drawable.level_closed) {
					levelCompletionImage.setOnClickListener(new LevelSelectClickListener(this));
				}

				if (levelCompletionDrawableId == R.drawable.level_open) {
					levelCompletionImage.requestFocus();
				}
			}

			// Skip extracted elements.
			x = x + exposedImageCount;

			// Add row to the main layout.
			levelSelectorLinearLayout.addView(rowView);
		}
	}

	/**
	 * Starts the play activity for the given episode and level.
	 */
	static void startLevelPlay(Context context, int episodeId, int level) {
		Intent intent = new Intent(context, LevelPlayActivity.class);
		intent.putExtra(EpisodeRegistry.episodeExtraKey, episodeId);
		intent.putExtra(EpisodeRegistry.levelExtraKey, level);
		context.startActivity(intent);
	}

	private static final int[] levelTextIds = new int[] {
			R.id.levelSelectorItemText0,
			R.id.levelSelectorItemText1,
			R.id.levelSelectorItemText2,
			R.id.levelSelectorItemText3,
			R.id.levelSelectorItemText4,
			R.id.levelSelectorItemText5,
			R.id.levelSelectorItemText6,
			R.id.levelSelectorItemText7 };

	private static final int[] levelImageIds = new int[] {
			R.id.levelSelectorItemImage0,
			R.id.levelSelectorItemImage1,
			R.id.levelSelectorItemImage2,
			R.id.levelSelectorItemImage3,
			R.id.levelSelectorItemImage4,
			R.id.levelSelectorItemImage5,
			R.id.levelSelectorItemImage6,
			R.id.levelSelectorItemImage7 };
}
