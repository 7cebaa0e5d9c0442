package com.alvaza.base.downfile.utils;

/**
 * Stand-in for the video engine SDK's IDownFileListener: what a download reports, by its id, on the
 * main thread.
 */
public interface IDownFileListener {
    void onProgress(long id, int percent);

    void Finished(long id, String path);

    void Canceled(long id);
}
