/*
 * Forwards a click on the local-media screen's back control to the host activity, as if back had
 * been pressed.
 */
package app.collage.ui;

import android.view.View;

public class BackClickListener implements View.OnClickListener {
	public final LocalMediaFragment tabs;

	public BackClickListener(LocalMediaFragment localMediaFragment) {
		this.tabs = localMediaFragment;
	}

	@Override
	public void onClick(View view) {
		tabs.getActivity().onBackPressed();
	}
}
