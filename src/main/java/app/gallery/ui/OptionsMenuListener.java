package app.gallery.ui;

import android.app.AlertDialog;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import com.ralviria.slideshowmaker.zimi.R;

/** Shows the options popup menu of a video item. */
public class OptionsMenuListener implements View.OnClickListener {
    public final VideoListAdapter owner;
    public final int position;
    public OptionsMenuListener(VideoListAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }
    /**
     * The menu is inflated each time the button is clicked. Its delete item asks for confirmation
     * before the file and its row are removed.
     */
    @Override
    public void onClick(View v) {
        PopupMenu popupMenu = new PopupMenu(owner.context, v);
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() != R.id.delete) {
                    return false;
                }
                VideoListAdapter.infoDialog = new AlertDialog.Builder(owner.context)
                        .setMessage("Delete this video?")
                        .setPositiveButton("Delete", new DeleteConfirmListener(owner, owner.videoList.get(position).link, position))
                        .setNegativeButton("Cancel", new DismissListener(owner))
                        .show();
                return true;
            }
        });
        popupMenu.getMenuInflater().inflate(R.menu.video_item_popup, popupMenu.getMenu());
        popupMenu.show();
    }
}
