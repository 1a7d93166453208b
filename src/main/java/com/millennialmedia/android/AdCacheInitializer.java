/*
 * Runnable that logs a debug line, then initializes the ad cache for the held context and cleans
 * it.
 */
package com.millennialmedia.android;

import android.content.Context;

/**
 * Used to initialize AdCache.
 */
final class AdCacheInitializer implements Runnable {
    final Context context;

    AdCacheInitializer(Context context) {
        this.context = context;
    }

    public final void run() {
        MMLog.debug("AdCache");
        AdCache.initCache(context);
        // Cleaning runs only after initialization has set the cache up.
        AdCache.cleanCache(context);
    }
}
