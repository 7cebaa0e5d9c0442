/*
 * Confirm action of the toning reset dialog: it resets the filter panel's values through
 * resetValues, whichever button index is passed.
 */
package app.collage.ui;

import android.content.DialogInterface;

public class ResetConfirmListener implements DialogInterface.OnClickListener {
	public final FilterConfigFragment panel;

	public ResetConfirmListener(FilterConfigFragment filterConfigFragment) {
		this.panel = filterConfigFragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.panel.resetValues();
	}
}
