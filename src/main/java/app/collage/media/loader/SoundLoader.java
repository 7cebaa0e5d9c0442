package app.collage.media.loader;

import android.app.Activity;

import java.util.List;

/** Pages the sound list from the server (Glob.API_SOUND) through LoadRunnable and reports to its callback. */
public class SoundLoader {
    public final Activity activity;
    public final LoaderCallback<app.collage.model.MediaFile> callback;
    /** Set when the list is gone: a page that arrives later is dropped. */
    public volatile boolean cancelled;

    public SoundLoader(Activity activity, LoaderCallback<app.collage.model.MediaFile> callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * LoadRunnable calls these from its worker thread, so implementations must switch threads
     * before touching views.
     */
    public interface LoaderCallback<T> {
        void onLoadFinished();

        void onDataChanged(List<T> data);

        void onPageLoaded(List<T> data, int page, int totalPages);
    }
}
