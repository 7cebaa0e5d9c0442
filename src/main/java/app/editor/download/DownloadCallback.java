package app.editor.download;

/**
 * Told how a material download goes, under the flag it was started with.
 */
public interface DownloadCallback {
    /**
     * flag is the value the download started with, so one callback can serve several downloads.
     */
    void onProgress(int flag, int percent);

    /**
     * @param path the folder the material was unpacked into.
     */
    void onSuccess(int flag, String path);

    void onFailed(int flag);
}
