/*
 * Keeps at most one indeterminate, cancelable progress dialog in a static field: each show
 * dismisses the previous one first, and dismiss clears the field.
 */
package app.collage.util;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The one loading dialog shown while a list loads.
 */
public class DialogUtils {
    private static ProgressDialog loading;

    public static void showLoading(Context context, int messageRes) {
        dismissLoading();
        loading = ProgressDialog.show(context, null, context.getString(messageRes), true, true);
    }

    public static void dismissLoading() {
        if (loading != null) {
            if (loading.isShowing()) {
                loading.dismiss();
            }
            // Cleared even when the dialog was already closed, so a second dismiss does nothing.
            loading = null;
        }
    }
}
