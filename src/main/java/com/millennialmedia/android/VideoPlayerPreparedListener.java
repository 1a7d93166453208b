/*
 * Relays MediaPlayer's prepared callback to VideoPlayerView.onVideoPrepared through a weak
 * reference, so the listener does not keep the view alive; a callback after collection does
 * nothing.
 */
package com.millennialmedia.android;

import android.media.MediaPlayer;

import java.lang.ref.WeakReference;

final class VideoPlayerPreparedListener implements MediaPlayer.OnPreparedListener {
    private WeakReference viewRef;

    public VideoPlayerPreparedListener(VideoPlayerView videoPlayerView) {
        viewRef = new WeakReference<VideoPlayerView>(videoPlayerView);
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        VideoPlayerView videoPlayerView = (VideoPlayerView) viewRef.get();
        if (videoPlayerView != null) {
            videoPlayerView.onVideoPrepared();
        }
    }
}
