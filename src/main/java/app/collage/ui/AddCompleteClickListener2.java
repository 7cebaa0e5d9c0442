/*
 * Handles the graffiti add/complete button by reading its current label. On the add label it
 * switches the graffiti fragment into drawing mode, and on the complete label it commits the
 * pending item at the player's current position. Whichever label is shown, any selection of an
 * existing item is cleared and playback is paused first.
 */
package app.collage.ui;

import android.view.View;

import com.ralviria.slideshowmaker.zimi.R;
import com.dordavia.ui.PaintView;
import com.dordavia.ui.ThumbNailLine;

public class AddCompleteClickListener2 implements View.OnClickListener {
	public final GraffitiFragment owner;

	public AddCompleteClickListener2(GraffitiFragment graffitiFragment) {
		this.owner = graffitiFragment;
	}

	@Override
	public void onClick(View view) {
		if (this.owner.existingSelected) {
			this.owner.clearPending();
		}
		this.owner.pausePlayback();
		String buttonText = this.owner.addButton.getText().toString();
		// The button's text doubles as its state, so a label matching neither string does nothing
		// beyond the pause above.
		if (buttonText.equals(this.owner.getString(R.string.add))) {
			if (this.owner.addStateListener != null) {
				this.owner.addStateListener.onStateChanged(false);
			}
			this.owner.findView(R.id.btnLeft).setVisibility(View.VISIBLE);
			this.owner.findView(R.id.btnRight).setVisibility(View.VISIBLE);
			this.owner.findView(R.id.tmpBar).setVisibility(View.VISIBLE);
			this.owner.existingSelected = false;
			this.owner.adapter.select(-1);
			this.owner.recycleParent.setVisibility(View.GONE);
			ThumbNailLine line = this.owner.thumbLine;
			line.clearSelection();
			line.invalidate();
			this.owner.colorLayout.setVisibility(View.VISIBLE);
			this.owner.stickerAddLayout.setVisibility(View.GONE);
			// The picker and the paint view get the same value -1 here and below, so both start on
			// the same color.
			this.owner.colorPicker.setColor(-1);
			// Strokes are cleared before drawing is enabled, so a new graffiti starts on an empty
			// canvas.
			this.owner.paintView.clearStrokes();
			this.owner.paintView.setVisibility(View.VISIBLE);
			PaintView paintView = this.owner.paintView;
			paintView.drawing = true;
			paintView.paintColor = -1;
			return;
		}
		if (buttonText.equals(this.owner.getString(R.string.complete))) {
			this.owner.addPendingItem(this.owner.player.getPosition());
		}
	}
}
