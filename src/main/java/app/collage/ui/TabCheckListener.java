/*
 * Keeps the local-media pager in step with its radio tabs: the music tab shows page 0 and the
 * video tab page 1, with smooth scrolling.
 */
package app.collage.ui;

import android.widget.RadioGroup;

import com.ralviria.slideshowmaker.zimi.R;

public class TabCheckListener implements RadioGroup.OnCheckedChangeListener {
	public final LocalMediaFragment tabs;

	public TabCheckListener(LocalMediaFragment localMediaFragment) {
		this.tabs = localMediaFragment;
	}

	@Override
	public void onCheckedChanged(RadioGroup radioGroup, int rbId) {
		if (rbId == R.id.rbLocalMusic) {
			// Only changes page when it differs, so a tab checked by the page listener does not
			// set the page again.
			if (this.tabs.viewPager.getCurrentItem() != 0) {
				this.tabs.viewPager.setCurrentItem(0, true);
			}
		} else if (rbId == R.id.rbLocalVideo && this.tabs.viewPager.getCurrentItem() != 1) {
			this.tabs.viewPager.setCurrentItem(1, true);
		}
	}
}
