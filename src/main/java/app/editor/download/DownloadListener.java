package app.editor.download;

import com.alvaza.base.downfile.utils.IDownListener;
import com.alvaza.base.lib.utils.FileUtils;

import java.io.File;

/**
 * Unpacks a downloaded material archive into its folder and tells the callback.
 */
public class DownloadListener implements IDownListener {
    /** The folder the archive is downloaded into. */
    public final String tempDir;
    public final DownloadCallback callback;
    public final int flag;
    /** The folder the material is unpacked into. */
    public final String filePath;

    public DownloadListener(String tempDir, DownloadCallback callback, int flag, String filePath) {
        this.tempDir = tempDir;
        this.callback = callback;
        this.flag = flag;
        this.filePath = filePath;
    }

    @Override
    public void onProgress(long id, int percent) {
        // id is ignored; flag is what identifies the download to the callback.
        callback.onProgress(flag, percent);
    }

    @Override
    public void Finished(long id, String path) {
        // The archive is removed once unpacked; a broken one fails the download.
        String dir = FileUtils.unzip(path, filePath);
        // Deleted whether or not unzipping worked, so no archive is left behind.
        new File(path).delete();
        // A null folder from unzip counts as a failure.
        if (dir != null) {
            callback.onSuccess(flag, dir);
        } else {
            callback.onFailed(flag);
        }
    }

    @Override
    public void Canceled(long id) {
        // A cancel also arrives as onFailed, so the callback cannot tell the two apart.
        callback.onFailed(flag);
    }

    @Override
    public void onFailed(long id, int code) {
        // The error code is dropped.
        callback.onFailed(flag);
    }
}
