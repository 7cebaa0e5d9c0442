package app.editor;

import com.dordavia.Template_DetailActivity;

import app.video.player.ExportProgressDialog;

/**
 * Cancel of the template download dialog: marks the cancel as the user's, so TemplateDownloadListener
 * shows no failure, and stops the download.
 */
public class DownloadCancelListener implements ExportProgressDialog.CancelListener {
    public final Template_DetailActivity activity;

    public DownloadCancelListener(Template_DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        // Set before the stop, so the failure that the stop causes is already marked as the
        // user's.
        activity.downloading = true;
        // With no downloader, only the mark is set.
        if (activity.downloader != null) {
            activity.downloader.setCancel();
        }
    }
}
