package sp.app.bubblePop;

/**
 * Marker interface for an {@code Activity} that shows the EULA.
 */
interface EulaHost {
}
