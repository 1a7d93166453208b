package com.millennialmedia.android;

/**
 * Passes a setCloseArea(String) call on to the ad view as a Runnable.
 */
final class CloseAreaTask implements Runnable {
    final ExpandableAdView adView;
    final String closeArea;

    CloseAreaTask(ExpandableAdView adView, String closeArea) {
        this.adView = adView;
        this.closeArea = closeArea;
    }

    public final void run() {
        // Runs on whatever thread executes this task; the close area value is passed through
        // unchanged, null included.
        adView.internalSetCloseArea(closeArea);
    }
}
