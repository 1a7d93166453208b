/*
 * Runnable that calls VideoPlayerView.onTick, reaching the view through a weak reference so a
 * posted task does nothing once the view is collected.
 */
package com.millennialmedia.android;

import java.lang.ref.WeakReference;

final class VideoPlayerTickTask implements Runnable {
    private WeakReference viewRef;

    public VideoPlayerTickTask(VideoPlayerView videoPlayerView) {
        viewRef = new WeakReference<VideoPlayerView>(videoPlayerView);
    }

    @Override
    public final void run() {
        VideoPlayerView videoPlayerView = (VideoPlayerView) viewRef.get();
        if (videoPlayerView != null) {
            videoPlayerView.onTick();
        }
    }
}
