/*
 * Dialog button handler that ends the activity as cancelled, whichever button triggered it.
 */
package app.editor;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Listener for dialog cancel button.
 */
public class DialogCancelListener implements DialogInterface.OnClickListener {
    public final BaseActivity activity;

    public DialogCancelListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The result is set before finish so the caller's onActivityResult receives
        // RESULT_CANCELED.
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
