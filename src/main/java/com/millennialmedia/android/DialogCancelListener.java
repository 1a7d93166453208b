/*
 * Dialog button listener that cancels the dialog, whichever button was pressed.
 */
package com.millennialmedia.android;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnClickListener {
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
