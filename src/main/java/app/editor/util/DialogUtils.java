package app.editor.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;


/** The editor screens' dialogs: one loading dialog at a time, and progress dialogs. */
public final class DialogUtils {
    /**
     * The one loading dialog; showing another first dismisses this one.
     */
    private static ProgressDialog loading;

    private DialogUtils() {
    }

    /** Shows the loading dialog with the message, replacing one already up. */
    public static void showLoading(Context context, int messageId) {
        // The old dialog is dismissed first, so it is not left on screen with no reference to
        // close it by.
        dismissProgress();
        // Indeterminate and not cancelable, so it stays until dismissProgress.
        loading = ProgressDialog.show(context, null, context.getString(messageId), true, false);
    }

    /** Dismisses the loading dialog, if one is up. */
    public static void dismissProgress() {
        if (loading != null) {
            loading.dismiss();
            loading = null;
        }
    }

    /** Shows the loading dialog with the message, replacing one already up. */
    public static void showMessage(Context context, String message) {
        dismissProgress();
        loading = ProgressDialog.show(context, null, message, true, false);
    }

    /** @return a two-button dialog, not yet shown. */
    public static Dialog showConfirm(Context context, String title, String msg, String negative,
                                     DialogInterface.OnClickListener negativeListener, String positive,
                                     DialogInterface.OnClickListener positiveListener, boolean cancelable,
                                     DialogInterface.OnCancelListener cancelListener) {
        Dialog dialog = createAlertDialog(context, title, msg, negative, negativeListener, positive, positiveListener);
        // With cancelable false, back and outside touches do not cancel, so the listener hears
        // only explicit cancel() calls.
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(cancelListener);
        return dialog;
    }

    /** @return a shown progress dialog that the caller cancels. */
    public static ProgressDialog showProgressDialog(Activity activity, String message, boolean indeterminate,
                                                    boolean cancelable, DialogInterface.OnCancelListener onCancel) {
        // Not kept in loading, so dismissProgress never closes it; the caller must.
        return ProgressDialog.show(activity, null, message, indeterminate, cancelable, onCancel);
    }

    /** A list to pick one item from; the listener hears the item's index. */
    public static AlertDialog showListDialog(Context context, String title, String[] items,
                                             DialogInterface.OnClickListener listener) {
        // Shown at once, unlike the confirm and alert dialogs, which the caller shows.
        return new AlertDialog.Builder(context).setTitle(title).setItems(items, listener).show();
    }

    /** @return an alert with a title, a message and two buttons, not yet shown. */
    public static Dialog createAlertDialog(Context context, String title, String message, String negative,
                                           DialogInterface.OnClickListener onNegative, String positive,
                                           DialogInterface.OnClickListener onPositive) {
        return new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setNegativeButton(negative, onNegative).setPositiveButton(positive, onPositive).create();
    }

    /** Shows a message with an OK button; a non-zero iconId is its icon. */
    public static void showMessage(Context context, String title, String message, int iconId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(android.R.string.ok, null);
        // 0 means no icon, since Android resource ids are never 0.
        if (iconId != 0) {
            builder.setIcon(iconId);
        }
        builder.show();
    }
}
