/*
 * Handles the change-music button: logs a debug event tag, then passes the owning activity to the
 * static changeMusic method of Template_PreviewActivity.
 */
package app.editor;

import android.util.Log;
import android.view.View;

import com.dordavia.Template_PreviewActivity;

public class MusicChangeClickListener implements View.OnClickListener {
    public final Template_PreviewActivity activity;

    public MusicChangeClickListener(Template_PreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Log.d("event---", "videostatusmaker_Change_music");
        Template_PreviewActivity.changeMusic(activity);
    }
}
