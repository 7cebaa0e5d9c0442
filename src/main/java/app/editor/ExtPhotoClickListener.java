/*
 * Opens ExtPhotoActivity from the edit preview and waits for its result.
 */
package app.editor;

import android.content.Intent;
import android.view.View;

import com.dordavia.EditPreviewActivity;
import com.dordavia.ExtPhotoActivity;

/**
 * OnClick listener that opens ExtPhotoActivity for a result.
 */
public class ExtPhotoClickListener implements View.OnClickListener {
    public final EditPreviewActivity activity;

    public ExtPhotoClickListener(EditPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Request code 10 marks this launch, so the preview's onActivityResult can pick out this
        // result by that code.
        activity.startActivityForResult(new Intent(activity, ExtPhotoActivity.class), 10);
    }
}
