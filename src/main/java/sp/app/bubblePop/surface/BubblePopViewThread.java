/*
 * Runs the game loop on its own thread. It owns the current board, an undo history and a list of
 * row colour arrays. Other threads only record requests: setBoard and handleTouch do so under
 * boardLock, and requestUndo sets a flag. Each frame, run() applies those requests in a fixed
 * order (new board, undo, placement, touch), then updates and draws. A successful pop clones the
 * board into history, applies the removal, pushes scores and calls listeners, which the view sets
 * to notifiers that post to its handler. SavedState writes the board, history and row colours to a
 * Parcel and reads them back in the same order.
 */
package sp.app.bubblePop.surface;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.TimeUnit;

import sp.app.bubbleBase.BubbleGrid;
import sp.app.bubbleBase.BubblePopRenderer;
import sp.app.bubbleBase.GridCell;
import sp.app.bubblePop.BubblePopGameState;
import sp.app.bubblePop.GameSettings;
import sp.app.util.TimedLock;

public final class BubblePopViewThread extends BubblePopRenderer {
    private BubblePopGameState board;
    /**
     * Earlier boards for undo, oldest first; placeBubble caps it at 50 and initBoard replaces it
     * with an empty list.
     */
    private ArrayList boardHistory;
    /**
     * Holds int[] entries and is kept at least as long as the board's column count; it is passed
     * to applyRemoval on every pop.
     */
    private ArrayList rowColors;

    private SoundListener soundListener;
    private BubblesRemovedListener removalListener;

    /**
     * Set under boardLock by setBoard while the loop runs; run() applies and clears it at the
     * start of the next frame.
     */
    private boolean hasPendingBoard;
    private String pendingBoardText;
    private int pendingPlayerId;

    public BubblePopViewThread(Context context, SurfaceHolder holder) {
        super(context, holder);
        // The lock must exist before initBoard runs, and every later board change made from other
        // threads goes through it.
        boardLock = new TimedLock();
        initBoard(1, null);
        createBackground();
    }

    public final void setBoard(int playerId, String boardAsText) {
        // Before the loop starts no frame can be drawing, so the board is built at once. Otherwise
        // the request is stored, and a later call before the next frame replaces it.
        if(!isRunning()) {
            initBoard(playerId, boardAsText);
        } else {
            boardLock.lock();
            try {
                hasPendingBoard = true;
                pendingBoardText = boardAsText;
                pendingPlayerId = playerId;
            } finally {
                boardLock.unlock();
            }
        }
    }

    /**
     * Written without the lock; run() reads and clears it inside its locked section.
     */
    private boolean undoRequested;
    /**
     * Requests an undo; the render loop performs it.
     */
    public final void requestUndo() {
        undoRequested = true;
    }

    private void initBoard(int playerId, String boardAsText) {
        board = new BubblePopGameState();
        // A null text builds a random board from the current settings, and only this path applies
        // the gravity and push options.
        if(boardAsText == null) {
            int numberOfColors = GameSettings.instance.getNumberOfColors();
            boolean sideGravity = GameSettings.instance.isSideGravity();
            boolean pushNewColumn = GameSettings.instance.isPushNewColumn();
            board.randomize(playerId, numberOfColors);
            board.setOptions(sideGravity, pushNewColumn);
        } else {
            try {
                board.parseBoard(boardAsText);
            } catch (ParseException exception) {
                // The parse failure becomes an unchecked exception carrying the text. When the
                // load was deferred, it is thrown on the render thread.
                throw new RuntimeException("Failed to parse board: " + boardAsText);
            }
        }
        pushScores();
        // A new or loaded board starts with an empty history, so undo cannot go back past it.
        boardHistory = new ArrayList();
        rowColors = new ArrayList();
        // Fills rowColors up to one entry per column; for 8 columns that is 8 random arrays.
        while (rowColors.size() < board.getColumns()) {
            rowColors.add(board.randomRowValues(GameSettings.instance.getNumberOfColors()));
        }
    }

    // Pushes each player's score from the board to the renderer.
    public final void pushScores() {
        for (int idx = 0; idx < board.getScoreCount(); idx++) {
            setPlayerScore(idx, board.getScaledScore(idx));
        }
    }

    public final void setSoundListener(SoundListener soundListener) {
        this.soundListener = soundListener;
    }

    public final void setRemovalListener(BubblesRemovedListener removalListener) {
        this.removalListener = removalListener;
    }

    @Override
    public final void run() {
        try {
            // Each pass applies queued requests while holding boardLock, then updates and draws
            // after releasing it.
            while(this.isRunning()) {
                long millisAtStart = System.currentTimeMillis();

                boardLock.lock();
                try {
                    // A pending board is applied before the undo check. An undo requested in the
                    // same frame therefore finds the fresh, empty history and does nothing.
                    if(hasPendingBoard) {
                        initBoard(pendingPlayerId, pendingBoardText);
                        hasPendingBoard = false;
                    }

                    if(undoRequested) {
                        int i = boardHistory.size();
                        // With an empty history the undo is dropped. Otherwise the newest saved
                        // board replaces the current one and its scores are pushed.
                        if(i != 0) {
                            board = (BubblePopGameState)boardHistory.remove(i - 1);
                            pushScores();
                        }
                        undoRequested = false;
                    }

                    // A pending placement passes userTouch false, so a group smaller than two
                    // still reports to the removal listener, with colour -1 and count 0.
                    if(placePending) {
                        GridCell cell = new GridCell(pendingRow, pendingCol);
                        placeBubble(pendingPlayer, cell, false);
                        placePending = false;
                    }

                    if(touchPending) {
                        // While bubbles are moving, the touch is dropped rather than delayed,
                        // because touchPending is cleared either way.
                        if(!hasMovingBubbles()) {
                            GridCell cell = cellAt(touchX, touchY);
                            placeBubble(touchPlayer,cell,true);
                        }
                        touchPending = false;
                    }

                } finally {
                    boardLock.unlock();
                }

                update();
                drawFrame();

                // Targets one pass per 22 ms. A pass that took 15 ms sleeps 7 ms; one that took 30
                // ms gives a negative delta and loops at once.
                long delta = 22L - (System.currentTimeMillis() - millisAtStart);
                if(delta > 0L) {
                    Thread.sleep(delta);
                }
            }
        } catch (InterruptedException ex) {
            // An interrupt during the sleep ends the loop after printing the stack trace.
            ex.printStackTrace();
        }
    }

    @Override
    protected final BubbleGrid getGrid() {
        // The renderer draws whatever board this returns, so undo and restore show on screen just
        // by replacing the field.
        return board;
    }

    /**
     * Pops the group containing cell when it has at least two bubbles and returns its size,
     * otherwise 0; both callers in run() hold boardLock.
     */
    private int placeBubble(int playerId, GridCell cell, boolean userTouch) {
        if(cell != null) {
            // The colour is read before applyRemoval changes the cells, so the animations and the
            // listener get the popped colour.
            int value = board.getValueAt(cell);
            Collection groupCells = board.findGroup(cell);
            if(groupCells.size() >= 2) {
                // The clone is taken before removal so undo restores the board as it was before
                // this pop. Past 50 entries the oldest is dropped: the 51st add removes index 0.
                boardHistory.add(board.clone());
                if(boardHistory.size() > 50) {
                    boardHistory.remove(0);
                }
                if(GameSettings.instance.isAnimationBubbleFalling()) {
                    for(Object groupCell : groupCells) {
                        spawnFallingBubble((GridCell)groupCell, value);
                    }
                }
                if(GameSettings.instance.isAnimationScore()) {
                    String score = Integer.toString(BubblePopGameState.groupScore(groupCells));
                    spawnScorePopup(groupCells, score);
                }
                if(soundListener != null) {
                    soundListener.playSound();
                }
                board.applyRemoval(playerId, groupCells, rowColors);
                pushScores();
                // After removal, each cell with a link is either animated from the linked cell or
                // has its link cleared at once, so no link is left when moving animation is off.
                for (int row = 0; row < board.getRows(); row++) {
                    for (int col = 0; col < board.getColumns(); col++) {
                        GridCell link = board.getLink(row, col);
                        if(link != null) {
                            if(GameSettings.instance.isAnimationBubbleMoving()) {
                                launchBubble(link, new GridCell(row, col), board.getValue(row, col));
                            } else {
                                board.clearLink(row, col);
                            }
                        }
                    }
                }

                // Tops rowColors back up to one entry per column after the removal, in the same
                // way as initBoard.
                while (rowColors.size() < board.getColumns()) {
                    rowColors.add(board.randomRowValues(GameSettings.instance.getNumberOfColors()));
                }

                if(board.isGameOver()) {
                    // Game over found during play is reported with duringPlay true; restoreState
                    // passes false.
                    notifyPop(board.getScaledScores(), true);
                }

                drawFrame();
                if(removalListener != null) {
                    // A successful pop reports the real colour and count, whether it came from a
                    // touch or a pending placement.
                    removalListener.onBubblesRemoved(playerId, cell, value, groupCells.size(), userTouch);
                }
                return groupCells.size();
            }
        }

        // A failed touch reports nothing; only a failed non-touch placement reports, with colour
        // -1 and count 0.
        if(!userTouch) {
            if(removalListener != null) {
                removalListener.onBubblesRemoved(playerId, cell, -1, 0, userTouch);
            }
        }
        return 0;
    }

    // Ignore touch event if we are unable to acquire the lock.
    private boolean touchPending = false;
    private int touchPlayer;
    private float touchX;
    private float touchY;
    private TimedLock boardLock;
    public final boolean handleTouch(int player, MotionEvent event) {
        boolean isHandled = true;
        // Waits up to 50 ms for the lock; a false return tells the view the event was not handled.
        if(!boardLock.tryLock(50, TimeUnit.MILLISECONDS)) {
            isHandled = false;
        } else {
            try {
                // Only ACTION_DOWN is recorded, though other actions still return true. A second
                // down before the next frame overwrites the first.
                if(event.getAction() == MotionEvent.ACTION_DOWN) {
                    touchPending = true;
                    touchX = event.getX();
                    touchY = event.getY();
                    touchPlayer = player;
                }
            } finally {
                boardLock.unlock();
            }
        }
        return isHandled;
    }

    private boolean placePending = false;
    private int pendingRow;
    private int pendingCol;
    private int pendingPlayer;

    protected final Parcelable saveState(Parcelable superState) {
        // Holds references to the live board, history and rowColors; their contents are copied
        // into the Parcel only when writeToParcel runs.
        return new SavedState(superState, board, boardHistory, rowColors);
    }

    protected final void restoreState(Parcelable state) {
        SavedState savedState = (SavedState)state;
        boardHistory = savedState.boardHistory;
        board = savedState.board;
        // All three fields are replaced together, so the undo history and row colours match the
        // restored board.
        rowColors = savedState.rowColors;

        // After restore, a true result from board.isGameOver() notifies with duringPlay false,
        // unlike play, which passes true.
        pushScores();
        if(board.isGameOver())
            notifyPop(board.getScaledScores(), false);
    }

    /**
     * Carries the board, undo history and row colours through the view's saved-state Parcel.
     */
    public static class SavedState extends View.BaseSavedState {

        public SavedState(Parcelable superState, BubblePopGameState board, ArrayList boardHistory, ArrayList rowColors) {
            super(superState);
            this.board = board;
            this.boardHistory = boardHistory;
            this.rowColors = rowColors;
        }

        /* (non-Javadoc)
         * @see android.view.AbsSavedState#writeToParcel(android.os.Parcel, int)
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            // Writes the board bundle, then the history count and bundles, then the row count and
            // arrays. The Parcel constructor must read them in this same order.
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


        SavedState(Parcel in) {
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
                // Each array is sized from the restored board's column count, so every written row
                // must have that length for readIntArray to fill it.
                int[] colorsRow = new int[board.getColumns()];
                in.readIntArray(colorsRow);
                rowColors.add(colorsRow);
            }
        }
    }
}
