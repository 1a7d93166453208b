// Stand-in for part of the Millennial Media ad SDK (an ad service, not rebuilt here): the ad cache, a folder in the
// app's cache folder.
package com.millennialmedia.android;

import android.content.Context;

import java.io.File;

final class AdCache {
    private AdCache() {
    }

    static File getCacheDir(Context context) {
        return new File(context.getCacheDir(), "millennialmedia");
    }

    static void initCache(Context context) {
        getCacheDir(context).mkdirs();
    }

    /** Deletes the cached files. */
    static void cleanCache(Context context) {
        File[] files = getCacheDir(context).listFiles();

        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
