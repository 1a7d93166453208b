package sp.app.bubbleBase;

import android.graphics.PointF;

/**
 * A bubble that drops under gravity with a small random sideways drift.
 */
public final class FallingBubble
{
	final BubblePopRenderer owner;
	private PointF Position;
	private int Colour;
	private float velU;
	private float velV;
	private boolean firstFrame;
	public FallingBubble(BubblePopRenderer owner, PointF position, int colour)
	{
		this.owner = owner;
		firstFrame = true;
		Position = position;
		Colour = colour;
		// Starts moving upward, then gravity adds 4/3 per frame unit, so it rises for about ten
		// frames before falling.
		velU = -80f / 6f;
		if (BubblePopRenderer.random.nextBoolean())
		{
			velV = 2f;
		} else
		{
			velV = -2f;
		}
	}

	public final PointF advance(float scale, float fpsFactor)
	{
		// The first call returns without moving so the spawn frame shows the bubble at its cell.
		if (firstFrame)
		{
			firstFrame = false;
			return Position;
		}
		velU += 4f / 3f * fpsFactor * scale;
		Position.set(Position.x + velV * fpsFactor * scale, Position.y + velU * fpsFactor * scale);
		return Position;
	}

	public final int getColour()
	{
		return Colour;
	}

	public final PointF getPosition()
	{
		return Position;
	}
}
