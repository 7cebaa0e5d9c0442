/*
 * Routes a click on the more-music back control to the activity's onBackPressed, so it acts like
 * the system back key.
 */
package app.editor;

import android.view.View;

import com.dordavia.MoreMusicActivity;

public class MoreMusicBackClickListener implements View.OnClickListener {
    public final MoreMusicActivity activity;

    public MoreMusicBackClickListener(MoreMusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
