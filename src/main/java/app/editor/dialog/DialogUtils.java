package app.editor.dialog;

import android.content.Context;

import app.editor.DownloadCancelListener;
import app.video.player.ExportProgressDialog;

/** Dialogs of the template screens. */
public class DialogUtils {

    /**
     * Shows a download progress dialog with the message; its cancel button and back key go to the
     * listener.
     */
    public static ExportProgressDialog showDownloadDialog(Context context, int messageRes, boolean indeterminate,
                                                          boolean cancelable, DownloadCancelListener listener) {
        // A dialog needs an activity context to show.
        ExportProgressDialog dialog = new ExportProgressDialog(context);
        dialog.setMessage(context.getString(messageRes));
        // Set before show, so the dialog opens in the right mode.
        dialog.indeterminate = indeterminate;
        dialog.setCancelable(cancelable);
        dialog.cancelListener = listener;
        dialog.show();
        return dialog;
    }
}
