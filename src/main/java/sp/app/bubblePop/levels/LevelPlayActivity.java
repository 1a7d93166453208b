package sp.app.bubblePop.levels;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Tracker;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;
import java.util.zip.GZIPInputStream;

import sp.app.bubblePop.BubblePopPreferencesActivity;
import sp.app.bubblePop.GameSettings;
import sp.app.bubblePop.R;
import sp.app.bubblePop.surface.BubblePopView2;
import sp.app.util.AppRater;
import sp.app.util.games.StarsView;

/**
 * Level play activity.
 * <p>
 * Starts level playback for a given level and episode.
 * 
 */
public class LevelPlayActivity extends Activity {
	/** The label showing current level. */
	private TextView levelLabel;

	/** The label showing current score. */
	TextView scoreLabel;

	/** The label showing saved high score. */
	private TextView highscoreLabel;

	/** The next level button. */
	Button nextButton;

	/** The menu button. */
	private Button menuButton;

	/** The retry button. */
	private Button retryButton;

	Button undoButton;

	/** Current level */
	int currentLevel;

	int levelBubbleLimit;

	int starThreshold;

	int threeStarScore;

	/** The game view. */
	BubblePopView2 bubblePopView;

	View gameOverLayout;
	StarsView starsView;
	TextView loseScoreLabel;
	TextView loseScoreNeededLabel;
	TextView gameOverTitle;

	/** Sound pool instance. */
	SoundPool soundPool;
	int starHitSoundId;
	int loseSoundId;

	Tracker analyticsTracker;

	private NumberFormat numberFormat = NumberFormat.getIntegerInstance(Locale.US);

	/**
	 * Length of a single level's line in the level asset, in characters.
	 */
	private static int levelLineLength = 264;

	/**
	 * Offset of the level's encoded data in its line.
	 */
	private static int levelDataOffset = 18;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater menuInflater = getMenuInflater();
		menuInflater.inflate(R.menu.level_play_menu, menu);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		// Returns false for items not handled here, so the framework can pass them on.
		boolean retVal = true;

		switch (menuItem.getItemId()) {
		case R.id.settings: {
			Intent intent = new Intent(this, BubblePopPreferencesActivity.class);
			// Request code 2 is the one onActivityResult checks before reloading settings.
			intent.putExtra("EXTRA_PARAM_GAME_SETTING_TYPE", 1);
			startActivityForResult(intent, 2);
		}
			break;
		case R.id.new_game: {
			this.hideGameOverLayout();
			this.startLevel();
			// Forces a redraw so the new level shows at once.
			bubblePopView.invalidate();
		}

			break;
		default:
			retVal = false;
			break;

		}

		return retVal;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 2) {
			GameSettings.instance.loadSettings(this);
			// Settings may have changed while the preferences screen was open, so they are
			// reloaded and applied to the view.
			bubblePopView.setColourBlind(GameSettings.instance.isColorBlindMode());
		}
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.level_play_activity_layout);

		// Clearing the window background avoids drawing a background behind the full-screen game
		// view.
		getWindow().setBackgroundDrawable(null);

		AppRater.showRatePromptIfDue(this, getString(R.string.app_name_universal));

		// Activate music stream volume control for sound effects.
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);

		// Load settings.
		GameSettings.instance.loadSettings(this);

		// Create the sound pool instance and pre-load samples.
		soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);

		starHitSoundId = soundPool.load(this, R.raw.star_hit, 0);
		loseSoundId = soundPool.load(this, R.raw.you_lose, 0);

		starsView = (StarsView) findViewById(R.id.stars_view_win);
		starsView.setListener(new LevelRestartListener(this));
		gameOverLayout = findViewById(R.id.game_over_layout);
		gameOverTitle = (TextView) findViewById(R.id.game_over_title);
		loseScoreLabel = (TextView) findViewById(R.id.lose_layout_score);
		loseScoreNeededLabel = (TextView) findViewById(R.id.lose_layout_score_needed);
		menuButton = (Button) findViewById(R.id.button_menu);
		retryButton = (Button) findViewById(R.id.button_retry);
		nextButton = (Button) findViewById(R.id.button_next);

		nextButton.setOnClickListener(new NextClickListener(this));
		menuButton.setOnClickListener(new ExitClickListener(this));
		retryButton.setOnClickListener(new RetryClickListener(this));

		// Find and attach to main views.
		levelLabel = (TextView) findViewById(R.id.textViewLevel);
		scoreLabel = (TextView) findViewById(R.id.textViewScore);
		highscoreLabel = (TextView) findViewById(R.id.textViewHighscore);
		bubblePopView = (BubblePopView2) findViewById(R.id.bubblePopView);
		bubblePopView.setColourBlind(GameSettings.instance.isColorBlindMode());
		bubblePopView.setPoppedGroupListener(new LevelEndHandler(this));
		bubblePopView.setScoreListener(new ScoreTextUpdater(this));

		undoButton = (Button) findViewById(R.id.buttonUndo);
		undoButton.setOnClickListener(new ControlClickListener(this));

		// Load level list data.
		if (savedInstanceState != null) {
			currentLevel = savedInstanceState.getInt("mCurrentLevel");
		} else {
			Bundle extras = getIntent().getExtras();
			currentLevel = extras.getInt(EpisodeRegistry.levelExtraKey);
		}

		// Start level.
		startLevel();

		// Hide the game over overlay.
		hideGameOverLayout();
	}

	/**
	 * Plays the given sound if sound is enabled in the settings.
	 */
	static void playSound(LevelPlayActivity activity, int soundId) {
		if (GameSettings.instance.isSoundEnabled()) {
			activity.soundPool.play(soundId, 1.0f, 1.0f, 0, 0, 1.0f);
		}
	}

	@Override
	public void onStart() {
		super.onStart();

		EasyTracker.getInstance().activityStart(this);
		analyticsTracker = EasyTracker.getTracker();
	}

	@Override
	public void onStop() {
		super.onStop();

		// Errors from the analytics library while stopping are ignored so they cannot crash the
		// activity.
		try {
			EasyTracker.getInstance().activityStop(this);
		} catch (Throwable t) {

		}
	}

	final void hideGameOverLayout() {
		gameOverLayout.setVisibility(View.GONE);
		undoButton.setEnabled(true);
		bubblePopView.setEnabled(true);
	}

	static void retryLevel(LevelPlayActivity activity) {
		activity.hideGameOverLayout();
		activity.startLevel();
	}

	static void nextLevel(LevelPlayActivity activity) {
		activity.hideGameOverLayout();
		activity.currentLevel++;

		// The episode id comes from the starting intent, so nextLevel never leaves the current
		// episode.
		int episodeId = activity.getIntent().getExtras().getInt(EpisodeRegistry.episodeExtraKey);
		Episode episode = EpisodeRegistry.episodesById.get(episodeId);

		// Stay on the episode's last level.
		if (activity.currentLevel >= episode.getLevelCount()) {
			activity.currentLevel = episode.getLevelCount() - 1;
		}

		activity.startLevel();
	}

	final void startLevel() {
		// Extract level data by episode index.
		Bundle extras = getIntent().getExtras();
		int episodeId = extras.getInt(EpisodeRegistry.episodeExtraKey);

		// Access level data.
		Episode levelData = EpisodeRegistry.episodesById.get(episodeId);

		// An unknown episode id is a fatal error, as there is no level data to fall back to.
		if (levelData == null) {
			throw new RuntimeException("Failed to load levels data for episode: " + Integer.toString(episodeId));
		}

		// Read highscore.
		LevelScoreStore scoreStorage = new LevelScoreStore(this);
		try {
			LevelRecord record = scoreStorage.getScore(episodeId, currentLevel);

			if (record != null) {
				highscoreLabel.setText(String.format("%s: %d", getString(R.string.highscore),
						record.getScore()));
			} else {
				highscoreLabel.setText("");
			}
		} finally {
			scoreStorage.close();
		}

		// Read level data.
		String levelString = readLevelString(this, levelData.getAssetName(), currentLevel);

		if (levelString == null) {
			throw new RuntimeException(String.format(
					"Failed to load levelString for episode: %d, level: %d ",
					Integer.valueOf(episodeId),
					Integer.valueOf(currentLevel)));
		}

		// The encoded bubbles start at a fixed offset of 18 characters; the text before it holds
		// the space-separated numbers parsed below.
		String levelbubbleString = levelString.substring(levelDataOffset);

		// Load level.
		bubblePopView.loadGame(1, levelbubbleString);

		String[] parts = sp.app.util.StringSplitter.split(levelString, " ");

		try {
			// The first three space-separated fields are the scores for one, two and three stars,
			// parsed with US number format. A malformed header ends in a RuntimeException that
			// carries the whole line.
			levelBubbleLimit = numberFormat.parse(parts[0]).intValue();

			starThreshold = numberFormat.parse(parts[1]).intValue();

			threeStarScore = numberFormat.parse(parts[2]).intValue();
		} catch (ParseException e) {
			throw new RuntimeException(levelString, e);
		}

		levelLabel.setText(String.format("%s: %d (%d)", getString(R.string.level),
				currentLevel + 1, // level -> human-readable level no.
				levelBubbleLimit));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;

		// The back key asks for confirmation instead of leaving straight away; all other keys go
		// to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(R.string.msg_quit_game);
			builder.setNegativeButton(R.string.no, new DismissDialogListener(this));
			builder.setPositiveButton(R.string.yes, new ExitDialogListener(this));
			builder.show();
		} else {
			result = super.onKeyDown(keyCode, event);
		}

		return result;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Save UI state changes to the savedInstanceState.
		// This bundle will be passed to onCreate if the process is
		// killed and restarted.
		super.onSaveInstanceState(outState);

		outState.putInt("mCurrentLevel", currentLevel);
	}

	@Override
	public void onResume() {
		super.onResume();

		// The game view is stopped in onPause and reset here, so play always resumes from a fresh
		// view state.
		bubblePopView.reset();
	}

	@Override
	public void onPause() {
		super.onPause();

		bubblePopView.stop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		bubblePopView.release();
		// The sound pool is released last, after the view, once the activity is gone.
		soundPool.release();
	}

	/**
	 * Reads and returns a level string from the given gzip-compressed asset
	 * file, skipping ahead to the level's line.
	 * 
	 * @param context
	 *            the current context.
	 * @param assetName
	 *            the asset name.
	 * @param level
	 *            the level number.
	 * @return the {@code String} holding level string data or {@code null} if
	 *         the asset has no line for the level.
	 */
	private static String readLevelString(Context context, String assetName, int level) {
		// Only the underlying asset stream is closed in the finally block; this also ends the gzip
		// and reader wrappers built on it.
		InputStream bis = null;
		String retVal = null;

		try {
			bis = context.getAssets().open(assetName);
			GZIPInputStream gzip = new GZIPInputStream(bis);
			InputStreamReader is = new InputStreamReader(gzip);

			if (level > 0) {
				// Every line is assumed to be exactly 264 characters including the line break, so
				// level n starts at 264 * n, e.g. level 2 at 528. skip counts decompressed
				// characters.
				is.skip(levelLineLength * level);
			} // else, at start of the file.

			// The loop reads lines until the counter reaches the level; on end of input it stops
			// with null.
			int levelRead = level - 1;
			BufferedReader r = new BufferedReader(is);
			String line = null;

			do {
				line = r.readLine();
			} while ((line != null)
					&& ((++levelRead) != (level)));

			retVal = line;
		} catch (IOException e) {
			throw new RuntimeException(e);
		} finally {
			if (bis != null) {
				try {
					bis.close();
				} catch (IOException e) {
				}
			}
		}

		return retVal;
	}
}
