/*
 * Dialog button handler that dismisses the dialog for any button and leaves the LevelPlayActivity
 * it holds running.
 */
package sp.app.bubblePop.levels;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
    final LevelPlayActivity activity;

    DismissDialogListener(LevelPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
