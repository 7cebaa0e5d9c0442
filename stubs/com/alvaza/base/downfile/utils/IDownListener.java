package com.alvaza.base.downfile.utils;

/**
 * Stand-in for the video engine SDK's IDownListener: a download listener that is also told of a
 * failure, with the HTTP status code, or -1 when the server could not be reached.
 */
public interface IDownListener extends IDownFileListener {
    void onFailed(long id, int code);
}
