// Stand-in for part of the Millennial Media ad SDK (an ad service, not rebuilt here): the view that shows an ad's
// content; it is hidden while the content is prepared and loaded.
package com.millennialmedia.android;

import android.content.Context;
import android.view.View;

class AdContentView extends View {
    AdContentView(Context context) {
        super(context);
    }

    void prepareContent() {
        setVisibility(INVISIBLE);
    }

    void loadContent() {
        invalidate();
    }

    void showContent() {
        setVisibility(VISIBLE);
    }
}
