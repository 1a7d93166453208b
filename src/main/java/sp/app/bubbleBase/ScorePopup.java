/*
 * Floats a line of text upward at 20/6 units per frame while its alpha drops by 5 per frame from
 * 255, so it finishes after about 51 frames at 45 fps, or sooner once it rises above the top edge.
 */
package sp.app.bubbleBase;

import android.graphics.PointF;

public final class ScorePopup
{
	final BubblePopRenderer owner;
	private PointF position;
	private String text;
	private float alpha;

	public ScorePopup(BubblePopRenderer owner, PointF position, String text)
	{
		this.owner = owner;
		this.position = position;
		this.text = text;
		alpha = 255;
	}

	public final PointF advance(float scale, float fpsFactor)
	{
		position.set(position.x, position.y - 20f / 6f * fpsFactor * scale);
		alpha -= 5f * fpsFactor;
		return position;
	}

	public final int getAlpha()
	{
		// Clamps to 0..255, the range Paint.setAlpha takes.
		int ia = (int) alpha;
		if (ia < 0)
		{
			return 0;
		} else if (ia > 255)
		{
			return 255;
		} else
		{
			return ia;
		}
	}

	public final String getText()
	{
		return text;
	}

	public final PointF getPosition()
	{
		return position;
	}

	public final boolean isFinished()
	{
		return position.y < 0 || alpha <= 0;
	}
}
