// Stand-in for part of the Millennial Media ad SDK (an ad service, not rebuilt here): a request to open an ad's URL.
package com.millennialmedia.android;

import android.content.Context;
import android.net.Uri;

import java.lang.ref.WeakReference;

class IntentRequest {
    String url;
    Uri uri;
    WeakReference contextRef;
    String trackingInfo;
    String adImplId;
    OverlaySettings overlaySettings;
    boolean overlayAllowed;
    Uri handledVideoUri;
    Uri startedUri;

    IntentRequest(Context context, String url) {
        this.contextRef = new WeakReference<Context>(context);
        this.url = url;
    }

    boolean canOpenOverlay() {
        return overlayAllowed;
    }

    boolean isHandlingMMVideo(Uri uri) {
        return uri.equals(handledVideoUri);
    }

    OverlaySettings getOverlaySettings() {
        return overlaySettings;
    }

    boolean isActivityStartable(Uri uri) {
        return true;
    }

    void startingActivity(Uri uri) {
        startedUri = uri;
    }
}
