/*
 * Click handler that hides the CaptionEditor it was built with; the clicked view itself is
 * ignored.
 */
package app.collage.ui;

import android.view.View;

public class ActionClickListener2 implements View.OnClickListener {
    public final CaptionEditor owner;

    public ActionClickListener2(CaptionEditor owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.hide();
    }
}
