/*
 * Chooses what the edit-preview back button does from the activity's state; the exit-confirmation
 * setting is checked before the unsaved-changes flag.
 */
package app.editor;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.dordavia.EditPreviewActivity;

/**
 * Back press: shows dialog 5 when config.confirmExit is set, dialog 1 when changed is set, otherwise cancels and
 * finishes.
 */
public class EditPreviewBackClickListener implements View.OnClickListener {
    public final EditPreviewActivity activity;

    public EditPreviewBackClickListener(EditPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.config.confirmExit) {
            Dialog dialog = activity.onCreateDialog(5);
            dialog.show();
        } else {
            if (activity.changed) {
                Dialog dialog = activity.onCreateDialog(1);
                dialog.show();
            } else {
                // With nothing to confirm, the caller receives RESULT_CANCELED and the screen
                // closes; the zero animation ids after finish() turn off the closing transition.
                activity.setResult(Activity.RESULT_CANCELED);
                activity.finish();
                activity.overridePendingTransition(0, 0);
            }
        }
    }
}
