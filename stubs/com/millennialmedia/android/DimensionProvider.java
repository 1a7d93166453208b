// Stand-in for part of the Millennial Media ad SDK (an ad service, not rebuilt here): gives an ad's size as text.
package com.millennialmedia.android;

import android.content.Context;

abstract class DimensionProvider {
    private final Context context;

    DimensionProvider(Context context) {
        this.context = context;
    }

    Context getContext() {
        return context;
    }

    abstract String getHeightText();

    abstract String getWidthText();
}
