/*
 * For any dialog button, dismisses the dialog and then finishes the owning LevelPlayActivity, so
 * the dialog is closed before the activity goes away.
 */
package sp.app.bubblePop.levels;

import android.content.DialogInterface;

final class ExitDialogListener implements DialogInterface.OnClickListener {
    final LevelPlayActivity activity;

    ExitDialogListener(LevelPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
