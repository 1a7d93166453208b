package sp.app.bubblePop.surface;

/**
 * Interface to listen to sound events from a BubblePopViewThread.
 */
public interface SoundListener {

    /**
     * Called when a sound should be played.
     */
    void playSound();
}
