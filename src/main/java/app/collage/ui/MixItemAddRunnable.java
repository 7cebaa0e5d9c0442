/*
 * Places a newly chosen media object on the mix timeline once its file path is known, then signals
 * the fragment with message 120. If the fragment is not running or the path is empty, it clears
 * mixPending and selectedItem and logs instead.
 */
package app.collage.ui;

import android.graphics.RectF;
import android.text.TextUtils;
import android.util.Log;

import com.alvaza.models.AspectRatioFitMode;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;

import app.editor.model.MediaClip;
import app.editor.util.TimeUtils;
import app.video.player.MediaItem;

public class MixItemAddRunnable implements Runnable {

	public final MixCollageFragment owner;
	public final MediaObject mediaObject;

	public MixItemAddRunnable(MixCollageFragment owner, MediaObject mediaObject) {
		this.owner = owner;
		this.mediaObject = mediaObject;
	}

	@Override
	public void run() {
		String path = TimeUtils.getFilePath(owner.getContext(), mediaObject);
		if (owner.running && !TextUtils.isEmpty(path)) {
			// The box is half the frame wide and starts at the top-left, with its height following
			// the media's aspect. For example, 1920x1080 gives bottom 0.28125, and a random offset
			// below 0.71875 then keeps the box inside the frame vertically.
			RectF rectF = new RectF(0, 0, 0.5f, 0.5f);
			float aspectRatio = (mediaObject.getWidth() + 0.0f) / (mediaObject.getHeight() + 0.0f);
			rectF.bottom = rectF.width() / aspectRatio;
			rectF.offset(0, (float) (Math.random() * (1f - rectF.bottom)));
			mediaObject.setShowRectF(rectF);
			// 这里的duration不应该比帧总时长长
			float duration = TimeUtils.toSeconds(owner.durationMs);
			// The clip never outlasts the frame: a 12 s clip in an 8 s frame becomes 0..8.
			mediaObject.setTimeRange(0, Math.min(mediaObject.getIntrinsicDuration(), duration));
			mediaObject.setAspectRatioFitMode(AspectRatioFitMode.KEEP_ASPECTRATIO_EXPANDING);
			if (mediaObject.getMediaType() == MediaType.MEDIA_IMAGE_TYPE) {
				mediaObject.setClearImageDefaultAnimation(true);
			}

			mediaObject.setTimelineRange(TimeUtils.toSeconds(owner.player.getPosition()), duration);
			if (owner.selectedItem == null) {
				owner.selectedItem = new MediaClip(mediaObject, path, new MediaItem(TimeUtils.toMillis(mediaObject.getTimelineFrom()),
						TimeUtils.toMillis(mediaObject.getTimelineTo()), mediaObject.hashCode()));
			} else {
				owner.selectedItem.mediaObject = mediaObject;
				owner.selectedItem.path = path;
			}
			owner.mixPending = false;
			// running is checked again so that a fragment that stopped meanwhile gets no message
			// and its selection is dropped.
			if (owner.running) {
				owner.handler.sendEmptyMessage(120);
			} else {
				owner.selectedItem = null;
			}
		} else {
			owner.mixPending = false;
			Log.e(owner.tag, "onMixItemAdd->run: " + path + " isRunning:" + owner.running);
			owner.selectedItem = null;
		}
	}
}
