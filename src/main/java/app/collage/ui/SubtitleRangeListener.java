package app.collage.ui;

import com.alvaza.models.caption.CaptionLiteObject;

import app.activity.GraffitiCaptionCallback;
import app.editor.model.GraffitiItem;
import app.editor.util.TimeUtils;
import app.video.player.ExportCallback;

/**
 * onStep records the latest range, and onCancel (the end of the drag) applies it to the pending item and its caption. If
 * no step arrived, both times are 0.
 */
public class SubtitleRangeListener implements ExportCallback {
	public final GraffitiFragment owner;
	public int start;
	public int end;

	public SubtitleRangeListener(GraffitiFragment graffitiFragment) {
		this.owner = graffitiFragment;
	}

	@Override
	public void onCancel() {
		if (this.owner.pendingItem != null) {
			GraffitiItem item = this.owner.pendingItem;
			int startTime = this.start;
			int endTime = this.end;
			item.startTime = startTime;
			item.endTime = endTime;
			if (item.caption != null) {
				// Caption ranges are in seconds, so the stored times are converted first.
				item.caption.setTimelineRange(TimeUtils.toSeconds(startTime), TimeUtils.toSeconds(item.endTime));
			}
			CaptionLiteObject caption = this.owner.pendingItem.caption;
			((GraffitiCaptionCallback) this.owner.captionListener).updateCaption(caption);
		}
	}

	@Override
	public void onStep(int index, int startTime, int endTime) {
		this.start = startTime;
		this.end = endTime;
	}
}
