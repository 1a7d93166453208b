/*
 * Holds a row and column that address a grid cell; hashCode packs them as row * 10000000 + col.
 */
package sp.app.bubbleBase;

public final class GridCell
{
	private int row;
	private int col;

	public GridCell(int row, int col)
	{
		this.row = row;
		this.col = col;
	}

	public final int getCol()
	{
		return col;
	}

	public final int getRow()
	{
		return row;
	}

	@Override
	public final int hashCode()
	{
		return row * 10000000 + col;
	}
}
