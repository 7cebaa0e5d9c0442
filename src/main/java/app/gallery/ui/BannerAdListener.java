/*
 * On a failed ad load, swaps the activity's ad area back to its fallback: tempBigLayout is shown
 * and adPlaceholder hidden, the reverse of what NativeAdLoadedListener does after a successful
 * load.
 */
package app.gallery.ui;

import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.ralviria.slideshowmaker.zimi.SettingActivity;

public class BannerAdListener extends AdListener {
    public final SettingActivity activity;

    public BannerAdListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        Log.d(">>>>kkkkkkk", "..onAdFailedToLoad.....google native banner...errorCode...." + errorCode);

        Log.d("event---", "videostatusmaker_google_onAdFailedToLoad");
        this.activity.tempBigLayout.setVisibility(View.VISIBLE);
        this.activity.adPlaceholder.setVisibility(View.GONE);
    }
}
