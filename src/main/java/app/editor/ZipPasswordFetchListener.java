/*
 * Once a remote config fetch succeeds, activates it and passes the zip_password value to Glob, the
 * detail screen and the given preferences editor; a failed fetch changes nothing.
 */
package app.editor;

import android.content.SharedPreferences;

import com.dordavia.Template_DetailActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.ralviria.slideshowmaker.zimi.Data.Glob;

/**
 * On remote config fetch completion, takes the template zip password into Glob and the screen, and
 * stores it.
 */
public class ZipPasswordFetchListener implements OnCompleteListener<Void> {
    public final Template_DetailActivity activity;
    public final SharedPreferences.Editor editor;

    public ZipPasswordFetchListener(Template_DetailActivity activity, SharedPreferences.Editor editor) {
        this.activity = activity;
        this.editor = editor;
    }

    @Override
    public void onComplete(Task<Void> task) {
        if (task.isSuccessful()) {
            // Activated first, so the read below sees the fetched values rather than the older
            // active ones.
            activity.remoteConfig.activate();
            Glob.PASSWORD = activity.remoteConfig.getString("zip_password");
            activity.zipPassword = Glob.PASSWORD;
            editor.putString("zip_password", Glob.PASSWORD);
            // commit writes the preference synchronously on this thread.
            editor.commit();
        }
    }
}
