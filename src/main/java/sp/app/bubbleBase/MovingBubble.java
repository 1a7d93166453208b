/*
 * Colour and pixel position of a bubble drawn over the grid; colour 0 or less is not drawn.
 */
package sp.app.bubbleBase;

import android.graphics.PointF;

public final class MovingBubble
{
	private int colour;
	private PointF position;
	
	public final int getColour()
	{
		return colour;
	}
	
	public final PointF getPosition()
	{
		return position;
	}
}
