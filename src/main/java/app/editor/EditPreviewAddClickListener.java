package app.editor;

import android.view.View;

import com.ralviria.slideshowmaker.zimi.R;
import com.dordavia.EditPreviewActivity;

/**
 * Listener for adding items in edit preview.
 */
public class EditPreviewAddClickListener implements View.OnClickListener {
    public final EditPreviewActivity activity;

    public EditPreviewAddClickListener(EditPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The add panel is shown first, then setControlEnabled gets the llParteditAdd id with false.
        activity.addPanel.setVisibility(View.VISIBLE);
        activity.setControlEnabled(R.id.llParteditAdd, false);
    }
}
