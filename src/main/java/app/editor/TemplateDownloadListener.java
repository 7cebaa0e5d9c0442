package app.editor;

import android.util.Log;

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
     * w gets progress updates and is dismissed and set to null when the download ends; every
     * terminal callback sets x to null.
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
        // A cancel reports failure only when s is true and y is false.
        if (activity.w != null) {
            activity.w.dismiss();
            activity.w = null;
        }
        activity.x = null;
        if (activity.s && !activity.y) {
            activity.getWindow().clearFlags(128);
            activity.a0(activity.getString(R.string.download_failed));
        }
    }

    @Override
    public void Finished(long taskId, String path) {
        Log.d("event---", "videostatusmaker_Template_Download_finish");
        // Window flag 128 is cleared only while w is still set; the success message is shown
        // whatever s is.
        if (activity.w != null) {
            activity.getWindow().clearFlags(128);
            // Progress is pushed to 100 before the dismiss.
            activity.w.updateProgress(100);
            activity.w.dismiss();
            activity.w = null;
        }
        activity.a0(activity.getString(R.string.download_successfull));
        activity.x = null;
        
        if (activity.s) {
            Log.e("llll......TAG", "This......ds..........var2 ::: " + template);
            // f0 only receives a file that exists at the path d0 returns.
            File localFile = new File(Template_DetailActivity.d0(template));
            if (localFile.exists()) {
                AETemplateInfo downloaded = Template_DetailActivity.f0(activity, localFile.getAbsolutePath(), template);
                Log.e("llll......TAG", "This................var5 ::: " + downloaded);
                // s is read again after f0 returns, and g0 is skipped if s is false by then.
                if (activity.s) {
                    Template_DetailActivity.g0(activity, position, downloaded);
                }
            }
        }
    }

    @Override
    public void onFailed(long taskId, int code) {
        Log.d("event---", "videostatusmaker_Template_Download_fail");
        if (activity.w != null) {
            activity.w.dismiss();
            activity.w = null;
        }
        activity.x = null;
        // Code -1 always shows the network message and skips the s and y checks.
        if (code == -1) {
            activity.a0(activity.getString(R.string.please_check_network));
        } else {
            if (activity.s && !activity.y) {
                activity.getWindow().clearFlags(128);
                activity.a0(activity.getString(R.string.download_failed));
            }
        }
    }

    @Override
    public void onProgress(long taskId, int progress) {
        Log.d("event---", "videostatusmaker_Template_Download_progress");
        // Progress is applied only while w exists and s is true.
        if (activity.w != null && activity.s) {
            activity.w.updateProgress(progress);
        }
    }
}
