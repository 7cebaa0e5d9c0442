/*
 * A dialog button listener that does nothing when clicked.
 */
package app.collage.ui;

import android.content.DialogInterface;

public class NoOpDialogListener implements DialogInterface.OnClickListener {

	public NoOpDialogListener(MixCollageFragment mixCollageFragment) {

	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}
}
