/*
 * Relays MediaPlayer errors, with their what and extra codes, to VideoPlayerView.onVideoError
 * through a weak reference.
 */
package com.millennialmedia.android;

import android.media.MediaPlayer;

import java.lang.ref.WeakReference;

final class VideoPlayerErrorListener implements MediaPlayer.OnErrorListener {

    private WeakReference viewRef;

    public VideoPlayerErrorListener(VideoPlayerView videoPlayerView) {
        viewRef = new WeakReference<VideoPlayerView>(videoPlayerView);
    }

    @Override
    public final boolean onError(MediaPlayer player, int what, int extra) {
        VideoPlayerView videoPlayerView = (VideoPlayerView)this.viewRef.get();
        if (videoPlayerView != null) {
            videoPlayerView.onVideoError(what, extra);
        }
        // Returning true marks the error as handled, so MediaPlayer does not then call its
        // completion listener; this holds even when the view is gone.
        return true;
    }
}
