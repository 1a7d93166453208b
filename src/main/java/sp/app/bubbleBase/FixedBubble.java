/*
 * Colour and position of a bubble drawn over the grid; colour n uses image n - 1.
 */
package sp.app.bubbleBase;

import android.graphics.PointF;

public final class FixedBubble
{
	private int colour;
	private PointF position;
	
	public final PointF getPosition()
	{
		return position;
	}
	
	public final int getColour()
	{
		return colour;
	}
}
