// Stand-in for the Inneractive SDK's ad type (an ad service, not rebuilt here).
package com.inneractive.api.ads;

public enum f {
    Banner
}
