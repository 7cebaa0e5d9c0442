/*
 * Routes a back-button click to the activity's onBackPressed, so the on-screen button and the
 * system back key behave the same.
 */
package app.editor;

import android.view.View;

import com.dordavia.SpeedPreviewActivity;

public class SpeedPreviewBackClickListener implements View.OnClickListener {
    public final SpeedPreviewActivity activity;

    public SpeedPreviewBackClickListener(SpeedPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}
