/*
 * Declares the callback the render loop uses to report a group removal or a failed placement.
 */
package sp.app.bubblePop.surface;

import sp.app.bubbleBase.GridCell;

public interface BubblesRemovedListener {
    void onBubblesRemoved(int playerId, GridCell masterBubbleCell, int color, int countRemoved, boolean userTouchEvent);
}
