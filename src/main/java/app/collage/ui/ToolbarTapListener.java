/*
 * Forwards clicks on a timeline fragment's delete button to its abstract onDeleteItem, as wired in
 * onViewCreated.
 */
package app.collage.ui;

import android.view.View;

public class ToolbarTapListener implements View.OnClickListener {
	public final BaseTimelineFragment fragment;

	public ToolbarTapListener(BaseTimelineFragment baseFragment) {
		this.fragment = baseFragment;
	}

	@Override
	public void onClick(View view) {
		this.fragment.onDeleteItem();
	}
}
