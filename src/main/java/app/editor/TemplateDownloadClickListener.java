/*
 * Handles the template video button. It stops the preview player, then shares a saved copy if one
 * exists, starts a background download if the device is online, or shows a toast if it is not. The
 * saved file path is built from the activity's temp video directory and the static currentTitle,
 * so a given title always maps to the same file.
 */
package app.editor;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.ralviria.slideshowmaker.zimi.Data.Glob;
import com.dordavia.Template_DetailActivity;

import java.io.File;

/**
 * Uses the already downloaded video if present, otherwise downloads it.
 */
public class TemplateDownloadClickListener implements View.OnClickListener {
    public final Template_DetailActivity activity;

    public TemplateDownloadClickListener(Template_DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Playback is halted only while it is set to play, so the preview does not keep running
        // during the share or download that follows.
        if (activity.playerView.player.getPlayWhenReady()) {
            activity.playerView.player.setPlayWhenReady(false);
        }
        // Looks for getTempVideoDir()/currentTitle.mp4; if the file exists, no network is needed.
        File alreadyExists = new File(activity.getTempVideoDir() + "/" + Template_DetailActivity.currentTitle + ".mp4");
        Log.e("llll..S3...", "..%%%%......alrady_exit :::: " + alreadyExists);
        Log.e("llll..S3...", "..%%%%......alrady_exit.exists() :::: " + alreadyExists.exists());
        
        if (alreadyExists.exists()) {
            activity.shareVideo(alreadyExists.getAbsolutePath());
        } else if (Glob.isInternetConnection(activity)) {
            // The task is an inner class of the activity, created with activity.new. videoUrl goes
            // both to its constructor and to execute, and the title is passed along with it.
            activity.new VideoDownloadTask(activity.videoUrl, Template_DetailActivity.currentTitle).execute(activity.videoUrl);
        } else {
            Toast.makeText(activity, "Please Check Internet Connection.", Toast.LENGTH_SHORT).show();
        }
    }
}
