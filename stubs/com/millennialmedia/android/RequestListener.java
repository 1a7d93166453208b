// Stand-in for part of the Millennial Media ad SDK (an ad service, not rebuilt here): what an app is told of its
// ad requests.
package com.millennialmedia.android;

public interface RequestListener {
    void MMAdRequestIsCaching(MMAd ad);

    void MMAdOverlayLaunched(MMAd ad);

    void MMAdOverlayClosed(MMAd ad);

    void requestCompleted(MMAd ad);

    void requestFailed(MMAd ad, MMException exception);

    void onSingleTap(MMAd ad);
}
