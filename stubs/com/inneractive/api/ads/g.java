// Stand-in for the Inneractive SDK's request keys (an ad service, not rebuilt here).
package com.inneractive.api.ads;

public final class g {
    public static final String Key_TestMode = "test";

    private g() {
    }
}
