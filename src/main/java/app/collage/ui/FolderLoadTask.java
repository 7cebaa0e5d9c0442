/*
 * Runs on a pool thread to build PhotoFolderFragment's folder list. It reads bucket ids and names
 * from the photo store, prepends two null-id rows, fetches one thumbnail path per row, and then
 * posts message 11 so the main-thread handler builds the FolderAdapter. bucketIds and the names
 * list are filled in the same order.
 */
package app.collage.ui;

import android.app.Activity;
import android.util.Log;

import com.ralviria.slideshowmaker.zimi.R;
import com.alvaza.base.gallery.IImage;
import com.alvaza.base.gallery.IImageList;
import com.alvaza.base.gallery.ImageManager;
import com.alvaza.base.lib.utils.CoreStorageUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class FolderLoadTask implements Runnable {
  public final PhotoFolderFragment fragment;

  public FolderLoadTask(PhotoFolderFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void run() {
    // A detached fragment gets no query and no message.
    if (this.fragment.getActivity() == null) {
      return;
    }

    // Collect the non-null bucket ids and their names
    ArrayList names = new ArrayList();
    ImageManager.ImageListParam param = ImageManager.allPhotos(CoreStorageUtils.isAvailable(false), true);
    Log.e("bbbbb.........", "Folder...........var2 :: "  + param);
    this.fragment.bucketList = ImageManager.makeImageList(this.fragment.getActivity()
            .getContentResolver(), param);
    HashMap bucketIds   = this.fragment.bucketList.getBucketIds();
    // The list is closed as soon as its bucket map has been read.
    this.fragment.bucketList.close();
    this.fragment.bucketIds.clear();
    Iterator iterator = bucketIds.entrySet().iterator();

    while (iterator.hasNext()) {
      Map.Entry entry = (Map.Entry) iterator.next();
      String id = (String) entry.getKey();
      // Null keys are skipped, so only real buckets get rows before the two extra rows are
      // prepended.
      if (id != null) {
        this.fragment.bucketIds.add(id);
        names.add(bucketIds.get(id));
      }
    }

    // Rows 0 and 1 are the "all photos" and camera (DCIM) entries that FolderItemClickListener opens;
    // their null ids give them the newest photo as thumbnail.
    if (!this.fragment.bucketIds.isEmpty()) {
      this.fragment.bucketIds.add(0, null);
      this.fragment.bucketIds.add(1, null);
      names.add(0, this.fragment.context.getString(R.string.allphoto));
      names.add(1, this.fragment.context.getString(R.string.album));
    }

    this.fragment.bucketNames = names;

    // Thumbnails are queried only when none exist yet, so paths from an earlier run are reused.
    if (this.fragment.firstImagePaths.size() == 0) {
      for (int i = 0; i < this.fragment.bucketIds.size(); i++) {
        String id = (String) this.fragment.bucketIds.get(i);

        // Same monitor as the synchronized loadPhotosFromBucket and notifyLoadFinished, so
        // thumbnail queries never overlap a photo load.
        synchronized (this.fragment) {
          Activity activity = this.fragment.getActivity();
          if (activity == null) {
            continue;
          }
          ImageManager.ImageListParam bucketParam = ImageManager.allPhotos(CoreStorageUtils.isAvailable(false));
          bucketParam.mBucketId = id;
          IImageList list = ImageManager.makeImageList(activity.getContentResolver(), bucketParam);
          if (list != null) {
            try {
              IImage image = list.getImageAt(0);
              if (image.isValid()) {
                this.fragment.firstImagePaths.add(image.getDataPath());
              } else {
                // A null path keeps later thumbnails at their row positions.
                this.fragment.firstImagePaths.add(null);
              }

              // When paused or detached, continue skips notifyLoadFinished for this row; finally
              // still closes the list.
              if (this.fragment.paused || this.fragment.getActivity() == null) {
                continue;
              }
            } finally {
              list.close();
            }
          }
          // Posts 5 or 6 for the current photos after each row's thumbnail.
          this.fragment.notifyLoadFinished();
        }
      }
    }

    // The handler builds the adapter from the bucketNames field set above, not from this message
    // object.
    this.fragment.handler.obtainMessage(11, names).sendToTarget();

  }
}
