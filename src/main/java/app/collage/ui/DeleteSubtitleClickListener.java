/*
 * Deletes the graffiti item selected in the list or, with nothing selected, the item currently
 * being edited.
 */
package app.collage.ui;

import android.view.View;

import com.alvaza.models.caption.CaptionLiteObject;

import app.activity.GraffitiCaptionCallback;
import app.editor.model.GraffitiItem;

public class DeleteSubtitleClickListener implements View.OnClickListener {
	public final GraffitiFragment owner;

	public DeleteSubtitleClickListener(GraffitiFragment graffitiFragment) {
		this.owner = graffitiFragment;
	}

	@Override
	public void onClick(View view) {
		int index = this.owner.adapter.selectedPosition;
		// Only a non-negative list selection removes from items; otherwise the click falls through
		// to deleteCurrent, and only while editing.
		if (index >= 0) {
			GraffitiItem removedClip = this.owner.items.remove(index);
			if (removedClip != null) {
				this.owner.thumbLine.removeItem(removedClip.id);
				this.owner.refreshEmptyState();
				// The selection is gone, so the delete button is hidden.
				this.owner.deleteButton.setVisibility(View.GONE);
				// With a caption callback attached, the removed item's caption is also deleted
				// from the video and the player view is refreshed. The cast requires that callback
				// to be a GraffitiCaptionCallback.
				GraffitiFragment.CaptionCallback callback = this.owner.captionListener;
				if (callback != null) {
					CaptionLiteObject caption = removedClip.caption;
					GraffitiCaptionCallback handler = (GraffitiCaptionCallback) callback;
					handler.activity.virtualVideo.deleteSubtitleObject(caption);
					handler.activity.playerView.refresh();
					return;
				}
				return;
			}
			return;
		}
		if (this.owner.editing) {
			this.owner.deleteCurrent();
		}
	}
}
