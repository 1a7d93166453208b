package com.millennialmedia.android;

/**
 * Hands the video ad data to the ad view's inline video view, if there is one.
 */
final class InlineVideoTask implements Runnable {
    final ExpandableAdView adView;
    final VideoAdData videoAd;

    InlineVideoTask(ExpandableAdView adView, VideoAdData videoAd) {
        this.adView = adView;
        this.videoAd = videoAd;
    }

    public final void run() {
        // The inline video view may be absent, in which case the video data is dropped without
        // notice.
        if(adView.inlineVideoView != null) {
            adView.inlineVideoView.loadVideoAd(videoAd);
        }
    }
}
