/*
 * On click, asks the owning collage fragment to attach whatever overlay it holds in currentOverlay
 * at that moment.
 */
package app.collage.ui;

import android.view.View;

public class ActionClickListener3 implements View.OnClickListener {
    public final CollageFragment owner;

    public ActionClickListener3(CollageFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.attachOverlay(owner.currentOverlay);
    }
}
