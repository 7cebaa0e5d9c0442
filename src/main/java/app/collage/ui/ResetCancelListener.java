/*
 * Cancel action of the toning reset dialog; it keeps no reference to the panel and does nothing,
 * so values stay as they are.
 */
package app.collage.ui;

import android.content.DialogInterface;

public class ResetCancelListener implements DialogInterface.OnClickListener {
	public ResetCancelListener(FilterConfigFragment filterConfigFragment) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
