package app.editor;

import android.util.Log;
import android.view.WindowManager;

import com.ralviria.slideshowmaker.zimi.R;
import com.alvaza.base.downfile.utils.IDownListener;
import com.dordavia.Template_DetailActivity;

import app.editor.model.ae.AETemplateInfo;

import java.io.File;

/**
 * Download listener for template download.
 */
public class TemplateDownloadListener implements IDownListener {
    /**
     * downloadDialog gets progress updates and is dismissed and set to null when the download ends;
     * every terminal callback sets downloader to null.
     */
    public final Template_DetailActivity activity;
    public final AETemplateInfo template;
    public final int position;

    public TemplateDownloadListener(Template_DetailActivity activity, AETemplateInfo template, int position) {
        this.activity = activity;
        this.template = template;
        this.position = position;
    }

    @Override
    public void Canceled(long taskId) {
        Log.d("event---", "videostatusmaker_Template_Download_cancle");
        // A cancel reports failure only when active is true and downloading is false.
        if (activity.downloadDialog != null) {
            activity.downloadDialog.dismiss();
            activity.downloadDialog = null;
        }
        activity.downloader = null;
        if (activity.active && !activity.downloading) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            activity.showToastText(activity.getString(R.string.download_failed));
        }
    }

    @Override
    public void Finished(long taskId, String path) {
        Log.d("event---", "videostatusmaker_Template_Download_finish");
        // The keep-screen-on flag is cleared only while downloadDialog is still set; the success
        // message is shown whatever active is.
        if (activity.downloadDialog != null) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            // Progress is pushed to 100 before the dismiss.
            activity.downloadDialog.setProgress(100);
            activity.downloadDialog.dismiss();
            activity.downloadDialog = null;
        }
        activity.showToastText(activity.getString(R.string.download_successfull));
        activity.downloader = null;
        
        if (activity.active) {
            Log.e("llll......TAG", "This......ds..........var2 ::: " + template);
            // loadTemplateInfo only receives a file that exists at the path getTemplateZipPath returns.
            File localFile = new File(Template_DetailActivity.getTemplateZipPath(template));
            if (localFile.exists()) {
                AETemplateInfo downloaded = Template_DetailActivity.loadTemplateInfo(activity, localFile.getAbsolutePath(), template);
                Log.e("llll......TAG", "This................var5 ::: " + downloaded);
                // active is read again after loadTemplateInfo returns, and openTemplate is skipped if active is
                // false by then.
                if (activity.active) {
                    Template_DetailActivity.openTemplate(activity, position, downloaded);
                }
            }
        }
    }

    @Override
    public void onFailed(long taskId, int code) {
        Log.d("event---", "videostatusmaker_Template_Download_fail");
        if (activity.downloadDialog != null) {
            activity.downloadDialog.dismiss();
            activity.downloadDialog = null;
        }
        activity.downloader = null;
        // Code -1 always shows the network message and skips the active and downloading checks.
        if (code == -1) {
            activity.showToastText(activity.getString(R.string.please_check_network));
        } else {
            if (activity.active && !activity.downloading) {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                activity.showToastText(activity.getString(R.string.download_failed));
            }
        }
    }

    @Override
    public void onProgress(long taskId, int progress) {
        Log.d("event---", "videostatusmaker_Template_Download_progress");
        // Progress is applied only while downloadDialog exists and active is true.
        if (activity.downloadDialog != null && activity.active) {
            activity.downloadDialog.setProgress(progress);
        }
    }
}
