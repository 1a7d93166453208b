// Stand-in for the Google Analytics v2 SDK's Tracker (an analytics service, not rebuilt here):
// events go to the log instead of a server.
package com.google.analytics.tracking.android;

import android.util.Log;

public class Tracker {
    public void trackEvent(String category, String action, String label, Long value) {
        Log.i("Tracker", "event " + category + " " + action + " " + label + " " + value);
    }
}
