// Stand-in for part of the Millennial Media ad SDK (an ad service, not rebuilt here): the settings an overlay is
// opened with.
package com.millennialmedia.android;

import java.io.Serializable;

class OverlaySettings implements Serializable {
    String adImplId;
}
