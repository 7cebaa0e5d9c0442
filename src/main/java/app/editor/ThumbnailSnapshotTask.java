/*
 * Builds a thumbnail for one clip on a pool thread, then inserts the clip into the preview list on
 * completion. onBackground renders the media into a single-scene VirtualVideo snapshot and saves
 * it as a temporary PNG, and onEnd places the clip at the activity's insertPosition.
 */
package app.editor;

import android.graphics.Bitmap;

import com.alvaza.VirtualVideo;
import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.dordavia.Template_PreviewActivity;

import app.editor.model.ClipTaskInfo;
import f.h.a.c.PathUtils;

public class ThumbnailSnapshotTask extends ThreadPoolUtils.ThreadPoolRunnable {
    public final Template_PreviewActivity activity;
    public final MediaObject mediaObject;
    /**
     * Filled in by onBackground and then handed to the adapter by onEnd.
     */
    public final ClipTaskInfo clipInfo;

    public ThumbnailSnapshotTask(Template_PreviewActivity activity, MediaObject mediaObject, ClipTaskInfo clipInfo) {
        this.activity = activity;
        this.mediaObject = mediaObject;
        this.clipInfo = clipInfo;
    }

    @Override
    public void onBackground() {
        // The bitmap matches the media's own width and height with 4 bytes per pixel. For example,
        // 1080 by 1920 takes about 8.3 MB.
        Bitmap bitmap = Bitmap.createBitmap(this.mediaObject.getWidth(), this.mediaObject.getHeight(), Bitmap.Config.ARGB_8888);
        // A throwaway video holding only this media, so the snapshot shows just this clip.
        VirtualVideo video = new VirtualVideo();
        Scene scene = VirtualVideo.createScene();
        scene.addMedia(this.mediaObject);
        video.addScene(scene);
        // Set whether or not a snapshot succeeds, so the inserted item always carries its media.
        this.clipInfo.media = this.mediaObject;
        // Only a successful snapshot writes a file. On failure, thumbnailPath keeps whatever value
        // it had.
        if (video.getSnapshot(activity, 1.0F, bitmap, true)) {
            String path = PathUtils.createTempPath("Temp", "png");
            PathUtils.saveBitmap(bitmap, path, true);
            this.clipInfo.thumbnailPath = path;
        }

        // Both are released after saving, whether or not the snapshot succeeded, since neither is
        // used after this method.
        video.release();
        bitmap.recycle();
    }

    @Override
    public void onEnd() {
        // Runs after onBackground, so the inserted item already carries its thumbnail path when
        // one was written. The slot is back, so the screen stops showing that it is loading.
        this.activity.adapterHolder.insertItem(this.activity.insertPosition, this.clipInfo);
        this.activity.setLoading(false);
    }
}
