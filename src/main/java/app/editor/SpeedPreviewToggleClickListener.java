/*
 * Forwards every click to the activity's togglePreview, so the preview logic stays in the activity
 * and this listener holds no state of its own.
 */
package app.editor;

import android.view.View;

import com.dordavia.SpeedPreviewActivity;

public class SpeedPreviewToggleClickListener implements View.OnClickListener {
    public final SpeedPreviewActivity activity;

    public SpeedPreviewToggleClickListener(SpeedPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.togglePreview();
    }
}
