/*
 * Forwards clicks on a timeline fragment's right-hand button to its abstract onConfirm hook, as
 * wired in onViewCreated.
 */
package app.collage.ui;

import android.view.View;

public class ConfirmClickListener2 implements View.OnClickListener {
	public final BaseTimelineFragment fragment;

	public ConfirmClickListener2(BaseTimelineFragment baseFragment) {
		this.fragment = baseFragment;
	}

	@Override
	public void onClick(View view) {
		this.fragment.onConfirm();
	}
}
