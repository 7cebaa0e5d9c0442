/*
 * Reacts to a failed AdMob native ad request by logging it and showing the activity's tempLayout.
 * SmallNativeAdLoadedListener hides that same layout on success, so the two callbacks toggle it
 * between them.
 */
package app.gallery.ui;

import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.ralviria.slideshowmaker.zimi.MyCreationActivity;

/** Handles AdMob load failure. */
public class AdFailListener extends AdListener {
    public final MyCreationActivity activity;
    public AdFailListener(MyCreationActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onAdFailedToLoad(int i) {
        Log.e("kkkkkkk", "MyCreationActivity..onAdFailedToLoad..... google small native banner.......");
        Log.d("event---", "videostatusmaker_google_onAdFailedToLoad");
        activity.tempLayout.setVisibility(View.VISIBLE);
    }
}
