/*
 * Opens a tapped folder row: it hides the folder list, shows the photo grid and starts a load. Row
 * 0 calls loadBuckets for all buckets and row 1 for DCIM buckets only. Any other row clears photos
 * and the pause flag, then loads that row's bucket id on a pool thread, which relies on bucketIds
 * sharing the adapter's row order.
 */
package app.collage.ui;

import android.view.View;

import com.alvaza.base.lib.utils.ThreadPoolUtils;

public class FolderItemClickListener implements View.OnClickListener {
    public final PhotoFolderFragment.FolderAdapter folderAdapter;
    public final int position;

    public FolderItemClickListener(PhotoFolderFragment.FolderAdapter adapter, int position) {
        this.folderAdapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        folderAdapter.owner.folderList.setVisibility(View.GONE);
        folderAdapter.owner.gridView.setVisibility(View.VISIBLE);

        if (position == 0) {
            folderAdapter.owner.loadBuckets(false);
        } else if (position == 1) {
            folderAdapter.owner.loadBuckets(true);
        } else {
            folderAdapter.owner.photos.clear();
            folderAdapter.owner.paused = false;
            ThreadPoolUtils.executeEx(new Runnable() {
                @Override
                public void run() {
                    folderAdapter.owner.loadPhotosFromBucket(folderAdapter.owner.bucketIds.get(position));
                }
            });
        }
    }
}
