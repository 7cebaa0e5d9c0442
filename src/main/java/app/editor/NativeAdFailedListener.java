/*
 * Ad listener for the template detail screen that reacts only to load failures. It writes two log
 * lines and makes templateFrame visible, so that view shows in place of the ad; other AdListener
 * callbacks keep their inherited behaviour.
 */
package app.editor;

import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.dordavia.Template_DetailActivity;

/**
 * On native ad load failure, logs the event and shows fallback view templateFrame.
 */
public class NativeAdFailedListener extends AdListener {
    public final Template_DetailActivity activity;

    public NativeAdFailedListener(Template_DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        Log.e("kkkkkkk", "Template_DetailActivity..onAdFailedToLoad..... google small native banner.......");
        Log.d("event---","videostatusmaker_google_onAdFailedToLoad");
        activity.templateFrame.setVisibility(View.VISIBLE);
    }

}
