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
        // Does nothing when item 1 is already current. Otherwise f0(1) runs before activity.B
        // moves to item 1.
        if (activity.B.getCurrentItem() != 1) {
            activity.f0(1);
            activity.B.setCurrentItem(1, true);
        }
    }
}
