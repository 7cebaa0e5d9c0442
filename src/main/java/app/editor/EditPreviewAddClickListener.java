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
        // Q is shown first, then c0 gets the llParteditAdd id with false.
        activity.Q.setVisibility(View.VISIBLE);
        activity.c0(R.id.llParteditAdd, false);
    }
}
