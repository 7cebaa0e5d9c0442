package app.editor;

import android.view.View;

import com.dordavia.Select_MediaActivity;

public class FirstTabClickListener implements View.OnClickListener {

    public final Select_MediaActivity activity;

    public FirstTabClickListener(Select_MediaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Does nothing when item 0 is already current. Otherwise markTab(0) runs before activity.viewPager
        // moves to item 0.
        if (activity.viewPager.getCurrentItem() != 0) {
            activity.markTab(0);
            activity.viewPager.setCurrentItem(0, true);
        }
    }
}
