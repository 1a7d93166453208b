// Stand-in for the AdMob SDK's MediationAdRequest (an ad service, not rebuilt here).
package com.google.ads.mediation;

public final class MediationAdRequest {
    private final boolean testing;

    public MediationAdRequest(boolean testing) {
        this.testing = testing;
    }

    /** Whether the ad is requested in test mode. */
    public boolean f() {
        return testing;
    }
}
