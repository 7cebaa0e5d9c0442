package app.editor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.ralviria.slideshowmaker.zimi.Data.Glob;
import com.dordavia.Template_PreviewActivity;

import f.h.a.c.PathUtils;

/**
 * Shares the result file, opens it (first: a finishing screen opens nothing), returns it to the
 * caller as "edit_result" with RESULT_OK and closes the dialog.
 */
public class ShareResultClickListener implements View.OnClickListener {
    public final Template_PreviewActivity previewActivity;
    public final Activity activity;
    public final String path;
    public final Dialog dialog;

    public ShareResultClickListener(Template_PreviewActivity previewActivity, Activity activity, String path, Dialog dialog) {
        this.previewActivity = previewActivity;
        this.activity = activity;
        this.path = path;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        ImagePicker.getInstance().shareFile(activity, path);
        // Sets the global flag to 1 before the file is opened.
        Glob.myc_video = 1;
        PathUtils.playVideo(this.activity, this.path);
        Intent intent = new Intent();
        intent.putExtra("edit_result", path);
        // The result is set before finish() so the calling activity receives the path.
        previewActivity.setResult(Activity.RESULT_OK, intent);
        previewActivity.finish();
        this.dialog.dismiss();
    }
}
