/*
 * Click handler that resets the CaptionEditor through its static reset and then calls refresh, in
 * that order.
 */
package app.collage.ui;

import android.view.View;

public class ConfirmClickListener implements View.OnClickListener {
    public final CaptionEditor owner;

    public ConfirmClickListener(CaptionEditor owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        CaptionEditor.reset(owner);
        owner.refresh();
    }
}
