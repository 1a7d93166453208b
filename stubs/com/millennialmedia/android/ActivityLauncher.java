// Stand-in for part of the Millennial Media ad SDK (an ad service, not rebuilt here): starts the SDK's activities.
package com.millennialmedia.android;

import android.content.Context;
import android.content.Intent;

final class ActivityLauncher {
    private ActivityLauncher() {
    }

    static void startActivity(Context context, Intent intent) {
        context.startActivity(intent);
    }
}
