package app.editor;

import com.dordavia.Simple_SelectMediaActivity;

import app.media.adapter.MediaSelectAdapter;

/** The picked strip's link to its picker: a removal there updates the picker. */
public class SelectedMediaListener implements MediaSelectAdapter.ItemActionListener {
    /**
     * The picker this strip reports its removals to.
     */
    public final Simple_SelectMediaActivity activity;

    public SelectedMediaListener(Simple_SelectMediaActivity activity) {
        this.activity = activity;
    }
}
