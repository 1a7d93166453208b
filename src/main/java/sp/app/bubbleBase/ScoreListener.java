package sp.app.bubbleBase;

/**
 * Receives the points just scored and the running total.
 */
public interface ScoreListener
{
	void onScore(int thisScore, int currentScore);
}
