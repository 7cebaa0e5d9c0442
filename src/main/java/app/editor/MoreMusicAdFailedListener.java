/*
 * Logs a failed ad load and shows the activity's tempLayout, the same layout that
 * MoreMusicNativeAdLoadedListener hides once an ad arrives.
 */
package app.editor;

import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.dordavia.MoreMusicActivity;

public class MoreMusicAdFailedListener extends AdListener {
    public final MoreMusicActivity activity;

    public MoreMusicAdFailedListener(MoreMusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        Log.e("kkkkkkk",
                "MoreMusicActivity..onAdFailedToLoad..... google small native banner.......");
        Log.d("event---", "videostatusmaker_google_onAdFailedToLoad");
        // Showing tempLayout keeps that area filled when no ad view is added to adPlaceholder.
        this.activity.tempLayout.setVisibility(View.VISIBLE);
    }
}
