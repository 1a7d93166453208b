/*
 * Runnable that reports a single tap to the request's listener with the request's ad, skipping the
 * call if the request or listener is null.
 */
package com.millennialmedia.android;

/**
 * Used to dispatch onSingleTap to the attached RequestListener.
 */
final class SingleTapNotifier implements Runnable {
    final AdRequest request;

    SingleTapNotifier(AdRequest request) {
        this.request = request;
    }

    public final void run() {
        if(request != null) {
            if (request.requestListener != null) {
                try {
                    request.requestListener.onSingleTap(request.getAd());
                }
                catch (Exception e) {
                    // Listener exceptions are logged and go no further.
                    MMLog.error("Exception raised in your RequestListener: ", e);
                }
            }
        }
    }
}
