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
            // Ratio of the N0 view's width to its height; a zero height yields infinity or NaN.
            activity.o0.setAspectRatio(((float) activity.N0.getWidth() /activity. N0.getHeight()));
            // Both containers are sized to match Q's measured height.
            activity.findViewById(R.id.llFragmentContainer)
                    .getLayoutParams().height = activity.Q
                    .getHeight();
            activity.E0.getLayoutParams().height =activity. Q.getHeight();
        }
    }
}
