package sp.app.bubblePop;

import android.os.Bundle;

import java.text.ParseException;
import java.util.Collection;
import java.util.List;

import sp.app.bubbleBase.BubbleGrid;
import sp.app.util.StringSplitter;

/**
 * The rules of the game on a BubbleGrid: a group of two or more bubbles of one colour is popped,
 * scoring one point a bubble; the bubbles above fall toward row 0, with side gravity empty columns
 * close up, and with push new column the columns left empty are filled with new bubbles.
 */
public final class BubblePopGameState extends BubbleGrid {
	private boolean sideGravity;
	private boolean pushNewColumn;

	public final void setOptions(boolean sideGravity, boolean pushNewColumn) {
		this.sideGravity = sideGravity;
		this.pushNewColumn = pushNewColumn;
	}

	@Override
	public final Object clone() {
		// The copy also gets the options, so it plays under the same rules as this board.
		BubblePopGameState copy = new BubblePopGameState();
		copyInto(copy);
		copy.setOptions(sideGravity, pushNewColumn);
		return copy;
	}

	/**
	 * One point per bubble; a group of three scores 3.
	 */
	public static int groupScore(Collection cells) {
		return cells.size();
	}

	/**
	 * Pops the group, scores it for the player and lets the board settle; each column left empty
	 * with push new column takes the first row values of rowColors, which are removed from it.
	 */
	public final void applyRemoval(int playerId, Collection cells, List rowColors) {
		// The score is added before the cells are cleared, and bubbles drop before the column
		// steps, so a column counts as empty only after everything above it has fallen.
		addScore(playerId, groupScore(cells));
		clearCells(cells);
		dropCells();

		if (sideGravity) {
			collapseEmptyColumns();
		}

		if (pushNewColumn) {
			// This stops when rowColors runs out, and any further empty columns stay empty. Each
			// array needs at least getRows() values.
			for (int col = 0; col < getColumns() && !rowColors.isEmpty(); col++) {
				// Row 0 is the bottom, so after the drop an empty row 0 means the whole column is
				// empty.
				if (getValue(0, col) == 0) {
					int[] values = (int[]) rowColors.remove(0);

					for (int row = 0; row < getRows(); row++) {
						setValue(row, col, values[row]);
					}
				}
			}
		}
	}

	/**
	 * @return true when no group of two or more is left, which ends the game.
	 */
	public final boolean isGameOver() {
		for (int row = 0; row < getRows(); row++) {
			for (int col = 0; col < getColumns(); col++) {
				int value = getValue(row, col);

				// Only the right and upper neighbours are checked. Every adjacent pair is still
				// seen once, from its left or lower cell.
				if (value != 0 && ((col + 1 < getColumns() && getValue(row, col + 1) == value)
						|| (row + 1 < getRows() && getValue(row + 1, col) == value))) {
					return false;
				}
			}
		}

		return true;
	}

	/**
	 * The board text starts with the side gravity and push new column flags, 1 or 0.
	 */
	@Override
	public final void parseBoard(String text) throws ParseException {
		String[] tokens = StringSplitter.split(text, " ");
		// The two flags take tokens 0 and 1. The base grid reads from token 2 on, in the same
		// order that serialize writes.
		setOptions(parseValue(tokens[0]) != 0, parseValue(tokens[1]) != 0);
		loadFromTokens(tokens, 2);
	}

	@Override
	public final String serialize() {
		return (sideGravity ? "1 " : "0 ") + (pushNewColumn ? "1 " : "0 ") + super.serialize();
	}

	@Override
	public final Bundle saveState() {
		Bundle outState = super.saveState();
		// These keys must match the ones restoreState reads.
		outState.putBoolean("sideGravity", sideGravity);
		outState.putBoolean("pushNewColumn", pushNewColumn);
		return outState;
	}

	@Override
	public final void restoreState(Bundle inState) {
		super.restoreState(inState);
		setOptions(inState.getBoolean("sideGravity"), inState.getBoolean("pushNewColumn"));
	}
}
