/*
 * Handler that passes every message to VideoPlayerView.handlePlayerMessage, holding the view
 * weakly so queued messages do not keep it alive; messages that arrive after the view is collected
 * are dropped.
 */
package com.millennialmedia.android;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class VideoPlayerHandler extends Handler {

    private WeakReference viewRef;

    public VideoPlayerHandler(VideoPlayerView videoPlayerView) {
        viewRef = new WeakReference<VideoPlayerView>(videoPlayerView);
    }

    @Override
    public final void handleMessage(Message msg) {
        VideoPlayerView videoPlayerView = (VideoPlayerView) viewRef.get();
        if (videoPlayerView != null) {
            videoPlayerView.handlePlayerMessage(msg);
        }
    }
}
