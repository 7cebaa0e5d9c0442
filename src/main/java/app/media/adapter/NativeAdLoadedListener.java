/*
 * Builds the view for a loaded native ad and places it in the ad row's frame. It hides the row's
 * exit-ad text, inflates the ad layout and registers its icon, headline, body, media and
 * call-to-action views. It then fills those views from the ad, attaches the ad and swaps the
 * result into the container.
 */
package app.media.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.ralviria.slideshowmaker.zimi.R;

public class NativeAdLoadedListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final MixedContentAdapter.AdViewHolder holder;
    public final Activity activity;
    public final FrameLayout container;

    public NativeAdLoadedListener(MixedContentAdapter.AdViewHolder holder,
                           Activity activity,
                           FrameLayout container) {
        this.holder = holder;
        this.activity = activity;
        this.container = container;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
        holder.exitAdText.setVisibility(View.GONE);
        UnifiedNativeAdView adView = (UnifiedNativeAdView) activity.getLayoutInflater()
                .inflate(R.layout.google_native_item, null);
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setMediaView(adView.findViewById(R.id.ad_media));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        // A missing icon is removed from the layout with GONE, while a missing body or call to
        // action below is only made INVISIBLE and keeps its space.
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }
        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }
        // Called after the asset views are registered and filled, so that the SDK can link them to
        // this ad.
        adView.setNativeAd(nativeAd);
        // Clearing the container first means a later ad replaces the earlier one instead of
        // stacking on top of it.
        container.removeAllViews();
        container.addView(adView);
    }
}
