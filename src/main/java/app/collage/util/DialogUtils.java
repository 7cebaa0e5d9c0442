package app.collage.util;

import android.app.ProgressDialog;
import android.content.Context;

/** The one progress dialog of the music lists: shown while a list first loads, dismissed when it is shown. */
public final class DialogUtils {
    private static ProgressDialog progress;

    private DialogUtils() {
    }

    public static void showProgress(Context context, String message) {
        dismissProgress();
        progress = ProgressDialog.show(context, null, message, true, true);
    }

    public static void dismissProgress() {
        if (progress != null) {
            if (progress.isShowing()) {
                progress.dismiss();
            }
            progress = null;
        }
    }

    public static void hideProgress() {
        dismissProgress();
    }
}
