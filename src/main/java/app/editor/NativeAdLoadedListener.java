/*
 * Fills the template detail screen's ad slot when a Google unified native ad arrives. The callback
 * destroys the previous ad held on the activity and stores the new one there. It then hides
 * templateFrame, shows adPlaceholder and inflates a fresh small native ad layout. Headline, body,
 * icon and call-to-action are bound, the ad is attached to the view, and the view replaces
 * adPlaceholder's contents.
 */
package app.editor;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.ralviria.slideshowmaker.zimi.R;
import com.dordavia.Template_DetailActivity;

/**
 * Shows a loaded native ad, replacing any earlier one in container adPlaceholder.
 */
public class NativeAdLoadedListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final Template_DetailActivity activity;

    public NativeAdLoadedListener(Template_DetailActivity activity) {
        this.activity = activity;
    }

    //google原生小广告
    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
        Log.e("kkkkkkk", "Template_DetailActivity..onAdLoaded..... google small native banner.......");
        // Destroying the earlier ad before its reference is overwritten releases it, so the
        // activity holds only the newest ad.
        if (activity.nativeAd != null) {
            activity.nativeAd.destroy();
        }
        activity.nativeAd = unifiedNativeAd;

        // Hides templateFrame and shows the ad container adPlaceholder.
        activity.templateFrame.setVisibility(View.GONE);
        activity.adPlaceholder.setVisibility(View.VISIBLE);

        // Inflated with no parent; the view is attached to adPlaceholder only after every asset is
        // bound.
        UnifiedNativeAdView adView = (UnifiedNativeAdView) activity.getLayoutInflater().inflate(R.layout.small_native_google_ads_layout, null);

        // These calls tell the ad view which child shows each asset, so each of these ids must
        // exist in small_native_google_ads_layout.
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        ((TextView) adView.getHeadlineView()).setText(unifiedNativeAd.getHeadline());
        // A missing body or call-to-action is hidden with INVISIBLE and keeps its space, while a
        // missing icon uses GONE and collapses.
        if (unifiedNativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(unifiedNativeAd.getBody());
        }
        if (unifiedNativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    unifiedNativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        if (unifiedNativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((TextView) adView.getCallToActionView()).setText(unifiedNativeAd.getCallToAction());
        }
        // Links the ad to the populated view so the SDK can handle clicks on the registered asset
        // views.
        adView.setNativeAd(unifiedNativeAd);

        // Clears adPlaceholder first so repeated loads never stack ad views.
        activity.adPlaceholder.removeAllViews();

        activity.adPlaceholder.addView(adView);


    }
}
