/*
 * Runnable that tells the request's listener the ad is now caching and passes it the request's ad;
 * it does nothing when the request or its listener is null.
 */
package com.millennialmedia.android;

/**
 * Used to dispatch MMAdRequestIsCaching to the attached RequestListener.
 */
final class CachingNotifier implements Runnable {
    final AdRequest request;

    CachingNotifier(AdRequest request) {
        this.request = request;
    }

    public final void run() {
        if(request != null) {
            if (request.requestListener != null) {
                try {
                    request.requestListener.MMAdRequestIsCaching(request.getAd());
                }
                catch (Exception e) {
                    MMLog.error("Exception raised in your RequestListener: ", e);
                }
            }
        }
    }
}
