// Stand-in for part of the Millennial Media ad SDK (an ad service, not rebuilt here): the activity that hosts the
// SDK's screens.
package com.millennialmedia.android;

import android.app.Activity;

public class MMActivity extends Activity {
}
