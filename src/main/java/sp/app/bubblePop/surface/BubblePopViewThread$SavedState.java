package sp.app.bubblePop.surface;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import java.util.ArrayList;

import sp.app.bubblePop.BubblePopGameState;

public class BubblePopViewThread$SavedState extends View.BaseSavedState {

    public BubblePopViewThread$SavedState(Parcelable superState, BubblePopGameState board, ArrayList boardHistory, ArrayList rowColors) {
        super(superState);
        this.board = board;
        this.boardHistory = boardHistory;
        this.rowColors = rowColors;
    }

    /**
     * The byte argument only separates this constructor from the private one for
     * SavedStateCreator.
     */
    BubblePopViewThread$SavedState(Parcel in, byte ignored) {
        this(in);
    }

    /* (non-Javadoc)
     * @see android.view.AbsSavedState#writeToParcel(android.os.Parcel, int)
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Write order must match the Parcel constructor: board bundle, history count and bundles,
        // then colour count and arrays.
        dest.writeBundle(board.saveState());
        dest.writeInt(boardHistory.size());
        for(int ii=0; ii<boardHistory.size(); ++ii) {
            dest.writeBundle(((BubblePopGameState)boardHistory.get(ii)).saveState());
        }

        dest.writeInt(rowColors.size());
        for(int ii=0; ii<rowColors.size(); ++ii) {
            dest.writeIntArray((int[])rowColors.get(ii));
        }
    }

    /**
     * Standard creator object using an instance of this class
     */
    public static final Parcelable.Creator CREATOR = new SavedStateCreator();

    public BubblePopGameState board;
    public ArrayList boardHistory;
    public ArrayList rowColors;


    private BubblePopViewThread$SavedState(Parcel in) {
        super(in);

        board = new BubblePopGameState();
        board.restoreState(in.readBundle());

        int boardListCt = in.readInt();
        boardHistory = new ArrayList();
        for(int ii=0; ii<boardListCt; ++ii) {
            BubblePopGameState pastBoard = new BubblePopGameState();
            pastBoard.restoreState(in.readBundle());
            boardHistory.add(pastBoard);
        }

        int colorsListCt = in.readInt();
        rowColors = new ArrayList();
        for(int ii=0; ii<colorsListCt; ++ii) {
            // Arrays are sized from the restored board's column count, so every saved row must
            // have that length or readIntArray fails.
            int[] colorsRow = new int[board.getColumns()];
            in.readIntArray(colorsRow);
            rowColors.add(colorsRow);
        }
    }

}
