/*
 * Drives the animation and drawing of a bubble grid on an Android SurfaceHolder; a subclass
 * supplies the grid through getGrid and the thread's run loop. setSize derives cellScale from the
 * view and grid sizes and rescales the bubble bitmaps, and cellToScreen then maps grid cells,
 * falling bubbles, moving bubbles and score popups into pixels. update advances the three
 * animation lists by elapsed time and drops finished items, and drawFrame paints the grid and
 * those lists. start and stop own the single render thread, and the state drawFrame reads is
 * guarded by a TimedLock plus the surface holder's monitor.
 */
package sp.app.bubbleBase;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.Log;
import android.view.SurfaceHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Random;

import sp.app.util.BackgroundImage;
import sp.app.util.TimedLock;

public abstract class BubblePopRenderer implements Runnable
{
	/**
	 * Shared with FallingBubble, which uses it to pick each bubble's sideways direction.
	 */
	final static Random random = new Random(new Date().getDate());
	private final static String[] normalBubblePaths = {"gfx/bubble_1.png", "gfx/bubble_2.png", "gfx/bubble_3.png", "gfx/bubble_4.png", "gfx/bubble_5.png", "gfx/bubble_6.png", "gfx/bubble_7.png", "gfx/bubble_8.png"};
	private final static String[] colourblindBubblePaths = {"gfx/bubble_colourblind_1.png", "gfx/bubble_colourblind_2.png", "gfx/bubble_colourblind_3.png", "gfx/bubble_colourblind_4.png", "gfx/bubble_colourblind_5.png", "gfx/bubble_colourblind_6.png", "gfx/bubble_colourblind_7.png", "gfx/bubble_colourblind_8.png"};

	private Context context;
	private ScoreListener scoreListener;
	private PopListener popListener;

	/**
	 * Raw lists of FallingBubble, MovingBubble2 and ScorePopup objects respectively; each element
	 * is cast back to its type when read.
	 */
	private ArrayList fallingBubbles;
	private ArrayList movingBubbles;
	private ArrayList scorePopups;
	private long lastFrameTime;

	private BackgroundImage backgroundBitmap;
	private BackgroundImage[] normalBitmaps;
	private BackgroundImage[] colourblindBitmaps;

	/**
	 * Pixels per layout unit; each cell is 34 units, a 32-unit bubble plus spacing. It stays -1
	 * until setSize computes it.
	 */
	private float cellScale;
	private float viewWidth;
	private float viewHeight;

	private boolean surfaceReady = false;
	private SurfaceHolder surfaceHolder;
	private boolean running;
	/**
	 * setSurfaceReady, isSurfaceReady, setSize and drawFrame each take this lock first and then
	 * the surface holder's monitor, always in that order.
	 */
	private TimedLock lock = new TimedLock();

	private Thread thread = null;

	private Paint bubblePaint;
	private Paint textPaint;
	private boolean drawBackground = true;

	private boolean colourBlind;

	public BubblePopRenderer(Context context, SurfaceHolder holder)
	{
		this.context = context;
		this.surfaceHolder = holder;

		initialise();
	}

	private void initialise()
	{
		colourBlind = false;
		fallingBubbles = new ArrayList();
		movingBubbles = new ArrayList();
		scorePopups = new ArrayList();
		normalBitmaps = new BackgroundImage[normalBubblePaths.length];

		for (int i=0;i<normalBitmaps.length;i++)
		{
			normalBitmaps[i] = new BackgroundImage(normalBubblePaths[i]);
		}
		colourblindBitmaps = new BackgroundImage[colourblindBubblePaths.length];
		for (int i=0;i<colourblindBitmaps.length;i++)
		{
			colourblindBitmaps[i] = new BackgroundImage(colourblindBubblePaths[i]);
		}

		cellScale = -1f;
		viewWidth = 0f;
		viewHeight = 0f;
		bubblePaint = null;
		textPaint = new Paint();
		textPaint.setColor(0xff000000);
		textPaint.setTextSize(40f);
	}

	public final void setBubblePaint(Paint p)
	{
		bubblePaint = p;
	}

	protected final void createBackground()
	{
		backgroundBitmap = new BackgroundImage();
	}

	public final void setColourBlind(boolean colourBlind)
	{
		this.colourBlind = colourBlind;
	}

	public final void start()
	{
		// Bitmaps are rescaled before the thread starts so the first frame uses the current
		// cellScale, and any existing thread is stopped first so only one render thread is left
		// running.
		rebuildBitmaps();
		if (thread != null)
		{
			stop();
		}
		running = true;
		// Resetting the frame clock keeps the first update from counting the whole stopped period
		// as elapsed time.
		lastFrameTime = System.currentTimeMillis();
		thread = new Thread(this);
		thread.start();
	}

	protected final boolean isRunning()
	{
		return running;
	}

	public final void stop()
	{
		if (thread != null)
		{
			boolean retry = true;
			// The run loop polls isRunning, so clearing the flag is what lets it end and join
			// return; an interrupt only retries the join.
			running = false;
			while (retry)
			{
				try
				{
					thread.join();
					retry = false;
				} catch (InterruptedException e)
				{
					//Try again.
				}
			}
			thread = null;
		}
	}

	private void rebuildBitmaps()
	{
		Log.d("BubblePopView", "buildScaledBitmaps");
		for (BackgroundImage normalBitmap : normalBitmaps)
		{
			// Bubble images are 32 units square, which leaves the other 2 units of each 34-unit
			// cell as a gap; the background is scaled to the full view.
			normalBitmap.loadScaled(context, (int) (32f * cellScale), (int) (32f * cellScale));
		}
		for (BackgroundImage colourblindBitmap : colourblindBitmaps)
		{
			colourblindBitmap.loadScaled(context, (int) (32f * cellScale), (int) (32f * cellScale));
		}
		if (backgroundBitmap != null)
		{
			backgroundBitmap.loadScaled(context, (int) viewWidth, (int) viewHeight);
		}
	}

	public final void cleanup()
	{
		Log.d("BubblePopView", "cleanup");
		for (int i = 0; i < normalBitmaps.length; i++)
		{
			normalBitmaps[i].recycle();
		}
		for (int i = 0; i < colourblindBitmaps.length; i++)
		{
			colourblindBitmaps[i].recycle();
		}
		if (backgroundBitmap != null)
		{
			backgroundBitmap.recycle();
			backgroundBitmap = null;
		}
	}

	private PointF cellToScreen(int row, int col, PointF out)
	{
		return cellToScreen(row, col, out, getGrid().getRows(), getGrid().getColumns());
	}

	/**
	 * Column 0 sits at the right and row 0 at the bottom, with a 1-unit margin. Example: with 8
	 * rows, row 0 and cellScale 2, y = 2 * (7 * 34 + 1) = 478.
	 */
	private PointF cellToScreen(int row, int col, PointF out, int rows, int cols)
	{
		out.x = cellScale * ((cols - col - 1) * 34f + 1f);
		out.y = cellScale * ((rows - row - 1) * 34f + 1f);
		return out;
	}

	/**
	 * Hit-tests only non-empty cells and returns the first one whose box, from its own corner to
	 * the next cell's corner, contains the point, or null if none does. Example: with cellScale 2
	 * and 10 columns, column 9 spans x 2 to 70.
	 */
	protected final GridCell cellAt(float x, float y)
	{
		BubbleGrid grid = getGrid();
		for(int row=0;row<grid.getRows();row++)
		{
			for (int col=0;col<grid.getColumns();col++)
			{
				if (grid.getValue(row,col) != 0)
				{
					PointF p1 = cellToScreen(row, col, pTemp1);
					pTemp2.set(cellScale * ((getGrid().getColumns() - col) * 34f + 1f), cellScale * ((getGrid().getRows() - row) * 34f + 1f));
					if (p1.x <= x && pTemp2.x >= x && p1.y <= y && pTemp2.y >= y)
					{
						return new GridCell(row,col);
					}
				}
			}
		}
		return null;
	}

	protected final void update()
	{
		long currentTime = System.currentTimeMillis();
		long elapsed = currentTime - lastFrameTime;
		// ratio is 1 when a frame takes 22.222221 ms (about 45 fps), so every speed is per 45-fps
		// frame; 44 ms elapsed gives about 1.98.
		float ratio = elapsed / 22.222221f;
		for (int i = 0; i < fallingBubbles.size(); i++)
		{
			FallingBubble fb = (FallingBubble) fallingBubbles.get(i);
			PointF pos = fb.advance(cellScale, ratio);
			// The side margin is 34 pixels whatever cellScale is. Decrementing i after a removal
			// keeps the next element from being skipped.
			if (pos.y > viewHeight || pos.x < -34f || pos.x > viewWidth + 34f)
			{
				fallingBubbles.remove(i);
				i--;
			}
		}
		for (int i = 0; i < movingBubbles.size(); i++)
		{
			MovingBubble2 mb = (MovingBubble2) movingBubbles.get(i);
			mb.advance(cellScale, ratio);
			// drawFrame skips grid cells that have a link, so the moving bubble stands in for its
			// target cell until it arrives; then the link is cleared and the entry removed.
			if (mb.hasArrived())
			{
				getGrid().clearLinkAt(mb.getTarget());
				movingBubbles.remove(i);
				i--;
			}
		}
		for (int i = 0; i < scorePopups.size(); i++)
		{
			ScorePopup sp = (ScorePopup) scorePopups.get(i);
			sp.advance(cellScale, ratio);
			if (sp.isFinished())
			{
				scorePopups.remove(i);
				i--;
			}
		}
		lastFrameTime = currentTime;
	}

	protected final void launchBubble(GridCell from, GridCell to, int colour)
	{
		// Fresh PointF objects are needed because MovingBubble2 keeps the start point as its
		// position and mutates it; FallingBubble below does the same.
		PointF pF = cellToScreen(from.getRow(), from.getCol(), new PointF());
		PointF pT = cellToScreen(to.getRow(), to.getCol(), new PointF());
		movingBubbles.add(new MovingBubble2(this,pF, pT, to, colour));
	}

	protected final void spawnFallingBubble(GridCell from, int colour)
	{
		PointF p = cellToScreen(from.getRow(), from.getCol(), new PointF());
		fallingBubbles.add(new FallingBubble(this,p, colour));
	}

	protected final void spawnScorePopup(Collection cells, String string)
	{
		// Null or empty text, or a null or empty cell collection, adds nothing.
		if (string != null && !"".equals(string) && cells != null && cells.size() != 0)
		{
			int row = 0;
			int col = 0;
			for (Object cell : cells)
			{
				GridCell c = (GridCell) cell;
				row += c.getRow();
				col += c.getCol();
			}
			// Integer averaging puts the popup at the truncated centre cell: cells (2,3), (3,3)
			// and (3,4) give row 8/3 = 2 and col 10/3 = 3.
			row /= cells.size();
			col /= cells.size();
			PointF p = cellToScreen(row, col, new PointF());
			scorePopups.add(new ScorePopup(this, p, string));
		}
	}

	protected final boolean hasMovingBubbles()
	{
		return movingBubbles.size() > 0;
	}

	protected final void notifyScore(int playerId, int score)
	{
		if (scoreListener != null)
		{
			scoreListener.onScore(playerId, score);
		}
	}

	protected final void setPlayerScore(int playerNum, int score)
	{
		// Only forwards to notifyScore; no score is stored here.
		notifyScore(playerNum, score);
	}

	public final void setScoreListener(ScoreListener s)
	{
		this.scoreListener = s;
	}

	protected final void notifyPop(int[] scores, boolean duringPlay)
	{
		if (popListener != null)
		{
			popListener.onPop(scores, duringPlay);
		}
	}

	public final void setPopListener(PopListener popListener)
	{
		this.popListener = popListener;
	}

	public final void setSurfaceReady(boolean surfaceReady)
	{
		lock.lock();
		try
		{
			synchronized (surfaceHolder)
			{
				this.surfaceReady = surfaceReady;
			}
		} finally
		{
			lock.unlock();
		}
	}

	private boolean isSurfaceReady()
	{
		lock.lock();
		try
		{
			synchronized (surfaceHolder)
			{
				return surfaceReady;
			}
		} finally
		{
			lock.unlock();
		}
	}

	public final void setSize(float viewWidth, float viewHeight)
	{
		lock.lock();
		try
		{
			synchronized (surfaceHolder)
			{
				this.viewWidth = viewWidth;
				this.viewHeight = viewHeight;
				// The smaller scale wins, so the whole grid fits in both directions. Example: a
				// 480x800 view with a 10-column, 12-row grid gives min(480/340, 800/408) =
				// min(1.41, 1.96) = 1.41. getGrid must already return a grid at this point.
				this.cellScale = Math.min(this.viewWidth / (getGrid().getColumns() * 34f), this.viewHeight / (getGrid().getRows() * 34f));
				rebuildBitmaps();
			}
		} finally
		{
			lock.unlock();
		}
	}

	/**
	 * Scratch points reused to avoid allocation: pTemp1 and pTemp2 by cellAt, pTemp3 by drawFrame.
	 */
	private PointF pTemp1 = new PointF();
	private PointF pTemp2 = new PointF();
	private PointF pTemp3 = new PointF();
	/**
	 * Draws only while the surface exists; returns early without drawing while the view has no
	 * size.
	 */
	protected final void drawFrame()
	{
		Canvas c = null;
		try
		{
			if (isSurfaceReady())
			{
				// The canvas is locked before the renderer lock is taken; the outer finally posts
				// it whenever one was obtained, including after the early return below.
				c = surfaceHolder.lockCanvas(null);
				if (c != null)
				{
					lock.lock();
					try
					{
						synchronized (surfaceHolder)
						{
							if (viewHeight <= 0f || viewWidth <= 0f)
							{
								return;
							}
							if (drawBackground)
							{
								c.drawBitmap(backgroundBitmap.getBitmap(), 0f, 0f, null);
							} else
							{
								c.drawColor(0xFF000000);
							}
							// Grid values and bubble colours from 1 to 8 select bitmaps[value -
							// 1]; zero and negative values are not drawn.
							BackgroundImage[] bitmaps = !colourBlind ? normalBitmaps : colourblindBitmaps;

							BubbleGrid g = getGrid();
							int rows = g.getRows();
							int cols = g.getColumns();
							for (int row = 0; row < rows; row++)
							{
								for (int col = 0; col < cols; col++)
								{
									int cellValue = g.getValue(row, col);
									if (cellValue != 0)
									{
										if (cellValue > 0)
										{
											// Linked cells are left for the moving bubble heading
											// toward them to draw.
											if (g.getLink(row, col) == null)
											{
												PointF p = cellToScreen(row, col, pTemp3, rows, cols);
												c.drawBitmap(bitmaps[cellValue - 1].getBitmap(), p.x, p.y, bubblePaint);
											}
										}
									}
								}
							}

							for (int i = 0; i < fallingBubbles.size(); i++)
							{
								FallingBubble fb = (FallingBubble) fallingBubbles.get(i);
								PointF bp = fb.getPosition();
								if (fb.getColour() > 0)
								{
									c.drawBitmap(bitmaps[fb.getColour() - 1].getBitmap(), bp.x, bp.y, bubblePaint);
								}
							}

							for (int i = 0; i < movingBubbles.size(); i++)
							{
								MovingBubble2 mb = (MovingBubble2) movingBubbles.get(i);
								PointF bp = mb.getPosition();
								if (mb.getColour() > 0)
								{
									c.drawBitmap(bitmaps[mb.getColour() - 1].getBitmap(), bp.x, bp.y, bubblePaint);
								}
							}

							for (int i = 0; i < scorePopups.size(); i++)
							{
								ScorePopup sp = (ScorePopup) scorePopups.get(i);
								PointF bp = sp.getPosition();
								textPaint.setAlpha(sp.getAlpha());
								c.drawText(sp.getText(), bp.x, bp.y, textPaint);
							}
						}
					} finally
					{
						lock.unlock();
					}
				}
			}
		}finally
		{
			// An IllegalArgumentException from posting is swallowed so that it does not escape
			// drawFrame.
			if(c != null)
			{
				try
				{
					surfaceHolder.unlockCanvasAndPost(c);
				}catch(IllegalArgumentException e)
				{

				}
			}
		}

	}

	/**
	 * Supplies the grid that sizing, hit-testing, animation and drawing all read; drawFrame calls
	 * it while holding the lock.
	 */
	protected abstract BubbleGrid getGrid();
}
