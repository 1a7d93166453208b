/*
 * Runnable that fetches the held URL with a new AdDownloader, ignoring anything the fetch returns.
 */
package com.millennialmedia.android;

/**
 * Fetches the given url, printing any failure.
 */
final class StringLoaderTask implements Runnable {
    final String url;

    StringLoaderTask(String url) {
        this.url = url;
    }

    public final void run() {
        AdDownloader adDownloader = new AdDownloader();
        try {
            adDownloader.fetch(url);
        }
        catch (Exception e) {
            // Failures are only printed, so run() never throws an Exception.
            e.printStackTrace();
        }
    }
}
