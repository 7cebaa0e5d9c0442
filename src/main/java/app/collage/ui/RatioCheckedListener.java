/*
 * Treats the two ratio radio groups as one choice. A real check clears the other group and applies
 * the ratio through FilterMenu.applyRatio. ignoreChange lets one change pass unhandled, and it is
 * reset by that change or by a -1 clear event.
 */
package app.collage.ui;

import android.util.Log;
import android.widget.RadioButton;
import android.widget.RadioGroup;

public class RatioCheckedListener implements RadioGroup.OnCheckedChangeListener {

	public final FilterMenu owner;

	public RatioCheckedListener(FilterMenu owner) {
		this.owner = owner;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (owner.ignoreChange || checkedId == -1) {
			owner.ignoreChange = false;
		} else {
			Log.d("event---", "videostatusmaker_ratio_Changed");
			// Both groups are disabled here, and resetRunnable is posted to run 800 ms later.
			owner.primaryGroup.setEnabled(false);
			owner.secondaryGroup.setEnabled(false);

			RadioButton selectedView = (RadioButton) owner.rootView.findViewById(checkedId);
			if (selectedView.isChecked()) {
				(group == owner.primaryGroup ? owner.secondaryGroup : owner.primaryGroup).clearCheck();
				FilterMenu.applyRatio(owner, checkedId);
			}
			owner.primaryGroup.postDelayed(owner.resetRunnable, 800L);
		}
	}
}
