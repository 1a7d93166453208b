// Stand-in for part of the Millennial Media ad SDK (an ad service, not rebuilt here): an ad request and the layout
// that shows its ad.
package com.millennialmedia.android;

import android.content.Context;
import android.widget.RelativeLayout;

abstract class AdRequest {
    RequestListener requestListener;
    DimensionProvider dimensionProvider;
    private final Context context;

    AdRequest(Context context) {
        this.context = context;
    }

    Context getContext() {
        return context;
    }

    abstract MMAd getAd();

    public abstract void setClickable(boolean clickable);

    public abstract void removeView(AdContentView adContentView);

    public abstract void addView(AdContentView adContentView, RelativeLayout.LayoutParams params);

    abstract int getAdViewId();
}
