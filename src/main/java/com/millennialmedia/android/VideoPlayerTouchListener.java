/*
 * Hands touch events to VideoPlayerView.handleTouch through a weak reference and returns its
 * answer as the consumed flag.
 */
package com.millennialmedia.android;

import android.view.MotionEvent;
import android.view.View;

import java.lang.ref.WeakReference;

final class VideoPlayerTouchListener implements View.OnTouchListener {

    private WeakReference viewRef;

    public VideoPlayerTouchListener(VideoPlayerView videoPlayerView) {
        viewRef = new WeakReference<VideoPlayerView>(videoPlayerView);
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Defaults to true, so touches still count as consumed after the view has been collected.
        boolean b = true;
        VideoPlayerView videoPlayerView = (VideoPlayerView) viewRef.get();
        if (videoPlayerView != null) {
            b = videoPlayerView.handleTouch(motionEvent);
        }
        return b;
    }
}
