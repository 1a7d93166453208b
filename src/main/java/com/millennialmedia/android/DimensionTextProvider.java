/*
 * Reports the wrapped ad view's current height or width as text in density-independent pixels,
 * reading the view's size and the screen density again on each call.
 */
package com.millennialmedia.android;

import android.content.Context;

/**
 * Returns the current height and width of the ad in density-independent pixels.
 */
final class DimensionTextProvider extends DimensionProvider {
    final ExpandableAdView adView;

    DimensionTextProvider(ExpandableAdView adView, Context context) {
        super(context);
        this.adView = adView;
    }

    @Override
    final String getHeightText() {
        Context context = getContext();
        float density = MMSDK.getDensity(context);
        // Pixels are divided by density and truncated; for example, 150 or 151 px at density 1.5
        // both give "100".
        return String.valueOf((int) (adView.getHeight() / density));
    }

    @Override
    final String getWidthText() {
        Context context = getContext();
        float density = MMSDK.getDensity(context);
        return String.valueOf((int) (adView.getWidth() / density));
    }
}
