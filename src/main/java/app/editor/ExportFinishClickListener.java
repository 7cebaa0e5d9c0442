/*
 * Handles the confirm click of the export-finished dialog. The output path goes back to the caller
 * as the edit_result extra with RESULT_OK, the video is opened for playback, and then the dialog
 * and the activity are closed.
 */
package app.editor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.ralviria.slideshowmaker.zimi.Data.Glob;
import com.dordavia.VideoEditActivity;

import f.h.a.c.PathUtils;

/**
 * Click listener for export finish dialog
 */
public class ExportFinishClickListener implements View.OnClickListener {
    public final VideoEditActivity activity;
    public final Dialog dialog;

    public ExportFinishClickListener(VideoEditActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("edit_result", activity.outputPath);
        activity.setResult(Activity.RESULT_OK, intent);
        // The file is opened before finish(): playVideo opens nothing for a finishing activity.
        Glob.myc_video = 1;
        PathUtils.playVideo(activity, activity.outputPath);
        // The dialog is dismissed before finish so it is not left attached to the window of a
        // finishing activity.
        dialog.dismiss();
        activity.finish();
    }
}
