/*
 * Abstract Android view that draws a subclass-supplied BubbleGrid, then lists of moving and fixed
 * bubbles, using one of two sets of eight bubble images (normal or colourblind). onSizeChanged
 * works out a scale that fits the grid into the view at 34 board units per cell and reloads every
 * image at 32 units times that scale. onDraw does nothing until a size is known. It then picks the
 * image set and paints grid cells mirrored, with column 0 on the right and row 0 at the bottom,
 * before painting the moving and then the fixed bubbles on top.
 */
package sp.app.bubbleBase;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

import sp.app.util.BackgroundImage;

public abstract class BubbleBoardView extends View
{
	private static final Random random = new Random(new Date().getDate());
	/**
	 * Index i holds the image for colour value i + 1, since onDraw looks up bitmaps[value - 1];
	 * colour values 1 to 8 have images.
	 */
	private static final String[] bubbleImagePaths = {
			"gfx/bubble_1.png",
			"gfx/bubble_2.png",
			"gfx/bubble_3.png",
			"gfx/bubble_4.png",
			"gfx/bubble_5.png",
			"gfx/bubble_6.png",
			"gfx/bubble_7.png",
			"gfx/bubble_8.png"
	};
	/**
	 * Parallel to bubbleImagePaths: the same index is the same colour, so switching sets keeps
	 * every bubble's colour value meaning the same thing.
	 */
	private static final String[] colourblindImagePaths = {
		"gfx/bubble_colourblind_1.png",
		"gfx/bubble_colourblind_2.png",
		"gfx/bubble_colourblind_3.png",
		"gfx/bubble_colourblind_4.png",
		"gfx/bubble_colourblind_5.png",
		"gfx/bubble_colourblind_6.png",
		"gfx/bubble_colourblind_7.png",
		"gfx/bubble_colourblind_8.png"
	};
	
	//properties
	private float boardWidth = 0.0f;
	/**
	 * Both stay 0 until onSizeChanged runs, and onDraw returns early while either is 0.
	 */
	private float boardHeight = 0.0f;
	/**
	 * Pixels per board unit: a cell spans 34 units and an image 32, leaving a 2-unit gap between
	 * bubbles.
	 */
	private float scale = 1.0f;

	//graphics
	private BackgroundImage[] normalBitmaps;
	private BackgroundImage[] colourblindBitmaps;
	private boolean useColourblind;
	
	//temp variables (keeps object creation out of draw loop)
	private PointF drawPosition = new PointF();
	private PointF scratchPointA = new PointF();
	private PointF scratchPointB = new PointF();
	
	/**
	 * Called from both onDraw and onSizeChanged, so it must return a grid with at least one row
	 * before the first layout.
	 */
	protected abstract BubbleGrid getBubbleGrid();
	
	/**
	 * Raw lists; onDraw casts their items to FixedBubble and MovingBubble.
	 */
	private ArrayList fixedBubbles;
	private ArrayList movingBubbles;
	
	public BubbleBoardView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		
		init();
	}
	
	public BubbleBoardView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		
		init();
	}
	
	/**
	 * Only creates the image holders from their paths; they are loaded at a size in onSizeChanged.
	 */
	private void init()
	{
		Log.d("BubblePopView", "init");
		setSaveEnabled(true);
		
		useColourblind = false;
		
		movingBubbles = new ArrayList();
		fixedBubbles = new ArrayList();
		
		normalBitmaps = new BackgroundImage[bubbleImagePaths.length];
		
		for (int i = 0; i < normalBitmaps.length; i++)
		{
			normalBitmaps[i] = new BackgroundImage(bubbleImagePaths[i]);
		}
		
		colourblindBitmaps = new BackgroundImage[colourblindImagePaths.length];
		
		for (int i = 0; i < colourblindBitmaps.length; i++)
		{
			colourblindBitmaps[i] = new BackgroundImage(colourblindImagePaths[i]);
		}
	}

	@Override
	public void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		
		if (boardWidth == 0.0f || boardHeight == 0.0f)
			return;
		BackgroundImage[] bitmaps;
		if (!useColourblind)
		{
			bitmaps = normalBitmaps;
		}
		else
		{
			bitmaps = colourblindBitmaps;
		}
		
		BubbleGrid grid = getBubbleGrid();
		
		for (int row = 0; row < grid.getRows(); row++)
		{
			for (int col = 0; col < grid.getColumns(); col++)
			{
				int value = grid.getValue(row, col);
				
				// Cells holding a link, which BubbleGrid.moveCell sets on a bubble's new cell, are
				// skipped here.
				if (value != 0 && grid.getLink(row, col) == null)
				{
					// Mirrored placement: with 10 columns, col 0 gives x = 1 + 9 * 34 = 307 units
					// and col 9 gives x = 1. The next line converts units to pixels.
					drawPosition.set(1.0f + (getBubbleGrid().getColumns() - col - 1) * 34, 1.0f + (getBubbleGrid().getRows() - row - 1) * 34);
					drawPosition.set(drawPosition.x * scale, drawPosition.y * scale);
					
					if (value > 0)
					{
						canvas.drawBitmap(bitmaps[value - 1].getBitmap(), drawPosition.x, drawPosition.y, null);
					}
				}
			}
		}
		
		// Moving bubble positions are drawn as given, without multiplying by scale.
		for (int i = 0; i < movingBubbles.size(); i++)
		{
			MovingBubble bubble = (MovingBubble)movingBubbles.get(i);
			PointF position = bubble.getPosition();
			
			if (bubble.getColour() > 0)
			{
				canvas.drawBitmap(bitmaps[bubble.getColour() - 1].getBitmap(), position.x, position.y, null);
			}
		}
		
		for (int i = 0; i < fixedBubbles.size(); i++)
		{
			FixedBubble bubble = (FixedBubble)fixedBubbles.get(i);
			PointF position = bubble.getPosition();
			
			if (bubble.getColour() > 0)
			{
				canvas.drawBitmap(bitmaps[bubble.getColour() - 1].getBitmap(), position.x, position.y, null);
			}
		}
	}
	
	//Creates bitmaps scaled to the current "scale" value
	@Override
	protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight)
	{
		Log.d("BubbleBoardView", "onSizeChanged");
		boardWidth = width;
		boardHeight = height;
		
		// Smaller ratio wins so the whole grid fits: a 340 x 480 view with a 10 x 10 grid gives
		// min(1.0, 1.41) = 1.0, so images are 32 px.
		scale = Math.min(boardWidth / (34 * getBubbleGrid().getColumns()), boardHeight / (34 * getBubbleGrid().getRows()));
		
		Log.d("BubblePopView", "buildScaledBitmaps");
		
		// Both sets are reloaded, so onDraw can switch between them without loading again.
		for (BackgroundImage bitmap : normalBitmaps)
		{
			bitmap.loadScaled(getContext(), (int)(32 * scale), (int)(32 * scale));
		}
		
		for (BackgroundImage bitmap : colourblindBitmaps)
		{
			bitmap.loadScaled(getContext(), (int)(32 * scale), (int)(32 * scale));
		}
	}
}
