// Stand-in for part of the Millennial Media ad SDK (an ad service, not rebuilt here): what an overlay request belongs
// to.
package com.millennialmedia.android;

interface OverlayRequestOwner {
}
