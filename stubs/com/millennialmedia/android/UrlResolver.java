// Stand-in for part of the Millennial Media ad SDK (an ad service, not rebuilt here): resolves an ad's URL; it follows
// no redirects and hands the URL back.
package com.millennialmedia.android;

final class UrlResolver {
    private UrlResolver() {
    }

    static String resolveUrl(String url) {
        return url;
    }
}
