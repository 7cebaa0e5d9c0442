/*
 * Dialog click listener that ignores its CaptionEditor argument and does nothing on click.
 */
package app.collage.ui;

import android.content.DialogInterface;

public class EmptyDialogListener implements DialogInterface.OnClickListener {
    public EmptyDialogListener(CaptionEditor target) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
