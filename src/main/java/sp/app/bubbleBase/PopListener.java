package sp.app.bubbleBase;

/**
 * Receives the final scores once no group is left, and whether that happened during play.
 */
public interface PopListener
{
	void onPop(int[] scores, boolean duringPlay);
}
