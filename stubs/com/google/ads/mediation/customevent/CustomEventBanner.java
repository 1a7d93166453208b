// Stand-in for the AdMob SDK's CustomEventBanner (an ad service, not rebuilt here): the interface
// that the mediation host calls on a custom event adapter.
package com.google.ads.mediation.customevent;

import android.app.Activity;

import com.google.ads.AdSize;
import com.google.ads.mediation.MediationAdRequest;

public interface CustomEventBanner {
    void requestBannerAd(CustomEventBannerListener listener, Activity activity, String label, String serverParameter, AdSize adSize, MediationAdRequest mediationAdRequest, Object customEventExtra);

    void destroy();
}
