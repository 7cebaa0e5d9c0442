package app.editor;

import android.view.View;

import com.dordavia.Template_TextActivity;

/**
 * Flips the showingPreview flag and swaps which of the two views is shown; exactly one is visible afterwards.
 */
public class ToggleViewClickListener implements View.OnClickListener {
    public final Template_TextActivity activity;

    public ToggleViewClickListener(Template_TextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.showingPreview) {
            activity.showingPreview = true;
            activity.previewView.setVisibility(View.VISIBLE);
            activity.editorView.setVisibility(View.GONE);
        } else {
            activity.showingPreview = false;
            activity.previewView.setVisibility(View.GONE);
            activity.editorView.setVisibility(View.VISIBLE);
        }
    }
}
