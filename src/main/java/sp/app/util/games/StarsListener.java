/*
 * Single-method callback interface, notified through onDone with no arguments.
 */
package sp.app.util.games;

public interface StarsListener {
    public void onDone();
}
