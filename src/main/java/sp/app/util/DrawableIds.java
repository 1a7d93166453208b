package sp.app.util;

/**
 * Resource id of the star animation.
 */
public final class DrawableIds {

	public static final int starAnimation = 2130968579;

}
