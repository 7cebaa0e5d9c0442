/*
 * Shows a newly loaded Google native ad in the MoreMusic screen. It releases the previous ad,
 * hides the tempLayout shown by MoreMusicAdFailedListener, inflates a small ad layout and fills
 * each asset view from the ad. The new view then replaces anything already in adPlaceholder, and
 * the activity's nativeAd field holds the only live ad.
 */
package app.editor;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.ralviria.slideshowmaker.zimi.R;
import com.dordavia.MoreMusicActivity;

public class MoreMusicNativeAdLoadedListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final MoreMusicActivity activity;

    public MoreMusicNativeAdLoadedListener(MoreMusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
        Log.e("kkkkkkk",
                "MoreMusicActivity..onAdLoaded..... google small native banner.......");
        // The old ad is destroyed before its reference is overwritten. Otherwise it could no
        // longer be released.
        if (this.activity.nativeAd != null) {
            this.activity.nativeAd.destroy();
        }

        this.activity.nativeAd = ad;
        this.activity.tempLayout.setVisibility(View.GONE);
        this.activity.adPlaceholder.setVisibility(View.VISIBLE);
        // Inflated with no parent; it is attached to adPlaceholder only at the end, after it has
        // been populated.
        UnifiedNativeAdView adView = (UnifiedNativeAdView) this.activity.getLayoutInflater()
                .inflate(R.layout.small_native_google_ads_layout, null);
        // The asset views are registered with the ad view before setNativeAd, so the SDK knows
        // which child shows the icon, headline, body and call to action.
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        ((TextView) adView.getHeadlineView()).setText(ad.getHeadline());
        // A missing body uses INVISIBLE, which keeps its space. A missing icon uses GONE, which
        // collapses it. A missing call to action also uses INVISIBLE.
        if (ad.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(ad.getBody());
        }
        if (ad.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(ad.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        if (ad.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((TextView) adView.getCallToActionView()).setText(ad.getCallToAction());
        }
        // Called after every asset is filled in, which is the order the SDK expects for tracking
        // clicks and impressions on this view.
        adView.setNativeAd(ad);
        // Clearing first keeps exactly one ad view in the placeholder when ads load more than
        // once.
        this.activity.adPlaceholder.removeAllViews();
        this.activity.adPlaceholder.addView(adView);
    }
}
