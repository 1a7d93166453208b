/*
 * Parcelable creator that rebuilds InterstitialAd objects through their Parcel constructor and
 * allocates typed arrays of the requested size.
 */
package com.millennialmedia.android;

import android.os.Parcel;
import android.os.Parcelable;

final class InterstitialAdCreator implements Parcelable.Creator {

    @Override
    public final InterstitialAd createFromParcel(Parcel parcel) {
        return new InterstitialAd(parcel);
    }

    @Override
    public final InterstitialAd[] newArray(int size) {
        return new InterstitialAd[size];
    }

}
