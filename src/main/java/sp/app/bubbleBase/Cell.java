/*
 * One board square: a colour value (0 empty) and an optional link to its bubble's starting
 * position, set by BubbleGrid.moveCell.
 */
package sp.app.bubbleBase;

public final class Cell
{
	final BubbleGrid owner;
	private int value;
	private GridCell link;
	
	public Cell(BubbleGrid owner, int value)
	{
		this.value = value;
		this.owner = owner;
		this.link = null;
	}
	
	public final void setLink(GridCell link)
	{
		this.link = link;
	}
	
	public final GridCell getLink()
	{
		return link;
	}
	
	public void setValue(int value)
	{
		this.value = value;
	}
	
	public int getValue()
	{
		return value;
	}
}
