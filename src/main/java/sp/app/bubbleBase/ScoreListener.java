package sp.app.bubbleBase;

/**
 * Receives a player's running score.
 */
public interface ScoreListener
{
	void onScore(int playerId, int score);
}
