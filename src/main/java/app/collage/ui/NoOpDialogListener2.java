/*
 * Dialog button handler that does nothing on click; the editor given to the constructor is
 * ignored.
 */
package app.collage.ui;

import android.content.DialogInterface;

public class NoOpDialogListener2 implements DialogInterface.OnClickListener {
    public NoOpDialogListener2(PreviewEditor owner) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
