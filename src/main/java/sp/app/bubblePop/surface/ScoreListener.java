package sp.app.bubblePop.surface;

/**
 * Interface to listen to score events from a BubblePopView2.
 */
public interface ScoreListener {

    /**
     * Receive a score event.
     * @param playerId player index
     * @param score score
     */
    void onScore(int playerId, int score);
}
