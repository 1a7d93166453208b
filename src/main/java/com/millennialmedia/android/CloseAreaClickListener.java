package com.millennialmedia.android;

import android.view.View;

/**
 * Passes the close action from a button back into the adView.
 */
final class CloseAreaClickListener implements View.OnClickListener {
    final ExpandableAdView adView;

    CloseAreaClickListener(ExpandableAdView adView) {
        this.adView = adView;
    }

    @Override
    public final void onClick(View view) {
        // Any view this listener is set on triggers the same close action; the clicked view is
        // ignored.
        adView.closeAreaTouched();
    }
}
