package app.collage.ui;

import android.view.View;

public class ConfirmClickListener implements View.OnClickListener {
    public final EditPanel owner;

    public ConfirmClickListener(EditPanel owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // Resets the panel first, then refreshes it, so the refresh shows the reset state.
        EditPanel.reset(owner);
        owner.refresh();
    }
}
