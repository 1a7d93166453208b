/*
 * Holds a rows-by-columns board of Cell objects, each with a colour value (0 is empty) and an
 * optional link to where its bubble came from, plus per-player scores and an optional board id.
 * The board converts to and from a byte array, a Bundle and a space-separated text form.
 * findGroupAt flood-fills matching neighbours, and clearCells or popCell empty cells. dropCells
 * pulls bubbles down each column, and collapseEmptyColumns shifts columns toward column 0; both
 * move bubbles through moveCell, which records on the new cell where the bubble started. Scores
 * are stored multiplied by a random scoreFactor and divided back when read.
 */
package sp.app.bubbleBase;

import android.os.Bundle;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Random;

import sp.app.util.StringSplitter;

public class BubbleGrid
{
	/**
	 * Shared by all grids; drives scoreFactor and random colours.
	 */
	private static Random random = new Random(new Date().getTime());
	private Cell[][] cells;
	/**
	 * Locale.US keeps text written and parsed the same way whatever the device locale.
	 */
	protected static NumberFormat numberFormat = NumberFormat.getInstance(Locale.US);
	/**
	 * Maps the formatted strings of 0 to 9 to their Integer, giving parseValue a lookup before a
	 * full parse.
	 */
	private static HashMap digitCache = new HashMap();
	
	static
	{
		for (int i = 0; i < 10; i++)
		{
			digitCache.put(numberFormat.format(i), i);
		}
	}
	
	public BubbleGrid()
	{
		cells = new Cell[10][10];
		initialize();
	}
	
	/**
	 * Layout from start: score count, rows, columns, then values row by row. Needs 3 + rows *
	 * columns bytes, and every entry is cast to byte, so only -128 to 127 survive.
	 */
	public void writeBytes(byte[] scratchBytes, int start)
	{
		scratchBytes[start + 0] = (byte)this.scores.length;
		scratchBytes[start + 1] = (byte)this.cells.length;
		scratchBytes[start + 2] = (byte)this.cells[0].length;
		
		for (int i = 0; i < this.cells.length; i++)
		{
			for (int j = 0; j < this.cells[0].length; j++)
			{
				// With 10 columns, cell (2, 5) lands at start + 3 + 25.
				scratchBytes[start + 3 + i * this.cells[0].length + j] = (byte)this.cells[i][j].getValue();
			}
		}
	}
	
	/**
	 * Reads the writeBytes layout; scores come back as zeros, the id is cleared and scoreFactor is
	 * kept as it was.
	 */
	public void readBytes(byte[] scratchBytes, int start)
	{
		this.boardUniqueId = null;
		this.scores = new int[scratchBytes[start + 0]];
		
		for (int i = 0; i < this.scores.length; i++)
			this.scores[i] = 0;
		
		this.cells = new Cell[scratchBytes[start + 1]][scratchBytes[start + 2]];
		
		for (int i = 0; i < this.cells.length; i++)
		{
			for (int j = 0; j < this.cells[0].length; j++)
			{
				this.cells[i][j] = new Cell(this, scratchBytes[start + 3 + i * this.cells[0].length + j]);
			}
		}
	}
	
	/**
	 * Scores are saved raw together with scoreFactor, so restoreState gives the same scaled
	 * scores.
	 */
	public Bundle saveState()
	{
		Bundle outState = new Bundle();
		
		outState.putString("mBoardUniqueId", boardUniqueId);
		outState.putInt("mScoreFactor", scoreFactor);
		outState.putIntArray("mScore", scores);
		outState.putInt("Rows", cells.length);
		outState.putInt("Columns", cells[0].length);
		
		int[] boardArray = new int[cells.length * cells[0].length];
		
		for (int i = 0; i < cells.length; i++)
		{
			for (int j = 0; j < cells[0].length; j++)
			{
				boardArray[i * cells[0].length + j] = cells[i][j].getValue();
			}
		}
		
		outState.putIntArray("boardArray", boardArray);
		
		return outState;
	}

	protected static int parseValue(String value) throws ParseException
	{
		Integer i = (Integer)digitCache.get(value);
		
		if (i != null)
			return i.intValue();
		
		return numberFormat.parse(value).intValue();
	}
	
	/**
	 * Expects the token order that serialize writes.
	 */
	public void parseBoard(String boardText) throws ParseException
	{
		loadFromTokens(StringSplitter.split(boardText, " "), 0);
	}
	
	/**
	 * Writes the id (or nothing), score count, rows, columns and each value, each followed by a
	 * space; the score values and scoreFactor are not written.
	 */
	public String serialize()
	{
		StringBuilder builder = new StringBuilder();
		
		if (boardUniqueId != null)
			builder.append(boardUniqueId);
		
		builder.append(' ');
		builder.append(numberFormat.format(scores.length));
		builder.append(' ');
		builder.append(numberFormat.format(cells.length));
		builder.append(' ');
		builder.append(numberFormat.format(cells[0].length));
		builder.append(' ');
		
		
		for (int i = 0; i < cells.length; i++)
		{
			for (int j = 0; j < cells[0].length; j++)
			{
				builder.append(numberFormat.format(cells[i][j].getValue()));
				builder.append(' ');
			}
		}
		
		return builder.toString();
	}
	
	/**
	 * Tokens from iArrayStart: id, score count, rows, columns, values. An empty id becomes null, a
	 * count of 0 or less becomes 1, all scores start at 0 and scoreFactor is left unchanged.
	 */
	protected final void loadFromTokens(String[] tokens, int iArrayStart) throws ParseException
	{
		boardUniqueId = tokens[iArrayStart + 0];
		
		if ("".equals(boardUniqueId))
			boardUniqueId = null;
		
		int scoreCount = numberFormat.parse(tokens[iArrayStart + 1]).intValue();
		
		if (scoreCount <= 0)
			scoreCount = 1;
		
		scores = new int[scoreCount];
		
		for (int i = 0; i < scores.length; i++)
			scores[i] = 0;
		
		cells = new Cell[numberFormat.parse(tokens[iArrayStart + 2]).intValue()][numberFormat.parse(tokens[iArrayStart + 3]).intValue()];
		
		for (int i = 0; i < cells.length; i++)
		{
			for (int j = 0; j < cells[0].length; j++)
			{
				cells[i][j] = new Cell(this, parseValue(tokens[iArrayStart + 4 + i * cells[0].length + j]));
			}
		}
	}
	
	/**
	 * Rebuilds every Cell from the saved values, so all links start out null.
	 */
	public void restoreState(Bundle inState)
	{
		boardUniqueId = inState.getString("mBoardUniqueId");
		scoreFactor = inState.getInt("mScoreFactor");
		scores = inState.getIntArray("mScore");
		
		int rows = inState.getInt("Rows");
		int columns = inState.getInt("Columns");
		int[] boardArray = inState.getIntArray("boardArray");
		
		cells = new Cell[rows][columns];
		
		for (int i = 0; i < rows; i++)
		{
			for (int j = 0; j < columns; j++)
			{
				cells[i][j] = new Cell(this, boardArray[i * columns + j]);
			}
		}
	}
	
	/**
	 * Copies values and scores into other; links and boardUniqueId are not copied.
	 */
	protected final void copyInto(BubbleGrid other)
	{
		other.cells = new Cell[cells.length][cells[0].length];
		
		for (int i = 0; i < cells.length; i++)
		{
			for (int j = 0; j < cells[0].length; j++)
			{
				other.cells[i][j] = new Cell(this, getValue(i, j));
			}
		}
		
		other.scoreFactor = scoreFactor;
		other.scores = new int[scores.length];
		
		for (int i = 0; i < scores.length; i++)
		{
			other.scores[i] = scores[i];
		}
	}
	
	private void initialize()
	{
		for (int i = 0; i < cells.length; i++)
		{
			for (int j = 0; j < cells[0].length; j++)
			{
				cells[i][j] = new Cell(this, 0);
			}
		}
		
		// nextInt(100) gives 0 to 99, so the factor is 3 to 102 and never zero for the divisions
		// below.
		scoreFactor = random.nextInt(100) + 3;
		scores = new int[1];
		scores[0] = 0;
		boardUniqueId = null;
	}
	
	/**
	 * Fills every cell with 1 to maxColours and resets scores to playerCount zeros.
	 */
	public final void randomize(int playerCount, int maxColours)
	{
		int height = cells.length;
		
		boardUniqueId = null;
		
		for (int row = 0; row < height; row++)
		{
			for (int col = 0; col < cells[0].length; col++)
			{
				setValue(row, col, random.nextInt(maxColours) + 1);
			}
		}
		
		scores = new int[playerCount];
		
		for (int i = 0; i < playerCount; i++)
		{
			scores[i] = 0;
		}
	}
	
	/**
	 * Array length is the row count, each entry a colour from 1 to maxColours.
	 */
	public final int[] randomRowValues(int maxColours)
	{
		int[] result = new int[cells.length];
		
		for (int i = 0; i < result.length; i++)
		{
			result[i] = random.nextInt(maxColours) + 1;
		}
		
		return result;
	}
	
	//stored scores, multiplied by scoreFactor
	private int[] scores;
	
	public final int getScoreCount()
	{
		return scores.length;
	}
	
	//the scaled score is the stored score divided by scoreFactor
	public final int getScaledScore(int playerNum)
	{
		// Integer division: factor 7 and stored 35 give 5.
		return scores[playerNum] / scoreFactor;
	}
	
	public final int[] getScaledScores()
	{
		int[] result = new int[scores.length];
		
		for (int i = 0; i < scores.length; i++)
		{
			result[i] = getScaledScore(i);
		}
		
		return result;
	}
	
	//a random factor added to the score for each bubble popped
	//(the scaled score is the actual number divided by this factor)
	private int scoreFactor;
	
	public final void addScore(int playerNum, int bubbleCount)
	{
		// With a single score slot, any out-of-range player is credited to slot 0.
		if (playerNum >= scores.length && scores.length == 1)
			playerNum = 0;
		
		// Example: 4 bubbles with factor 7 add 28.
		scores[playerNum] += bubbleCount * scoreFactor;
	}
	
	private String boardUniqueId;
	
	public final int getColumnHeight(int col)
	{
		// Row 0 is the bottom, so the highest filled row of the column gives its height.
		for (int row = cells.length - 1; row >= 0; row--)
		{
			// A bubble at row 3 gives height 4; gaps below it are not counted.
			if (getValue(row, col) != 0)
				return row + 1;
		}
		
		return 0;
	}
	
	public final Collection findGroup(GridCell cell)
	{
		return findGroupAt(cell.getRow(), cell.getCol());
	}
	
	/**
	 * Breadth-first flood fill over the four neighbours holding the start cell's value, including
	 * 0 for an empty start. Cells are keyed by GridCell.hashCode, so distinct cells must hash
	 * differently. The result always contains the start cell.
	 */
	public final Collection findGroupAt(int row, int col)
	{
		int val = getValue(row, col);
		
		GridCell gridCell = new GridCell(row, col);
		HashMap group = new HashMap();
		group.put(gridCell.hashCode(), gridCell);
		
		ArrayList currentLevel = new ArrayList();
		currentLevel.add(gridCell);
		
		while (currentLevel.size() > 0)
		{
			ArrayList nextLevel = new ArrayList();
			
			for (Iterator it = currentLevel.iterator(); it.hasNext();)
			{
				GridCell currentCell = (GridCell)it.next();
				int rows = cells.length;
				int columns = cells[0].length;
				
				ArrayList linkArray = new ArrayList();
				
				if (currentCell.getCol() > 0)
					linkArray.add(new GridCell(currentCell.getRow(), currentCell.getCol() - 1));
				if (currentCell.getCol() < columns - 1)
					linkArray.add(new GridCell(currentCell.getRow(), currentCell.getCol() + 1));
				if (currentCell.getRow() > 0)
					linkArray.add(new GridCell(currentCell.getRow() - 1, currentCell.getCol()));
				if (currentCell.getRow() < rows - 1)
					linkArray.add(new GridCell(currentCell.getRow() + 1, currentCell.getCol()));
				
				for (Iterator it2 = linkArray.iterator(); it2.hasNext();)
				{
					GridCell aroundCell = (GridCell)it2.next();
					
					if (getValueAt(aroundCell) == val)
					{
						// Skipping cells already in the group is what lets the loop end.
						if (!group.containsKey(aroundCell.hashCode()))
						{
							group.put(aroundCell.hashCode(), aroundCell);
							nextLevel.add(aroundCell);
						}
					}
				}
			}
			
			currentLevel = nextLevel;
		}
		
		return group.values();
	}
	
	/**
	 * Only values are zeroed; links stay, unlike popCell.
	 */
	public final void clearCells(Collection cells)
	{
		for (Iterator it = cells.iterator(); it.hasNext();)
		{
			GridCell cell = (GridCell)it.next();
			
			setValue(cell.getRow(), cell.getCol(), 0);
		}
	}
	
	/**
	 * A bubble that has already moved keeps its first link, so its new cell points to where it
	 * began. An empty value leaves the destination's link as it was. The source is then emptied
	 * and unlinked.
	 */
	public final void moveCell(int newRow, int newCol, int oldRow, int oldCol)
	{
		int value = getValue(oldRow, oldCol);
		setValue(newRow, newCol, value);
		
		if (value != 0)
		{
			GridCell oldLocation = new GridCell(oldRow, oldCol);
			GridCell linkCell = getLink(oldRow, oldCol);
			
			if (linkCell != null)
			{
				cells[newRow][newCol].setLink(linkCell);
			}
			else
			{
				cells[newRow][newCol].setLink(oldLocation);
			}
		}
		
		popCell(oldRow, oldCol);
	}
	
	public final void popCell(int row, int col)
	{
		setValue(row, col, 0);
		clearLink(row, col);
	}
	
	public final void clearLinkAt(GridCell cell)
	{
		clearLink(cell.getRow(), cell.getCol());
	}
	
	public final void setValue(int row, int col, int value)
	{
		cells[row][col].setValue(value);
	}
	
	public final int getValueAt(GridCell cell)
	{
		return getValue(cell.getRow(), cell.getCol());
	}
	
	public final int getValue(int row, int col)
	{
		return cells[row][col].getValue();
	}
	
	public final void clearLink(int row, int col)
	{
		cells[row][col].setLink(null);
	}
	
	public final GridCell getLink(int row, int col)
	{
		return cells[row][col].getLink();
	}
	
	public final int getColumns()
	{
		return cells[0].length;
	}
	
	public final int getRows()
	{
		return cells.length;
	}
	
	/**
	 * Each column with an empty bottom cell is filled with the next column to the right that has a
	 * bubble at row 0. Example bottom row 1 0 0 2: column 3 moves into column 1, giving 1 2 0 0;
	 * then column 2 finds nothing further right and the loop stops.
	 */
	protected final void collapseEmptyColumns()
	{
		for (int col = 0; col < cells[0].length; col++)
		{
			if (getValue(0, col) == 0)
			{
				int nextColumn = col + 1;
				
				while (nextColumn < cells[0].length && getValue(0, nextColumn) == 0)
					nextColumn++;
				
				if (nextColumn < cells[0].length)
				{
					for (int i = 0; i < cells.length; i++)
					{
						moveCell(i, col, i, nextColumn);
					}
				}
				else
				{
					break;
				}
			}
		}
	}
	
	/**
	 * Example column bottom-up [1, 0, 0, 2]: topmost is 4, row 1 is empty with a run of 2, row 3
	 * moves to row 1, rows 2 and 3 are popped, giving [1, 2, 0, 0].
	 */
	protected final void dropCells()
	{
		//work out how high each one can drop
		for (int i = 0; i < cells[0].length; i++)
		{
			int topmost;
			
			for (topmost = cells.length - 1; topmost >= 0; topmost--)
			{
				if (getValue(topmost, i) != 0)
				{
					topmost++;
					break;
				}
			}
			
			// An all-empty column leaves topmost at -1; clamping to 0 skips it.
			if (topmost <= 0)
				topmost = 0;
			
			for (int j = 0; j < topmost; j++)
			{
				if (getValue(j, i) == 0)
				{
					int cellsFallen = 1;
					
					//count the number of cells empty above this one
					while (getValue(j + cellsFallen, i) == 0)
					{
						cellsFallen++;
					}
					
					//move down all the cells that are above this one
					for (int k = j; k + cellsFallen < cells.length; k++)
					{
						moveCell(k, i, k + cellsFallen, i);
					}
					
					//pop all empty cells above the ones that have fallen down
					for (int k = cells.length - cellsFallen; k < cells.length; k++)
					{
						popCell(k, i);
					}
					
					// The column's filled top has moved down by the same amount.
					topmost = topmost - cellsFallen;
				}
			}
		}
	}
	
	@Override
	public String toString()
	{
		StringBuilder builder = new StringBuilder();
		
		// Row 0, the bottom, is printed as the first line.
		for (int i = 0; i < cells.length; i++)
		{
			for (int j = 0; j < cells[0].length; j++)
			{
				if (j > 0)
					builder.append(" ");
				
				builder.append(getValue(i, j));
			}
			
			builder.append("\n");
		}
		
		return builder.toString();
	}
}
