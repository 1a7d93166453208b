// Stand-in for part of the Millennial Media ad SDK (an ad service, not rebuilt here): the SDK's video player view: a
// VideoView that a tap pauses or resumes and that stops at its end or on an error.
package com.millennialmedia.android;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.widget.VideoView;

class VideoPlayerView extends VideoView {
    final Handler progressHandler = new VideoPlayerProgressHandler(this);

    VideoPlayerView(Context context) {
        super(context);
    }

    void handleClick() {
        if (isPlaying()) {
            pause();
        } else {
            start();
        }
    }

    boolean handleTouch(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            handleClick();
        }
        return true;
    }

    void onVideoPrepared() {
        start();
    }

    void onVideoComplete() {
        stopPlayback();
    }

    void onVideoError(int what, int extra) {
        stopPlayback();
    }

    void handlePlayerMessage(Message message) {
        if (message.what == 2) {
            updateProgress();
        }
    }

    /** The stand-in has no progress bar to update. */
    void updateProgress() {
    }

    void onTick() {
        updateProgress();
    }
}
