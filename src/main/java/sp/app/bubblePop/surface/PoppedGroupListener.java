/*
 * Receives the scaled scores and whether the report came from play or restore.
 */
package sp.app.bubblePop.surface;

public interface PoppedGroupListener {
    void onGroupPopped(int[] scores, boolean duringPlay);
}
