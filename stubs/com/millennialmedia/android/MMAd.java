// Stand-in for part of the Millennial Media ad SDK (an ad service, not rebuilt here): an ad.
package com.millennialmedia.android;

interface MMAd {
}
