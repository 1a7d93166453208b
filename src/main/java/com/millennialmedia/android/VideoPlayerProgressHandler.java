/*
 * Drives a self-rescheduling progress loop. Each message with what 2 refreshes progress while the
 * view is playing, then posts another what-2 message to the view's progressHandler 500 ms later.
 */
package com.millennialmedia.android;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class VideoPlayerProgressHandler extends Handler {
    
    private WeakReference viewRef;

    public VideoPlayerProgressHandler(VideoPlayerView videoPlayerView) {
        viewRef = new WeakReference<VideoPlayerView>(videoPlayerView);
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 2:
                VideoPlayerView videoPlayerView = (VideoPlayerView) viewRef.get();
                if (videoPlayerView != null) {
                    if (videoPlayerView.isPlaying()) {
                        videoPlayerView.updateProgress();
                    }
                    // A new tick is posted whether or not the view is playing. The chain ends once
                    // the view has been collected, because no tick is posted then; other what
                    // values are ignored.
                    Message tickMessage = Message.obtain(videoPlayerView.progressHandler, 2);
                    videoPlayerView.progressHandler.sendMessageDelayed(tickMessage, 500L);
                }
                break;
            default:
                break;
        }
    }
}
