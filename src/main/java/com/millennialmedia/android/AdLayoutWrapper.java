/*
 * An AdRequest that hands all of its view work to one wrapped ExpandableAdView: the ad it serves,
 * its view id, clickability, and adding or removing child views all go to that view, and
 * dimensions are measured from it as well.
 */
package com.millennialmedia.android;

import android.content.Context;
import android.util.Log;
import android.widget.RelativeLayout;

/**
 * Forwards view operations to an ExpandableAdView.
 */
class AdLayoutWrapper extends AdRequest {
    final ExpandableAdView adView;

    @Override
    final MMAd getAd() {
        return adView;
    }

    public AdLayoutWrapper(ExpandableAdView adView, Context context) {
        super(context);
        this.adView = adView;
        // Size text is measured on the wrapped ad view, not on this object.
        dimensionProvider = new DimensionTextProvider(adView, getContext());
    }

    @Override
    public void setClickable(boolean clickable) {
        adView.setClickable(clickable);
    }

    @Override
    public void removeView(AdContentView adContentView) {
        adView.removeView(adContentView);
    }

    @Override
    public void addView(AdContentView adContentView, RelativeLayout.LayoutParams params) {
        // Each add is logged at warning level before it is forwarded.
        Log.w("MillennialMediaSDK", "MMLayout adding view (" + adContentView + ") to " + this);

        adView.addView(adContentView, params);
    }

    @Override
    final int getAdViewId() {
        return adView.getId();
    }
}
