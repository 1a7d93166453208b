/*
 * Runnable that tells the request's listener the request completed, passing the request's ad; a
 * null request or listener makes it a no-op.
 */
package com.millennialmedia.android;

/**
 * Used to dispatch requestCompleted to the attached RequestListener.
 */
final class RequestCompletedNotifier implements Runnable {
    final AdRequest request;

    RequestCompletedNotifier(AdRequest request) {
        this.request = request;
    }

    public final void run() {
        if(request != null) {
            if (request.requestListener != null) {
                try {
                    request.requestListener.requestCompleted(request.getAd());
                }
                catch (Exception e) {
                    // Exceptions from the listener stay inside run() and are only logged.
                    MMLog.error("Exception raised in your RequestListener: ", e);
                }
            }
        }
    }
}
