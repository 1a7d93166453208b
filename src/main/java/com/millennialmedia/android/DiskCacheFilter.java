package com.millennialmedia.android;

import android.content.Context;

/**
 * Logs whether each ad is on disk and expired, and accepts every ad.
 */
final class DiskCacheFilter extends CacheFilter {
    final Context context;

    DiskCacheFilter(Context context) {
        this.context = context;
    }

    @Override
    final boolean accept(CachedAd ad) {
        MMLog.debug("%s %s is %son disk. Is %sexpired.", ad.getTypeName(), ad.getId(), ad.isOnDisk(context) ? "" : "not ", ad.isExpired() ? "" : "not ");
        // Never rejects an ad; the filter only logs disk and expiry state.
        return true;
    }
}
