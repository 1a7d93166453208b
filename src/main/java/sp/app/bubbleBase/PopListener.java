package sp.app.bubbleBase;

/**
 * Receives the colours of popped bubbles and whether the streak ended.
 */
public interface PopListener
{
	void onPop(int[] colours, boolean streakBroken);
}
