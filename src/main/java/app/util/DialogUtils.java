/*
 * Builds and shows a two-button AlertDialog in one call and returns the dialog already on screen,
 * so the caller can dismiss it later.
 */
package app.util;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

public class DialogUtils {
    /** Shows a dialog with a title, a message and two buttons. */
    public static AlertDialog showDialog(Context context, String title, String message, String negative,
                                         DialogInterface.OnClickListener onNegative, String positive,
                                         DialogInterface.OnClickListener onPositive) {
        // Either listener may be null, in which case its button just closes the dialog.
        return new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setNegativeButton(negative, onNegative).setPositiveButton(positive, onPositive).show();
    }
}
