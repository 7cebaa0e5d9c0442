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
        // Does nothing when item 0 is already current. Otherwise f0(0) runs before activity.B
        // moves to item 0.
        if (activity.B.getCurrentItem() != 0) {
            activity.f0(0);
            activity.B.setCurrentItem(0, true);
        }
    }
}
