// Stand-in for the AdMob SDK's CustomEventBannerListener (an ad service, not rebuilt here): how a
// custom event adapter reports back to the mediation host.
package com.google.ads.mediation.customevent;

import android.view.View;

public interface CustomEventBannerListener {
    /** The request failed. */
    void a();

    /** An ad was received and is shown in the view. */
    void a(View view);

    /** The ad was clicked. */
    void b();

    /** The ad's screen was dismissed. */
    void c();
}
