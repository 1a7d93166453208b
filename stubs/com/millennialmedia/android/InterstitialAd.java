// Stand-in for part of the Millennial Media ad SDK (an ad service, not rebuilt here): a cached full-screen ad, read
// from a Parcel as its id and expiry time.
package com.millennialmedia.android;

import android.os.Parcel;

class InterstitialAd extends CachedAd {
    InterstitialAd(Parcel in) {
        id = in.readString();
        expiration = in.readLong();
    }
}
