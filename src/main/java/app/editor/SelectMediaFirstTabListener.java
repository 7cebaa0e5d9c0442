/*
 * Switches the media picker to its first tab. selectTab(0) updates the tab state, then the pager
 * scrolls smoothly to page 0.
 */
package app.editor;

import android.view.View;

import com.dordavia.Simple_SelectMediaActivity;

public class SelectMediaFirstTabListener implements View.OnClickListener {
    public final Simple_SelectMediaActivity activity;

    public SelectMediaFirstTabListener(Simple_SelectMediaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Clicking the tab already shown does nothing, so selectTab is not called again.
        if (this.activity.pager.getCurrentItem() != 0) {
            this.activity.selectTab(0);
            this.activity.pager.setCurrentItem(0, true);
        }

    }
}
