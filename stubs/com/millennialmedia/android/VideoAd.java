// Stand-in for part of the Millennial Media ad SDK (an ad service, not rebuilt here): a video ad; it plays the ad named
// by an mmvideo URL in the SDK's video player.
package com.millennialmedia.android;

import android.content.Context;
import android.content.Intent;

final class VideoAd {
    private VideoAd() {
    }

    static void playVideo(Context context, String name, IntentRequest request) {
        Intent intent = new Intent(context, MMActivity.class);
        intent.putExtra("class", "com.millennialmedia.android.VideoPlayerActivity");
        intent.putExtra("videoId", name);
        ActivityLauncher.startActivity(context, intent);
    }
}
