package sp.app.bubblePop.surface;

/**
 * Interface for listener to receive game play events
 * from a BubblePopView2.
 */
public interface GameEventListener {
}
