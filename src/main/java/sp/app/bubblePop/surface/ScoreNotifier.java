/*
 * Posts score updates as message code 2, with the score in arg1 and the player in arg2; the
 * handler swaps them back into onScore(playerId, score).
 */
package sp.app.bubblePop.surface;

import android.os.Message;

import sp.app.bubbleBase.ScoreListener;

final class ScoreNotifier implements ScoreListener {

    ScoreNotifier(BubblePopView2 view) {
        this.view = view;
    }

    @Override
    public final void onScore(int playerId, int score) {
        Message message = Message.obtain();
        message.arg1 = score;
        message.arg2 = playerId;
        message.what = 2;
        view.handler.sendMessage(message);
    }

    final BubblePopView2 view;
}
