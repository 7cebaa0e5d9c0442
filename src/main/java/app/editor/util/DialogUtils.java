package app.editor.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

/** The editor screens' dialogs: one loading dialog at a time, and progress dialogs. */
public final class DialogUtils {
    private static ProgressDialog loading;

    private DialogUtils() {
    }

    /** Shows the loading dialog with the message, replacing one already up. */
    public static void showLoading(Context context, int messageId) {
        dismissProgress();
        loading = ProgressDialog.show(context, null, context.getString(messageId), true, false);
    }

    /** Dismisses the loading dialog, if one is up. */
    public static void dismissProgress() {
        if (loading != null) {
            loading.dismiss();
            loading = null;
        }
    }

    /** @return a shown progress dialog that the caller cancels. */
    public static ProgressDialog showProgressDialog(Activity activity, String message, boolean indeterminate,
                                                    boolean cancelable, DialogInterface.OnCancelListener onCancel) {
        return ProgressDialog.show(activity, null, message, indeterminate, cancelable, onCancel);
    }
}
