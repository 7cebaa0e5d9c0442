/*
 * A dialog button listener whose only effect is to close the dialog.
 */
package app.collage.ui;

import android.content.DialogInterface;

public class DismissDialogListener implements DialogInterface.OnClickListener {

	public DismissDialogListener(MusicFragment owner) {

	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
