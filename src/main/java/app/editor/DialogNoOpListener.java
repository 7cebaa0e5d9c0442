package app.editor;

import android.content.DialogInterface;

/**
 * Listener for dialog buttons that do nothing.
 */
public class DialogNoOpListener implements DialogInterface.OnClickListener {
    public final BaseActivity activity;

    public DialogNoOpListener(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * The button does nothing here beyond the dialog's own default handling of a button press.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // No operation
    }
}
