package com.alvaza.base.downfile.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Stand-in for the video engine SDK's DownLoadUtils: downloads one url into a file over OkHttp on a
 * background thread and reports progress (in percent), the end, a failure or a cancel to the
 * listener on the main thread. A download that does not end well leaves no file behind.
 */
public class DownLoadUtils {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final long id;
    private final String url;
    private final String path;
    private final Handler main = new Handler(Looper.getMainLooper());
    private int interval = 1;
    private int itemTime;
    private volatile boolean canceled;
    private volatile Call call;

    public DownLoadUtils(Context context, long id, String url, String path) {
        this.id = id;
        this.url = url;
        this.path = path;
    }

    /**
     * Progress is reported only when it has grown by at least this many percent.
     */
    public void setInterval(int interval) {
        this.interval = interval;
    }

    /**
     * Progress is reported at most once in this many milliseconds.
     */
    public void setItemTime(int itemTime) {
        this.itemTime = itemTime;
    }

    /**
     * Stops the download; the listener is told with Canceled.
     */
    public void setCancel() {
        canceled = true;
        Call c = call;
        if (c != null) {
            c.cancel();
        }
    }

    public void DownFile(final IDownListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                download(listener);
            }
        }, "DownLoadUtils-" + id).start();
    }

    private void download(final IDownListener listener) {
        File file = new File(path);
        int code = -1;
        try {
            call = CLIENT.newCall(new Request.Builder().url(url).build());
            if (canceled) {
                call.cancel();
            }
            try (Response response = call.execute()) {
                code = response.code();
                ResponseBody body = response.body();
                if (response.isSuccessful() && body != null) {
                    File parent = file.getParentFile();
                    if (parent != null) {
                        parent.mkdirs();
                    }
                    long total = body.contentLength();
                    long done = 0;
                    int reported = 0;
                    long reportedAt = 0;
                    byte[] buffer = new byte[8192];
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            out.write(buffer, 0, n);
                            done += n;
                            int percent = total > 0 ? (int) (done * 100 / total) : 0;
                            long now = SystemClock.uptimeMillis();
                            if (percent - reported >= interval && now - reportedAt >= itemTime) {
                                reported = percent;
                                reportedAt = now;
                                post(listener, 0, percent, null);
                            }
                        }
                    }
                    if (!canceled) {
                        post(listener, 1, 0, file.getAbsolutePath());
                        return;
                    }
                }
            }
        } catch (IOException e) {
            code = -1;
        }
        file.delete();
        post(listener, canceled ? 2 : 3, code, null);
    }

    /**
     * Hands a report to the main thread: 0 progress, 1 finished, 2 canceled, 3 failed.
     */
    private void post(final IDownListener listener, final int what, final int value, final String file) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (what == 0) {
                    listener.onProgress(id, value);
                } else if (what == 1) {
                    listener.Finished(id, file);
                } else if (what == 2) {
                    listener.Canceled(id);
                } else {
                    listener.onFailed(id, value);
                }
            }
        });
    }
}
