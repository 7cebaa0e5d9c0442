/*
 * When the bucket popup of VideoPickFragment closes, sets the arrow icon back to the dropdown
 * image so the icon follows the popup's state.
 */
package app.collage.ui;

import android.widget.PopupWindow;

import com.ralviria.slideshowmaker.zimi.R;

public class DropdownDismissListener implements PopupWindow.OnDismissListener {
    public final VideoPickFragment owner;

    public DropdownDismissListener(VideoPickFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss() {
        owner.bucketArrow.setImageResource(R.drawable.select_bucket_dropdown);
    }
}
