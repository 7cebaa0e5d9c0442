/*
 * Click handler that shares the video at activity.videoPath through the system chooser. It
 * attaches the file as a stream, with a share message, a store link and the app name as subject. A
 * FileProvider content URI is used on newer Android, and a file URI otherwise.
 */
package app.editor;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.View;

import androidx.core.content.FileProvider;

import com.ralviria.slideshowmaker.zimi.R;
import com.dordavia.VideoPreviewActivity;

import java.io.File;

public class MoreShareListener implements View.OnClickListener {

    public final VideoPreviewActivity activity;

    public MoreShareListener(VideoPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Log.d("event---","videostatusmaker_share");
        File file = new File(activity.videoPath);
        Uri uri;
        // VERSION_CODES.M is 23, so API 24 and above take the FileProvider branch. That needs a
        // provider whose authority is the package name plus .provider and whose paths cover the
        // file.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", file);
        } else {
            uri = Uri.parse("file://" + activity.videoPath);
        }

        Log.e("llll....", "......uri ::: " + uri);
        Intent vShare = new Intent(Intent.ACTION_SEND);
        vShare.putExtra(Intent.EXTRA_TEXT, activity.getResources().getString(R.string.share_msg) + "\n\nhttps://play.google.com/store/apps/details?id=" + activity.getPackageName());

        // The second setType replaces the first, so the intent's MIME type is video/mp4.
        vShare.setType("text/plain");
        vShare.setType("video/mp4");
        vShare.putExtra(Intent.EXTRA_STREAM, uri);
        vShare.putExtra(Intent.EXTRA_SUBJECT, activity.getResources().getString(R.string.app_name));
        activity.startActivity(Intent.createChooser(vShare, "Share Video"));
    }
}
