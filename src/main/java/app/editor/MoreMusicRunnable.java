package app.editor;

import com.dordavia.MoreMusicActivity;

/**
 * Runs the activity's loadNativeAd method, for posting to a handler or thread.
 */
public class MoreMusicRunnable implements Runnable {
    public final MoreMusicActivity activity;

    public MoreMusicRunnable(MoreMusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadNativeAd();
    }
}
