/*
 * Renders a freshly loaded native ad into the settings activity's adPlaceholder. Each load
 * destroys the activity's previous nativeAd and replaces it. It makes the placeholder visible
 * again if a banner failure had hidden it. It then inflates a new ad view, binds the ad's assets
 * to it and swaps it in as the placeholder's only child.
 */
package app.gallery.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.ralviria.slideshowmaker.zimi.R;
import com.ralviria.slideshowmaker.zimi.SettingActivity;

public class NativeAdLoadedListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final SettingActivity activity;

    public NativeAdLoadedListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
        // The previous ad is destroyed before the field is overwritten, after which it can no
        // longer be reached through the activity.
        if (this.activity.nativeAd != null) {
            this.activity.nativeAd.destroy();
        }
        this.activity.nativeAd = unifiedNativeAd;
        if (this.activity.adPlaceholder.getVisibility() == View.GONE) {
            this.activity.adPlaceholder.setVisibility(View.VISIBLE);
            this.activity.tempBigLayout.setVisibility(View.GONE);
        }
        UnifiedNativeAdView adView = (UnifiedNativeAdView) this.activity.getLayoutInflater().inflate(R.layout.ads_native_google, null);
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        ViewGroup.LayoutParams layoutParams = mediaView.getLayoutParams();
        // The media height is a fifth of the screen width by integer division, so a 1080 px wide
        // screen gives 216 px.
        layoutParams.height = this.activity.screenWidth / 5;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        mediaView.setLayoutParams(layoutParams);
        adView.setMediaView(mediaView);
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        // A missing icon uses GONE, so its space collapses, while a missing body or call to action
        // below uses INVISIBLE and keeps its space in the layout.
        if (unifiedNativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(unifiedNativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        ((TextView) adView.getHeadlineView()).setText(unifiedNativeAd.getHeadline());
        if (unifiedNativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(unifiedNativeAd.getBody());
        }
        if (unifiedNativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((TextView) adView.getCallToActionView()).setText(unifiedNativeAd.getCallToAction());
        }
        // The ad is registered with the view only after every asset view has been set and filled.
        adView.setNativeAd(unifiedNativeAd);
        // Clearing first keeps exactly one ad view in the placeholder across repeated loads.
        this.activity.adPlaceholder.removeAllViews();
        this.activity.adPlaceholder.addView(adView);
    }
}
