/*
 * Forwards pop reports to the view's handler as message code 0. Scores go in obj and duringPlay in
 * arg2 as 1 or 0, so listeners run on the handler's thread.
 */
package sp.app.bubblePop.surface;

import android.os.Message;

import sp.app.bubbleBase.PopListener;

final class PoppedGroupNotifier implements PopListener {

    PoppedGroupNotifier(BubblePopView2 view) {
        this.view = view;
    }

    @Override
    public final void onPop(int[] scores, boolean duringPlay) {
        Message message = Message.obtain();
        message.obj = scores;
        message.arg2 = duringPlay ? 1 : 0;
        message.what = 0;
        view.handler.sendMessage(message);
    }

    final BubblePopView2 view;
}
