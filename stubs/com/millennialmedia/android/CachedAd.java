// Stand-in for part of the Millennial Media ad SDK (an ad service, not rebuilt here): an ad kept in the ad cache
// folder under its id.
package com.millennialmedia.android;

import android.content.Context;

import java.io.File;

class CachedAd {
    String id;
    long expiration;

    String getTypeName() {
        return getClass().getSimpleName();
    }

    String getId() {
        return id;
    }

    boolean isOnDisk(Context context) {
        return new File(AdCache.getCacheDir(context), id).exists();
    }

    boolean isExpired() {
        return expiration < System.currentTimeMillis();
    }
}
