// Stand-in for part of the Millennial Media ad SDK (an ad service, not rebuilt here): picks cached ads.
package com.millennialmedia.android;

abstract class CacheFilter {
    abstract boolean accept(CachedAd ad);
}
