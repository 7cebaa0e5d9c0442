/*
 * Puts a freshly loaded small native ad into the activity's adPlaceholder. It swaps out any ad the
 * activity already holds and hides the tempLayout fallback that AdFailListener shows. It then
 * inflates the ad layout, binds the headline, body, icon and call-to-action assets, and registers
 * the ad with the view. The activity's nativeAd field is the shared state, so each load replaces
 * the previous ad rather than adding one.
 */
package app.gallery.ui;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.ralviria.slideshowmaker.zimi.MyCreationActivity;
import com.ralviria.slideshowmaker.zimi.R;

/** Handles small native ad load. */
public class SmallNativeAdLoadedListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final MyCreationActivity activity;
    public SmallNativeAdLoadedListener(MyCreationActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
        Log.e("kkkkkkk", "MyCreationActivity..onAdLoaded..... google small native banner.......");
        // The old ad is destroyed before the field is overwritten, because after the assignment
        // nothing here refers to it any more.
        if (activity.nativeAd != null) {
            activity.nativeAd.destroy();
        }
        activity.nativeAd = unifiedNativeAd;
        activity.tempLayout.setVisibility(View.GONE);
        activity.adPlaceholder.setVisibility(View.VISIBLE);
        UnifiedNativeAdView adView = (UnifiedNativeAdView) activity.getLayoutInflater()
                .inflate(R.layout.small_native_google_ads_layout, null);
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        ((TextView) adView.getHeadlineView()).setText(unifiedNativeAd.getHeadline());
        // A missing body or call-to-action is made INVISIBLE, so it keeps its space in the layout.
        // A missing icon is made GONE, so it collapses.
        if (unifiedNativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(unifiedNativeAd.getBody());
        }
        if (unifiedNativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(unifiedNativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        if (unifiedNativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((TextView) adView.getCallToActionView()).setText(unifiedNativeAd.getCallToAction());
        }
        // The ad is attached only after every asset view has been registered and filled.
        adView.setNativeAd(unifiedNativeAd);
        // Clearing first means a second load replaces the old view instead of stacking a second ad
        // in the placeholder.
        activity.adPlaceholder.removeAllViews();
        activity.adPlaceholder.addView(adView);
    }
}
