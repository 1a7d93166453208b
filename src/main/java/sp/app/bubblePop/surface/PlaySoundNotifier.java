/*
 * Turns a sound request from the render thread into message code 1 on the view's handler, which
 * plays the pop sound.
 */
package sp.app.bubblePop.surface;

import android.os.Message;

final class PlaySoundNotifier implements SoundListener {

    PlaySoundNotifier(BubblePopView2 view) {
        this.view = view;
    }

    @Override
    public final void playSound() {
        Message message = Message.obtain();
        message.what = 1;
        view.handler.sendMessage(message);
    }

    final BubblePopView2 view;
}
