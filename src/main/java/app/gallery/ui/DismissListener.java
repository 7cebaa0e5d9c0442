package app.gallery.ui;

import android.content.DialogInterface;

/** Dialog listener that does nothing. */
public class DismissListener implements DialogInterface.OnClickListener {
    public DismissListener(VideoListAdapter owner) {
        // owner not needed
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Do nothing
    }
}
