package app.collage.ui;

import android.view.View;

/**
 * Hides the owning panel when clicked.
 */
public class ActionClickListener2 implements View.OnClickListener {
    public final EditPanel owner;

    public ActionClickListener2(EditPanel owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.hide();
    }
}
