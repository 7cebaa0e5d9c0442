/*
 * Runnable that finds which buckets of the owner's current list hold at least one usable video,
 * then posts their names to the owner's handler as message 11. For each bucket id it builds a
 * separate list from the shared listParam and counts entries that have a path, a positive id, a
 * duration of at least 1500 and a file on disk. It then closes that list. The key of each
 * qualifying bucket is appended to owner.bucketKeys in the same order as its name in the posted
 * list.
 */
package app.collage.ui;

import android.text.TextUtils;

import com.alvaza.base.gallery.IImageList;
import com.alvaza.base.gallery.IVideo;
import com.alvaza.base.gallery.ImageManager;
import com.alvaza.base.lib.utils.FileUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BucketScanTask implements Runnable {
    public final VideoPickFragment owner;
    public final ImageManager.ImageListParam listParam;

    public BucketScanTask(VideoPickFragment owner, ImageManager.ImageListParam listParam) {
        this.owner = owner;
        this.listParam = listParam;
    }

    @Override
    public void run() {
        List<String> keys = new ArrayList<>();
        HashMap<String, String> bucketIds = owner.imageList.getBucketIds();
        for (Map.Entry<String, String> entry : bucketIds.entrySet()) {
            String key = entry.getKey();
            if (null == key) {
                continue;
            }
            // listParam is changed in place for every bucket, so after the loop it still holds the
            // last key.
            listParam.mBucketId = key;
            // Each bucket is scanned in a list of its own, so owner.imageList keeps the full list.
            IImageList imageList = ImageManager.makeImageList(
                    owner.getActivity().getContentResolver(), listParam);
            if (imageList != null) {
                int count = 0;
                for (int i = 0; i < imageList.getCount(); i++) {
                    IVideo image = (IVideo) imageList.getImageAt(i);
                    if (image != null && !TextUtils.isEmpty(image.getDataPath())
                            && image.getId() > 0
                            && image.getDuration() >= 1500
                            && FileUtils.isExist(image.getDataPath()))
                        count++;
                }
                imageList.close();

                // A bucket whose videos are all shorter than 1500 or missing on disk gets no row.
                if (count >= 1) {
                    owner.bucketKeys.add(key);
                    keys.add(bucketIds.get(key));
                }
            }
        }

        // keys holds the bucket names (the map values), while bucketKeys holds the ids, so the two
        // lists line up index by index.
        owner.messageHandler.obtainMessage(11, keys)
                .sendToTarget();
    }
}
