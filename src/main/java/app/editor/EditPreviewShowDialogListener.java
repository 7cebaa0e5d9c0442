package app.editor;

import android.view.View;

import com.dordavia.EditPreviewActivity;

/**
 * Listener for showing preview dialog.
 */
public class EditPreviewShowDialogListener implements View.OnClickListener {
    public final EditPreviewActivity activity;

    public EditPreviewShowDialogListener(EditPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The source is assigned after show(), and refresh() runs only after that, so it sees selectedScene.
        activity.sceneDialog.show();
        activity.sceneDialog.source = activity.selectedScene;
        activity.sceneDialog.refresh();
    }
}
