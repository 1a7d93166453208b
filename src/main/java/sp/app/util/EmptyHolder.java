/*
 * Declares a public final class with no members at all.
 */
package sp.app.util;

public final class EmptyHolder {
}
