package app.editor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.ralviria.slideshowmaker.zimi.Data.Glob;
import com.dordavia.Template_PreviewActivity;

import app.helper.media.utils.BitmapUtils2;

/**
 * Shares the result file, returns it to the caller as "edit_result" with RESULT_OK, then opens the
 * file and closes the dialog.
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
        ShareManager.getInstance().shareFile(activity, path);
        Intent intent = new Intent();
        intent.putExtra("edit_result", path);
        // The result is set before finish() so the calling activity receives the path.
        previewActivity.setResult(Activity.RESULT_OK, intent);
        previewActivity.finish();
        // Sets the global flag to 1 before the file is opened.
        Glob.myc_video = 1;
        BitmapUtils2.openFile(this.activity, this.path);
        this.dialog.dismiss();
    }
}
