package sp.app.util;

/**
 * Resource id of a drawable.
 */
public final class DrawableIds {

	public static final int drawableId = 2130968579;

	public static final int starAnimation = drawableId;

}
