/*
 * Click handler that forwards a view click to the activity's onBackPressed, so the on-screen back
 * button acts like the system back key.
 */
package app.editor;

import android.view.View;

import com.dordavia.Template_DetailActivity;

/**
 * Listener for back button clicks in Template_DetailActivity.
 */
public class BackPressClickListener implements View.OnClickListener {
    public final Template_DetailActivity activity;

    public BackPressClickListener(Template_DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
