/*
 * Switches the media picker to its second tab. selectTab(1) updates the tab state, then the pager
 * scrolls smoothly to page 1.
 */
package app.editor;

import android.view.View;

import com.dordavia.Simple_SelectMediaActivity;

public class SelectMediaSecondTabListener implements View.OnClickListener {
    public final Simple_SelectMediaActivity activity;

    public SelectMediaSecondTabListener(Simple_SelectMediaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Clicking the tab already shown does nothing, so selectTab is not called again.
        if (this.activity.pager.getCurrentItem() != 1) {
            this.activity.selectTab(1);
            this.activity.pager.setCurrentItem(1, true);
        }

    }
}
