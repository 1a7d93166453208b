/*
 * Relays MediaPlayer completion to VideoPlayerView.onVideoComplete through a weak reference, so a
 * registered listener does not keep the view alive; completion events after the view is collected
 * are dropped.
 */
package com.millennialmedia.android;

import android.media.MediaPlayer;

import java.lang.ref.WeakReference;

final class VideoPlayerCompletionListener implements MediaPlayer.OnCompletionListener {
    private WeakReference viewRef;

    public VideoPlayerCompletionListener(VideoPlayerView videoPlayerView) {
        viewRef = new WeakReference<VideoPlayerView>(videoPlayerView);
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        VideoPlayerView videoPlayerView = (VideoPlayerView) viewRef.get();
        if (videoPlayerView != null) {
            videoPlayerView.onVideoComplete();
        }
    }
}
