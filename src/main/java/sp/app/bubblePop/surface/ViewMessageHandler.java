package sp.app.bubblePop.surface;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import sp.app.bubbleBase.GridCell;
import sp.app.bubblePop.GameSettings;

final class ViewMessageHandler extends Handler {

    ViewMessageHandler(BubblePopView2 view) {
        super();
        this.view = view;
    }

    @Override
    public final void handleMessage(Message message) {
        switch(message.what) {
            case 3: // bubbles removed
                if(view.eventListener != null) {
                    Bundle bundle = message.getData();
                    // GameEventListener declares no callback, so the event data is read but not delivered.
                    // Values are read in sequence and discarded because the listener has no method
                    // to call.
                    bundle.getInt("playerId");
                    new GridCell(bundle.getInt("masterBubbleRow"), bundle.getInt("masterBubbleCol"));
                    bundle.getInt("color");
                    bundle.getInt("numberOfBubblesRemoved");
                    bundle.getBoolean("isUserTouchEvent");
                }
                break;
            case 1: // play sound
                // Sound is skipped when disabled in settings or after release has cleared the
                // pool.
                if(GameSettings.instance.isSoundEnabled() && view.soundPool != null) {
                    view.soundPool.play(view.destroySoundId, 1, 1, 0, 0, 1);
                }
                break;
            case 2: // score
                if(view.scoreListener != null) {
                    // arg2 carries the player and arg1 the score, as packed by ScoreNotifier.
                    view.scoreListener.onScore(message.arg2, message.arg1);
                }
                break;

            case 0: // group popped
                if(view.poppedGroupListener != null) {
                    // arg2 is 1 when the pop happened during play.
                    view.poppedGroupListener.onGroupPopped((int[])message.obj, message.arg2 == 1);
                }
                break;
        }
    }

    final BubblePopView2 view;
}
