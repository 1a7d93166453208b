// Stand-in for part of the Millennial Media ad SDK (an ad service, not rebuilt here): its log, written to
// Android's log.
package com.millennialmedia.android;

import android.util.Log;

final class MMLog {
    private static final String TAG = "MillennialMediaSDK";

    private MMLog() {
    }

    static void debug(String format, Object... args) {
        Log.d(TAG, String.format(format, args));
    }

    static void verbose(String format, Object... args) {
        Log.v(TAG, String.format(format, args));
    }

    static void warn(String format, Object... args) {
        Log.w(TAG, String.format(format, args));
    }

    static void error(String message, Throwable t) {
        Log.e(TAG, message, t);
    }
}
