/*
 * With a connection, a tap creates and runs a new SongListLoader, stores it in loadTask so Cancel
 * can stop it, and hides the reload layout. Without one, it shows a toast and keeps the layout
 * visible.
 */
package app.music;

import android.view.View;
import android.widget.Toast;

import com.ralviria.slideshowmaker.zimi.Data.Glob;

public class ReloadClickListener implements View.OnClickListener {
    public final OnlineMusicFragment host;

    public ReloadClickListener(OnlineMusicFragment fragment) {
        this.host = fragment;
    }

    @Override
    public void onClick(View v) {
        if (Glob.isInternetConnection(host.context)) {
            host.loadTask = host.new SongListLoader();
            host.loadTask.execute();
            host.reloadLayout.setVisibility(View.GONE);
        } else {
            Toast.makeText(host.context, "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
            host.reloadLayout.setVisibility(View.VISIBLE);
        }
    }
}
