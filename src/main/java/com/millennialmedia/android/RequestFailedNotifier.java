/*
 * Runnable that reports a failed request to the request's listener, passing the request's ad and
 * the held exception unchanged; a null request or listener makes it a no-op.
 */
package com.millennialmedia.android;

/**
 * Used to dispatch requestFailed to the attached RequestListener.
 */
final class RequestFailedNotifier implements Runnable {
    final AdRequest request;
    final MMException exception;

    RequestFailedNotifier(AdRequest request, MMException exception) {
        this.request = request;
        this.exception = exception;
    }

    public final void run() {
        if(request != null) {
            if (request.requestListener != null) {
                try {
                    request.requestListener.requestFailed(request.getAd(), exception);
                }
                catch (Exception e) {
                    // Exceptions from the listener stay inside run() and are only logged.
                    MMLog.error("Exception raised in your RequestListener: ", e);
                }
            }
        }
    }
}
