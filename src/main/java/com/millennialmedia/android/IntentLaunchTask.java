/*
 * Turns a weakly held IntentRequest's URL into an Android Intent and launches it. run resolves the
 * URL through UrlResolver, parses it, keeps the Uri on the request, and picks an Intent by the
 * URI's scheme, which is matched without regard to case. An mmvideo URI builds no Intent and goes
 * to VideoAd.playVideo instead. Any Intent that is built gets the request's overlay settings.
 * Intents not aimed at OverlayActivity are then started if the request's isActivityStartable
 * allows it, and startingActivity reports the launch.
 */
package com.millennialmedia.android;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.lang.ref.WeakReference;

final class IntentLaunchTask implements Runnable {
    /**
     * Must hold an IntentRequest, since run casts what it returns; if the request has already been
     * collected, run returns at once and does nothing.
     */
    final WeakReference targetRef;

    IntentLaunchTask(WeakReference targetRef) {
        this.targetRef = targetRef;
    }

    @Override
    public final void run() {
        Intent intent = null; // Intent to launch.
        IntentRequest request = (IntentRequest)targetRef.get();
        if (request != null) {
            // A null resolved URL ends run without logging or launching anything.
            String uriStr = UrlResolver.resolveUrl(request.url);
            if (uriStr != null) {
                // The parsed Uri is kept on the request, and that stored value is what
                // isHandlingMMVideo, isActivityStartable, startingActivity and the warning below
                // receive.
                request.uri = Uri.parse(uriStr);
                if (request.uri != null) {
                    // The context is also weakly held; if it has been collected, no Intent is
                    // built and nothing is logged.
                    Context context = (Context) request.contextRef.get();
                    if (context != null) {
                        String scheme = request.uri.getScheme();
                        if (scheme != null) {
                            // Any case of the scheme counts, so "MMVIDEO:" takes the video branch.
                            // That branch leaves intent null, so the launch block below does
                            // nothing for it.
                            if (!scheme.equalsIgnoreCase("mmvideo")) {
                                if (request != null) {
                                    Uri targetUri = request.uri;
                                    Context targetContext = (Context)request.contextRef.get();
                                    // The overlay case leaves this block early and skips the resolution log.
                                    resolve: {
                                        if (targetContext != null) {
                                            if (targetUri != null) {
                                                String targetScheme = targetUri.getScheme();
                                                if (targetScheme != null) {
                                                    // Each branch assigns intent exactly once. Most also
                                                    // record an analytics event under a fixed category,
                                                    // which can differ from the scheme (mailto is
                                                    // tracked as "email").
                                                    if (targetScheme.equalsIgnoreCase("market")) {
                                                        MMLog.debug("Creating Android Market intent.");
                                                        intent = new Intent("android.intent.action.VIEW", targetUri);
                                                        AnalyticsTracker.trackEvent(targetContext, "market", request.trackingInfo);
                                                    } else if (targetScheme.equalsIgnoreCase("rtsp")) {
                                                        MMLog.debug("Creating streaming video player intent.");
                                                        // Streaming video is not opened directly: MMActivity
                                                        // is started with the player's class name in the
                                                        // "class" extra, and the launch block later reads
                                                        // that extra back.
                                                        intent = new Intent(targetContext, MMActivity.class);
                                                        intent.setData(targetUri);
                                                        intent.putExtra("class", "com.millennialmedia.android.VideoPlayerActivity");
                                                    } else if (targetScheme.equalsIgnoreCase("tel")) {
                                                        MMLog.debug("Creating telephone intent.");
                                                        intent = new Intent("android.intent.action.DIAL", targetUri);
                                                        AnalyticsTracker.trackEvent(targetContext, "tel", request.trackingInfo);
                                                    } else if (targetScheme.equalsIgnoreCase("sms")) {
                                                        MMLog.debug("Creating txt message intent.");
                                                        // The Intent gets no data Uri; the recipients and
                                                        // the body travel only as extras.
                                                        intent = new Intent("android.intent.action.VIEW");
                                                        String schemeSpecificPart = targetUri.getSchemeSpecificPart();
                                                        // Example: "sms:555,556?body=hi" has scheme-specific
                                                        // part "555,556?body=hi", so bodyIndex is 7. Commas
                                                        // become semicolons, giving address "555;556", and 7
                                                        // + 6 skips past "?body=", leaving sms_body "hi".
                                                        // With no "?body=", the whole part becomes the
                                                        // address and no body extra is set.
                                                        int bodyIndex = schemeSpecificPart.indexOf("?body=");
                                                        intent.putExtra("address", (bodyIndex != -1 ? schemeSpecificPart.substring(0, bodyIndex) : schemeSpecificPart).replace(',', ';'));
                                                        if (bodyIndex != -1) {
                                                            intent.putExtra("sms_body", targetUri.getSchemeSpecificPart().substring(bodyIndex + 6));
                                                        }
                                                        intent.setType("vnd.android-dir/mms-sms");
                                                        AnalyticsTracker.trackEvent(targetContext, "sms", request.trackingInfo);
                                                    } else if (targetScheme.equalsIgnoreCase("mailto")) {
                                                        intent = new Intent("android.intent.action.VIEW", targetUri);
                                                        AnalyticsTracker.trackEvent(targetContext, "email", request.trackingInfo);
                                                    } else if (targetScheme.equalsIgnoreCase("geo")) {
                                                        MMLog.debug("Creating Google Maps intent.");
                                                        intent = new Intent("android.intent.action.VIEW", targetUri);
                                                        AnalyticsTracker.trackEvent(targetContext, "geo", request.trackingInfo);
                                                    } else if (targetScheme.equalsIgnoreCase("https")) {
                                                        MMLog.debug("Creating launch browser intent.");
                                                        intent = new Intent("android.intent.action.VIEW", targetUri);
                                                        AnalyticsTracker.trackEvent(targetContext, "browser", request.trackingInfo);
                                                    } else if (targetScheme.equalsIgnoreCase("mmbrowser")) {
                                                        String uriString = targetUri.toString();
                                                        String browserUrl = uriString.substring(12);
                                                        Uri browserUri = null;
                                                        if (browserUrl != null) {
                                                            if (!browserUrl.contains("://")) {
                                                                browserUrl = browserUrl.replaceFirst("//", "://");
                                                            }
                                                            browserUri = Uri.parse(browserUrl);
                                                        }
                                                        MMLog.debug("MMBrowser - Creating launch browser intent.");
                                                        intent = new Intent("android.intent.action.VIEW", browserUri);
                                                        AnalyticsTracker.trackEvent(targetContext, "browser", request.trackingInfo);
                                                    } else if (targetScheme.equalsIgnoreCase("http")) {
                                                        // The suffix test is case-sensitive, so ".MP4" is
                                                        // not sent to the player. A URI with no path has a
                                                        // null last segment and falls through to the
                                                        // overlay-or-browser choice.
                                                        if (targetUri.getLastPathSegment() != null && (targetUri.getLastPathSegment().endsWith(".mp4") || targetUri.getLastPathSegment().endsWith(".3gp"))) {
                                                            MMLog.debug("Creating video player intent.");
                                                            intent = new Intent(targetContext, MMActivity.class);
                                                            intent.setData(targetUri);
                                                            intent.putExtra("class", "com.millennialmedia.android.VideoPlayerActivity");
                                                            AnalyticsTracker.trackEvent(targetContext, "streamingVideo", request.trackingInfo);
                                                        } else if (!request.canOpenOverlay()) {
                                                            MMLog.debug("Creating launch browser intent.");
                                                            AnalyticsTracker.trackEvent(targetContext, "browser", request.trackingInfo);
                                                            intent = new Intent("android.intent.action.VIEW", targetUri);
                                                        } else {
                                                            MMLog.debug("Creating launch overlay intent.");
                                                            intent = new Intent(targetContext, MMActivity.class);
                                                            intent.putExtra("class", OverlayActivity.class.getCanonicalName());
                                                            intent.setData(targetUri);
                                                            // The overlay Intent leaves the block at this point,
                                                            // but it is not lost: intent stays set for the
                                                            // settings step below.
                                                            break resolve;
                                                        }
                                                    } else {
                                                        // Unrecognized schemes get a generic VIEW Intent
                                                        // with no analytics event; whether anything handles
                                                        // it is settled only when the activity is started.
                                                        MMLog.verbose("Creating intent for unrecognized URI. %s", targetUri);
                                                        intent = new Intent("android.intent.action.VIEW", targetUri);
                                                    }
                                                }
                                            }
                                            if (intent != null) {
                                                MMLog.verbose("%s resolved to Intent: %s", targetUri, intent);
                                            } else {
                                                MMLog.verbose("%s", targetUri);
                                            }
                                        }
                                    }
                                }
                            } else if (!request.isHandlingMMVideo(request.uri)) {
                                VideoAd.playVideo(context, request.uri.getHost(), request);
                            }
                        }
                        // This runs for every scheme branch that produced an Intent, including the
                        // overlay case, so settings are attached before the class check below.
                        if (intent != null) {
                            OverlaySettings overlaySettings = request.getOverlaySettings();
                            if (overlaySettings != null) {
                                // The request's adImplId is copied only when non-null, so an
                                // adImplId the settings already hold is not replaced with null.
                                if (request.adImplId != null) {
                                    overlaySettings.adImplId = request.adImplId;
                                }
                                intent.putExtra("settings", overlaySettings);
                            }
                            String className = intent.getStringExtra("class");
                            // Intents naming OverlayActivity in the "class" extra stop here; only
                            // other Intents go on to be launched.
                            if (className == null || !className.equals(OverlayActivity.class.getCanonicalName())) {
                                try {
                                    if (request.isActivityStartable(request.uri)) {
                                        ActivityLauncher.startActivity(context, intent);
                                        // startingActivity runs only after startActivity returns;
                                        // an ActivityNotFoundException skips it and goes straight
                                        // to the warning.
                                        request.startingActivity(request.uri);
                                    }
                                } catch (ActivityNotFoundException e) {
                                    MMLog.warn("No activity found for %s", request.uri);
                                }
                            }
                        }
                    }
                } else
                    MMLog.verbose("Could not start activity for %s", uriStr);
            }
        }
    }
}
