package app.editor;

import android.view.View;

import com.dordavia.Template_TextActivity;

/**
 * Flips the K flag and swaps which of the two views is shown; exactly one is visible afterwards.
 */
public class ToggleViewClickListener implements View.OnClickListener {
    public final Template_TextActivity activity;

    public ToggleViewClickListener(Template_TextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.K) {
            activity.K = true;
            activity.v.setVisibility(View.VISIBLE);
            activity.J.setVisibility(View.GONE);
        } else {
            activity.K = false;
            activity.v.setVisibility(View.GONE);
            activity.J.setVisibility(View.VISIBLE);
        }
    }
}
