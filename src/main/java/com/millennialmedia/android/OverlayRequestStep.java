/*
 * OverlayRequestStep2 subclass whose process step prepares, loads and then shows an
 * AdContentView's content, always in that order.
 */
package com.millennialmedia.android;

final class OverlayRequestStep extends OverlayRequestStep2 {

    OverlayRequestStep(OverlayRequestOwner overlayRequestOwner, IntentRequest intentRequest) {
        super(overlayRequestOwner, intentRequest);
    }

    @Override
    final void process(AdContentView adContentView) {
        adContentView.prepareContent();
        adContentView.loadContent();
        adContentView.showContent();
    }
}
