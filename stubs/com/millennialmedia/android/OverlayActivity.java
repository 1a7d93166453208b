// Stand-in for part of the Millennial Media ad SDK (an ad service, not rebuilt here): the overlay screen hosted by
// MMActivity.
package com.millennialmedia.android;

class OverlayActivity {
}
