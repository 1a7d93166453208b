// Stand-in for part of the Millennial Media ad SDK (an ad service, not rebuilt here): a video ad's data.
package com.millennialmedia.android;

class VideoAdData {
}
