// Stand-in for the Inneractive SDK's ad listener (an ad service, not rebuilt here).
package com.inneractive.api.ads;

public interface h {
    /** An ad was received. */
    void a();

    /** The default ad was received. */
    void b();

    /** The request failed. */
    void c();

    /** The ad was clicked. */
    void d();

    /** The ad's screen was dismissed. */
    void e();
}
