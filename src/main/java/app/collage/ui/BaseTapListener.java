/*
 * Forwards clicks on a timeline fragment's add button to its abstract onAddItem, so each subclass
 * decides what adding means.
 */
package app.collage.ui;

import android.view.View;

public class BaseTapListener implements View.OnClickListener {
	public final BaseTimelineFragment fragment;

	public BaseTapListener(BaseTimelineFragment baseFragment) {
		this.fragment = baseFragment;
	}

	@Override
	public void onClick(View view) {
		this.fragment.onAddItem();
	}
}
