package app.gallery.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import java.io.File;

/** Handles deletion confirmation. */
public class DeleteConfirmListener implements DialogInterface.OnClickListener {
    public final VideoListAdapter owner;
    public final String filePath;
    public final int position;

    public DeleteConfirmListener(VideoListAdapter owner, String filePath, int position) {
        this.owner = owner;
        this.filePath = filePath;
        this.position = position;
    }

    /**
     * The list entry is removed only once the file is gone; a file that can't be deleted keeps its
     * row. The media scan broadcast lets the gallery drop the deleted file.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        File file = new File(filePath);
        if (!file.delete() && file.exists()) {
            Toast.makeText(owner.context, "Video could not be deleted", Toast.LENGTH_SHORT).show();
            return;
        }
        owner.videoList.remove(position);
        owner.context.sendBroadcast(new Intent(
                "android.intent.action.MEDIA_SCANNER_SCAN_FILE",
                Uri.fromFile(file)));
        // This refreshes all rows because every row captured its position at bind time.
        owner.notifyDataSetChanged();
        Toast.makeText(owner.context, "Video Delete Successfully", Toast.LENGTH_SHORT).show();
    }
}
