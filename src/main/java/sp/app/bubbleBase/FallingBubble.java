/*
 * Animates one bubble knocked off the grid: it starts moving upward at 80/6 units per frame, gains
 * 4/3 units per frame of downward speed, and drifts 2 units per frame left or right at random, all
 * multiplied by fpsFactor and scale.
 */
package sp.app.bubbleBase;

import android.graphics.PointF;

public final class FallingBubble
{
	final BubblePopRenderer owner;
	private PointF position;
	private int colour;
	private float velocityY;
	private float velocityX;
	private boolean firstFrame;
	public FallingBubble(BubblePopRenderer owner, PointF position, int colour)
	{
		this.owner = owner;
		firstFrame = true;
		this.position = position;
		this.colour = colour;
		velocityY = -80f / 6f;
		if (BubblePopRenderer.random.nextBoolean())
		{
			velocityX = 2f;
		} else
		{
			velocityX = -2f;
		}
	}

	public final PointF advance(float scale, float fpsFactor)
	{
		// The first advance leaves the bubble at its cell for one frame.
		if (firstFrame)
		{
			firstFrame = false;
			return position;
		}
		velocityY += 4f / 3f * fpsFactor * scale;
		position.set(position.x + velocityX * fpsFactor * scale, position.y + velocityY * fpsFactor * scale);
		return position;
	}

	public final int getColour()
	{
		return colour;
	}

	public final PointF getPosition()
	{
		return position;
	}
}
