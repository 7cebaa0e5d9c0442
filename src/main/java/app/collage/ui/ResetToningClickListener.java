/*
 * Handles the toning reset button by unticking apply-to-all and asking for confirmation in a
 * dialog; only the confirm button resets the values.
 */
package app.collage.ui;

import android.view.View;

import com.ralviria.slideshowmaker.zimi.R;

import app.util.DialogUtils;

public class ResetToningClickListener implements View.OnClickListener {
	public final FilterConfigFragment panel;

	public ResetToningClickListener(FilterConfigFragment filterConfigFragment) {
		this.panel = filterConfigFragment;
	}

	@Override
	public void onClick(View view) {
		// Unticked before the dialog opens, so it stays unticked even if the reset is cancelled.
		this.panel.toningAllCheck.setChecked(false);
		DialogUtils.showDialog(this.panel.getContext(), "", this.panel.getString(R.string.toning_reset_msg), this.panel.getString(R.string.cancel), new ResetCancelListener(this.panel), this.panel.getString(R.string.sure), new ResetConfirmListener(this.panel));
	}
}
