/*
 * Ad-load listener whose only action is a debug log line when loading fails; the holder given to
 * its constructor is not stored.
 */
package app.media.adapter;

import android.util.Log;

import com.google.android.gms.ads.AdListener;

public class AdLoadErrorListener extends AdListener {

    public AdLoadErrorListener(final MixedContentAdapter.AdViewHolder holder) {
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {

        Log.d(">>>---", "videostatusmaker_google_onAdFailedToLoad");
    }
}
