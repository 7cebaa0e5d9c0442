/*
 * On click, hides the add panel with INVISIBLE, so it keeps its layout space, and re-enables the
 * control with id llParteditAdd.
 */
package app.editor;

import android.view.View;

import com.ralviria.slideshowmaker.zimi.R;
import com.dordavia.EditPreviewActivity;

public class HideTipClickListener implements View.OnClickListener {
    public final EditPreviewActivity activity;

    public HideTipClickListener(EditPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.addPanel.setVisibility(View.INVISIBLE);
        activity.setControlEnabled(R.id.llParteditAdd, true);

    }
}
