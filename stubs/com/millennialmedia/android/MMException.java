// Stand-in for part of the Millennial Media ad SDK (an ad service, not rebuilt here): an ad request's failure.
package com.millennialmedia.android;

public class MMException extends Exception {
    public MMException(String message) {
        super(message);
    }
}
