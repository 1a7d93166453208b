// Stand-in for part of the Millennial Media ad SDK (an ad service, not rebuilt here): its event tracking, written to
// the log.
package com.millennialmedia.android;

import android.content.Context;

final class AnalyticsTracker {
    private AnalyticsTracker() {
    }

    static void trackEvent(Context context, String event, String trackingInfo) {
        MMLog.debug("Event %s %s", event, trackingInfo);
    }
}
