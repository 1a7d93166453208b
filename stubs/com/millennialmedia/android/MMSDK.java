// Stand-in for part of the Millennial Media ad SDK (an ad service, not rebuilt here): the SDK's device facts.
package com.millennialmedia.android;

import android.content.Context;

final class MMSDK {
    private MMSDK() {
    }

    static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }
}
