/*
 * Cancel handler that re-checks the RadioButton stored under selectedId and then calls the
 * listener's onCancel.
 */
package app.collage.ui;

import android.view.View;
import android.widget.RadioButton;

public class FilterMenuClickListener implements View.OnClickListener {

	public final FilterMenu owner;

	public FilterMenuClickListener(FilterMenu owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {	// cancel click
		((RadioButton) owner.findView(owner.selectedId)).setChecked(true);
		owner.listener.onCancel();
	}
}
