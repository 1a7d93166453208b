// Stand-in for the Google Analytics v2 SDK's EasyTracker (an analytics service, not rebuilt here).
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.util.Log;

public final class EasyTracker {
    private static final EasyTracker instance = new EasyTracker();
    private static final Tracker tracker = new Tracker();

    public static EasyTracker getInstance() {
        return instance;
    }

    public static Tracker getTracker() {
        return tracker;
    }

    /**
     * This stub only logs, unlike the real EasyTracker, which starts tracking the activity's
     * screen.
     */
    public void activityStart(Activity activity) {
        Log.i("EasyTracker", "start " + activity.getClass().getName());
    }

    public void activityStop(Activity activity) {
        Log.i("EasyTracker", "stop " + activity.getClass().getName());
    }
}
