// Stand-in for part of the Millennial Media ad SDK (an ad service, not rebuilt here): the ad view; touching its
// close area hides it.
package com.millennialmedia.android;

import android.content.Context;
import android.widget.RelativeLayout;

class ExpandableAdView extends RelativeLayout implements MMAd {
    InlineVideoView inlineVideoView;
    String closeArea;

    ExpandableAdView(Context context) {
        super(context);
    }

    void closeAreaTouched() {
        setVisibility(GONE);
    }

    void internalSetCloseArea(String closeArea) {
        this.closeArea = closeArea;
    }
}
