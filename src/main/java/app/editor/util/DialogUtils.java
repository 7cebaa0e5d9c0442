package app.editor.util;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/** The editor screens' dialogs. */
public final class DialogUtils {

    private DialogUtils() {
    }

    /** A list to pick one item from; the listener hears the item's index. */
    public static AlertDialog showListDialog(Context context, String title, String[] items,
                                             DialogInterface.OnClickListener listener) {
        return new AlertDialog.Builder(context).setTitle(title).setItems(items, listener).show();
    }
}
