// Stand-in for the Inneractive SDK's ad view (an ad service, not rebuilt here). It fetches no ads:
// as soon as it has a listener it reports its default ad.
package com.inneractive.api.ads;

import android.content.Context;
import android.view.View;

import java.util.Hashtable;

public class InneractiveAd extends View {
    public InneractiveAd(Context context, String appId, f adType, Hashtable metaData) {
        super(context);
    }

    /** Sets the listener. */
    public void a(h listener) {
        listener.b();
    }
}
