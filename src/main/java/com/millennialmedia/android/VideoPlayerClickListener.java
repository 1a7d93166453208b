/*
 * Forwards view clicks to VideoPlayerView.handleClick through a weak reference, so the listener
 * does not keep the player view alive; after the view is collected, clicks are ignored.
 */
package com.millennialmedia.android;

import android.view.View;

import java.lang.ref.WeakReference;

final class VideoPlayerClickListener implements View.OnClickListener {

    private WeakReference viewRef;

    public VideoPlayerClickListener(VideoPlayerView videoPlayerView) {
        viewRef = new WeakReference<VideoPlayerView>(videoPlayerView);
    }

    @Override
    public final void onClick(View view) {
        VideoPlayerView videoPlayerView = (VideoPlayerView) viewRef.get();
        if (videoPlayerView != null) {
            videoPlayerView.handleClick();
        }
    }
}
