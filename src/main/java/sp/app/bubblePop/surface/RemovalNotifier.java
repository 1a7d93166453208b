/*
 * Packs a removal report into a Bundle and posts it to the view's handler as message code 3. The
 * bundle keys must match the ones ViewMessageHandler reads back. The cell's row and column are
 * stored as separate ints, since the GridCell itself is not placed in the bundle.
 */
package sp.app.bubblePop.surface;

import android.os.Bundle;
import android.os.Message;

import sp.app.bubbleBase.GridCell;

final class RemovalNotifier implements BubblesRemovedListener {

    RemovalNotifier(BubblePopView2 view) {
        this.view = view;
    }

    @Override
    public final void onBubblesRemoved(int playerId, GridCell masterBubbleCell, int color, int countRemoved, boolean userTouchEvent) {
        Message message = Message.obtain();
        Bundle bundle = new Bundle();
        bundle.putInt("playerId", playerId);
        bundle.putInt("masterBubbleRow", masterBubbleCell.getRow());
        bundle.putInt("masterBubbleCol", masterBubbleCell.getCol());
        bundle.putInt("color", color);
        bundle.putInt("numberOfBubblesRemoved", countRemoved);
        bundle.putBoolean("isUserTouchEvent", userTouchEvent);
        message.setData(bundle);
        message.what = 3;
        view.handler.sendMessage(message);
    }

    final BubblePopView2 view;
}
