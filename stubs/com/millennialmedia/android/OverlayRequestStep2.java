// Stand-in for part of the Millennial Media ad SDK (an ad service, not rebuilt here): a step of an overlay request,
// run on its content view.
package com.millennialmedia.android;

abstract class OverlayRequestStep2 {
    final OverlayRequestOwner owner;
    final IntentRequest request;

    OverlayRequestStep2(OverlayRequestOwner owner, IntentRequest request) {
        this.owner = owner;
        this.request = request;
    }

    abstract void process(AdContentView adContentView);
}
