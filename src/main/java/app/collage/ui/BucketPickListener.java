/*
 * Handles a pick in the bucket popup of VideoPickFragment. Row 0 shows every video again, and any
 * later row loads only the videos of one bucket into a new image list. The popup is closed in both
 * cases.
 */
package app.collage.ui;

import android.view.View;
import android.widget.AdapterView;

import com.ralviria.slideshowmaker.zimi.R;
import com.alvaza.base.gallery.ImageManager;

public class BucketPickListener implements AdapterView.OnItemClickListener {
    public final VideoPickFragment owner;

    public BucketPickListener(VideoPickFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == 0) {
            owner.bucketNameView.setText(R.string.allvideo);
            owner.reloadVideos(false, false, false);
        } else {
            // Rows after the first are shifted by one, so row 3 reads adapter item 2 and
            // bucketKeys entry 2. The adapter names and bucketKeys must therefore stay in the same
            // order.
            owner.bucketNameView.setText(owner.bucketAdapter.getItem(position - 1));
            ImageManager.ImageListParam imageListParam = ImageManager.allVideos(true, false);
            imageListParam.mBucketId = owner.bucketKeys.get(position - 1);
            owner.imageList = ImageManager.makeImageList(
                    owner.getActivity().getContentResolver(), imageListParam);
            owner.loadVideos(true);
        }

        owner.bucketPopup.dismiss();
    }
}
