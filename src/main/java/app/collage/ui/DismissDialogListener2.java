/*
 * Dialog button handler that only dismisses the dialog; the editor passed to the constructor is
 * not kept.
 */
package app.collage.ui;

import android.content.DialogInterface;

public class DismissDialogListener2 implements DialogInterface.OnClickListener {
    public DismissDialogListener2(EditorState owner) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
