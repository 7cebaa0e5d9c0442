package app.editor;

import android.view.ViewTreeObserver;

import com.ralviria.slideshowmaker.zimi.R;
import com.dordavia.EditPreviewActivity;

/**
 * Runs its body once, on the first global layout, when view sizes are known.
 */
public class EditPreviewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final EditPreviewActivity activity;
    public boolean layoutPending;

    public EditPreviewLayoutListener(EditPreviewActivity activity) {
        this.activity = activity;
        layoutPending = true;
    }

    @Override
    public void onGlobalLayout() {
        if (layoutPending) {
            layoutPending = false;
            // Ratio of the preview area's width to its height; a zero height yields infinity or NaN.
            activity.previewFrame.setAspectRatio(((float) activity.previewArea.getWidth() / activity.previewArea.getHeight()));
            // Both containers are sized to match the add panel's measured height.
            activity.findViewById(R.id.llFragmentContainer)
                    .getLayoutParams().height = activity.addPanel
                    .getHeight();
            activity.editArea.getLayoutParams().height = activity.addPanel.getHeight();
        }
    }
}
