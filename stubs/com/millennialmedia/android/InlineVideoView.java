// Stand-in for part of the Millennial Media ad SDK (an ad service, not rebuilt here): the view that plays a video ad
// inside the ad; it keeps the ad it is given.
package com.millennialmedia.android;

import android.content.Context;
import android.view.View;

class InlineVideoView extends View {
    VideoAdData videoAd;

    InlineVideoView(Context context) {
        super(context);
    }

    void loadVideoAd(VideoAdData videoAd) {
        this.videoAd = videoAd;
    }
}
