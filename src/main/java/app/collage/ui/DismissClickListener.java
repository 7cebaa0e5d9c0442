/*
 * A dialog button handler that closes the dialog whose button was pressed, whichever button index
 * arrives.
 */
package app.collage.ui;

import android.content.DialogInterface;

public class DismissClickListener implements DialogInterface.OnClickListener {
    public DismissClickListener(MusicFragment owner) {

    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }

}
