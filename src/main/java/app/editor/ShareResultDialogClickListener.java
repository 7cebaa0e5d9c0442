/*
 * Handles a click on the result dialog. The result path is delivered to the app's share helper, a
 * viewer and the calling screen, and then the preview screen and dialog are closed.
 */
package app.editor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.ralviria.slideshowmaker.zimi.Data.Glob;
import com.dordavia.Template_PreviewActivity;

import f.h.a.c.PathUtils;

/**
 * Same steps as ShareResultClickListener: share, set the global flag, open the file, set
 * "edit_result" with RESULT_OK, finish, dismiss.
 */
public class ShareResultDialogClickListener implements View.OnClickListener {
    public final Template_PreviewActivity previewActivity;
    public final Activity activity;
    public final String path;
    public final Dialog dialog;

    public ShareResultDialogClickListener(Template_PreviewActivity previewActivity, Activity activity, String path,
            Dialog dialog) {
        this.previewActivity = previewActivity;
        this.activity = activity;
        this.path = path;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Share and playback run before setResult, so both still get the path even though the
        // preview screen finishes right after.
        ImagePicker.getInstance().shareFile(activity, path);
        Glob.myc_video = 1;
        PathUtils.playVideo(this.activity, this.path);
        Intent intent = new Intent();
        // The calling activity reads the saved file's path from the "edit_result" extra.
        intent.putExtra("edit_result", path);
        // setResult must come before finish, or the caller would not receive RESULT_OK with this
        // intent.
        previewActivity.setResult(Activity.RESULT_OK, intent);
        previewActivity.finish();
        // The dialog is dismissed last, after the preview activity has already been told to
        // finish.
        this.dialog.dismiss();
    }
}
