/*
 * Runs the free game screen around a BubblePopView2 that this activity sets up as its own score
 * and popped-group listener and whose undo button it wires to undo. Score reports rewrite the
 * score label. The options menu opens settings, or starts a new board. Coming back from settings
 * reloads them, and a new board starts only when the rules key string has changed. When a popped
 * group comes with duringPlay set, the first score is offered to the highscores for the current
 * rules key, and the highscores screen opens. The view is reset in onResume, stopped in onPause
 * and released in onDestroy.
 */
package sp.app.bubblePop;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import java.util.Date;

import sp.app.bubblePop.surface.BubblePopView2;
import sp.app.bubblePop.surface.PoppedGroupListener;
import sp.app.bubblePop.surface.ScoreListener;
import sp.app.util.HighscoreEntry;
import sp.app.util.HighscoreManager;
import sp.app.util.HighscoresDisplayActivity;

/**
 * The free game: a random board under the current settings; at game over the score goes to the
 * highscores of those settings, which are then shown.
 */
public class BubblePopActivity2 extends Activity implements ScoreListener, PoppedGroupListener, View.OnClickListener {
	/** Number of highscores kept for each set of rules. */
	private static final int maxHighscores = 10;

	private TextView scoreLabel;
	private BubblePopView2 bubblePopView;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bubble_pop_activity_layout);
		// The volume keys then adjust the music stream while this screen is in front.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// Settings are loaded before the view is configured, because the colour-blind flag read
		// just below comes from them.
		GameSettings.instance.loadSettings(this);

		scoreLabel = (TextView) findViewById(R.id.textViewScore);
		bubblePopView = (BubblePopView2) findViewById(R.id.bubblePopView);
		bubblePopView.setColourBlind(GameSettings.instance.isColorBlindMode());
		bubblePopView.setScoreListener(this);
		bubblePopView.setPoppedGroupListener(this);
		findViewById(R.id.buttonUndo).setOnClickListener(this);

		// A restored view keeps its board.
		if (savedInstanceState == null) {
			bubblePopView.newGame();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.level_play_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		switch (menuItem.getItemId()) {
		case R.id.settings:
			// The request code 2 is the one onActivityResult checks for, so both places must keep
			// the same value.
			startActivityForResult(new Intent(this, BubblePopPreferencesActivity.class), 2);
			return true;
		case R.id.new_game:
			bubblePopView.newGame();
			return true;
		default:
			return false;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 2) {
			// The key is captured before the reload, so it can be compared with the key of the
			// reloaded settings.
			String rules = GameSettings.instance.toKeyString();
			GameSettings.instance.loadSettings(this);
			bubblePopView.setColourBlind(GameSettings.instance.isColorBlindMode());
			// A board is played and filed under one set of rules.
			if (!rules.equals(GameSettings.instance.toKeyString())) {
				bubblePopView.newGame();
			}
		}
	}

	@Override
	public void onClick(View v) {
		bubblePopView.undo();
	}

	@Override
	public void onScore(int playerId, int score) {
		// Produces "<score label>: 42" for a score of 42, with the label taken from the string
		// resource.
		scoreLabel.setText(String.format("%s: %d", getString(R.string.score), Integer.valueOf(score)));
	}

	@Override
	public void onGroupPopped(int[] scores, boolean duringPlay) {
		if (duringPlay) {
			String key = GameSettings.instance.toKeyString();
			// The entry is filed under the rules key with an empty name and only the score at
			// index 0.
			new HighscoreManager(this, true, maxHighscores).isHighscore(new HighscoreEntry(key, new Date(), "", scores[0]));

			Intent intent = new Intent(this, HighscoresDisplayActivity.class);
			// These extras name the list to show, give its readable title, order it highest first
			// and cap it at the same maxHighscores used when filing.
			intent.putExtra("EXTRA_LEVEL", key);
			intent.putExtra("EXTRA_LEVEL_NAME", GameSettings.instance.describeSettings(this));
			intent.putExtra("EXTRA_HIGHEST_FIRST", true);
			intent.putExtra("EXTRA_MAX_RESULTS", maxHighscores);
			startActivity(intent);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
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
	}
}
