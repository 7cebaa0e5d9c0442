/*
 * Routes a back-button click to the activity's onBackPressed, so the on-screen button and the
 * system back key behave the same.
 */
package app.editor;

import android.view.View;

import com.dordavia.SortMediaActivity;

public class SortMediaBackClickListener implements View.OnClickListener {
    public final SortMediaActivity activity;

    public SortMediaBackClickListener(SortMediaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}
