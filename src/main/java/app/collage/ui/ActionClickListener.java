/*
 * Forwards every click on the view to the owning TimelineFragment's onActionClick and keeps no
 * state of its own.
 */
package app.collage.ui;

import android.view.View;

public class ActionClickListener implements View.OnClickListener {
    public final TimelineFragment owner;

    public ActionClickListener(TimelineFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.onActionClick();
    }

}
