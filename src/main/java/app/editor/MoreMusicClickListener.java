package app.editor;

import android.view.View;

import com.dordavia.MoreMusicActivity;

/**
 * Delegates the click to the more-music activity's showFallback method.
 */
public class MoreMusicClickListener implements View.OnClickListener {
    public final MoreMusicActivity activity;

    public MoreMusicClickListener(MoreMusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showFallback();
    }
}
