package app.editor;

import android.view.View;

import com.dordavia.Select_MediaActivity;

public class SecondTabClickListener implements View.OnClickListener {

    public final Select_MediaActivity activity;

    public SecondTabClickListener(Select_MediaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Does nothing when item 1 is already current. Otherwise markTab(1) runs before activity.viewPager
        // moves to item 1.
        if (activity.viewPager.getCurrentItem() != 1) {
            activity.markTab(1);
            activity.viewPager.setCurrentItem(1, true);
        }
    }
}
