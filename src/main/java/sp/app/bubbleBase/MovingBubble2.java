/*
 * Slides a bubble from a screen point to its target cell's point at a fixed 80/24 units per frame
 * on each axis separately, so its path runs diagonally and then straight. An axis snaps to the
 * target once it is within one step, and its delta becomes zero. hasArrived reports that both axes
 * are done, which update uses to clear the target cell's link.
 */
package sp.app.bubbleBase;

import android.graphics.PointF;

public final class MovingBubble2
{
	final BubblePopRenderer owner;
	private GridCell target;
	private PointF position;
	private PointF targetPosition;
	private int colour;
	private float deltaX;
	private float deltaY;
	private boolean firstFrame;
	public MovingBubble2(BubblePopRenderer owner, PointF from, PointF to, GridCell target, int colour)
	{
		this.owner = owner;
		firstFrame = true;
		this.target = target;
		this.colour = colour;
		position = from;
		targetPosition = to;

		if (Math.abs(position.x - targetPosition.x) < 80f / 24f)
		{
			position.x = targetPosition.x;
			deltaX = 0;
		} else if (position.x < targetPosition.x)
		{
			deltaX = 80f / 24f;
		} else
		{
			deltaX = -80f / 24f;
		}
		if (Math.abs(position.y - targetPosition.y) < 80f / 24f)
		{
			position.y = targetPosition.y;
			deltaY = 0;
		} else if (position.y < targetPosition.y)
		{
			deltaY = 80f / 24f;
		} else
		{
			deltaY = -80f / 24f;
		}
	}

	public final PointF getPosition()
	{
		return position;
	}

	public final GridCell getTarget()
	{
		return target;
	}

	public final PointF advance(float scale, float fpsFactor)
	{
		if (firstFrame)
		{
			firstFrame = false;
			return position;
		}
		position.set(position.x + deltaX * fpsFactor * scale, position.y + deltaY * fpsFactor * scale);
		// Example at scale and fpsFactor 1, moving from x 0 to 8: the steps reach 3.33 and then
		// 6.67, which is within 3.33 of 8, so x snaps to 8.
		if (deltaX != 0 && Math.abs(position.x - targetPosition.x) < 80f / 24f * fpsFactor * scale)
		{
			position.x = targetPosition.x;
			deltaX = 0;
		}
		if (deltaY != 0 && Math.abs(position.y - targetPosition.y) < 80f / 24f * fpsFactor * scale)
		{
			position.y = targetPosition.y;
			deltaY = 0;
		}
		return position;
	}

	public final boolean hasArrived()
	{
		return deltaX == 0 && deltaY == 0;
	}

	public final int getColour()
	{
		return colour;
	}
}
