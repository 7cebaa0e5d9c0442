/*
 * Click handler that closes the RateUsDialog it was built with, without saving anything or opening
 * the store.
 */
package app.gallery.ui;

import android.view.View;

public class DismissClickListener implements View.OnClickListener {
    
    public final RateUsDialog dialog;
    
    public DismissClickListener(RateUsDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
