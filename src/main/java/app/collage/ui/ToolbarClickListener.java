/*
 * On a toolbar click, this clears hasSelection, pauses the player and reattaches the current
 * overlay, in that order.
 */
package app.collage.ui;

import android.view.View;

public class ToolbarClickListener implements View.OnClickListener {

	public final CollageFragment owner;

	public ToolbarClickListener(CollageFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		owner.hasSelection = false;
		owner.pausePlayer();
		owner.attachOverlay(owner.currentOverlay);
	}
}
