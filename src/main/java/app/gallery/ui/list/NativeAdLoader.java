/*
 * When a native ad arrives, fills a newly inflated ad layout with it and puts that layout into the
 * given container, replacing whatever was there. The asset views are registered with the ad view
 * first, then each is filled or hidden depending on whether the ad has that asset, and the ad
 * itself is attached last.
 */
package app.gallery.ui.list;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.ralviria.slideshowmaker.zimi.M_temp.SingleCateShow_Activity;
import com.ralviria.slideshowmaker.zimi.R;

public class NativeAdLoader implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final SingleCateShow_Activity.CategoryAdapter.AdViewHolder owner;
    public final Activity activity;
    public final FrameLayout container;

    public NativeAdLoader(SingleCateShow_Activity.CategoryAdapter.AdViewHolder holder, Activity activity, FrameLayout frameLayout) {
        owner = holder;
        this.activity = activity;
        container = frameLayout;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
        // The holder's exitAdText view is hidden as soon as an ad has loaded.
        owner.exitAdText.setVisibility(View.GONE);
        // Inflated without a parent; the container it is added to below becomes its parent.
        UnifiedNativeAdView unifiedNativeAdView = (UnifiedNativeAdView) activity.getLayoutInflater().inflate(R.layout.google_native_item, null);

        unifiedNativeAdView.setIconView(unifiedNativeAdView.findViewById(R.id.ad_app_icon));
        unifiedNativeAdView.setHeadlineView(unifiedNativeAdView.findViewById(R.id.ad_headline));
        unifiedNativeAdView.setBodyView(unifiedNativeAdView.findViewById(R.id.ad_body));
        unifiedNativeAdView.setMediaView(unifiedNativeAdView.findViewById(R.id.ad_media));
        unifiedNativeAdView.setCallToActionView(unifiedNativeAdView.findViewById(R.id.ad_call_to_action));

        // A missing icon uses GONE, so its space collapses, while a missing body or call-to-action
        // below uses INVISIBLE, which keeps its space in the layout.
        if (unifiedNativeAd.getIcon() == null) {
            unifiedNativeAdView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) unifiedNativeAdView.getIconView()).setImageDrawable(unifiedNativeAd.getIcon().getDrawable());
            unifiedNativeAdView.getIconView().setVisibility(View.VISIBLE);
        }

        ((TextView) unifiedNativeAdView.getHeadlineView()).setText(unifiedNativeAd.getHeadline());
        if (unifiedNativeAd.getBody() == null) {
            unifiedNativeAdView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            unifiedNativeAdView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) unifiedNativeAdView.getBodyView()).setText(unifiedNativeAd.getBody());
        }


        if (unifiedNativeAd.getCallToAction() == null) {
            unifiedNativeAdView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            unifiedNativeAdView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) unifiedNativeAdView.getCallToActionView()).setText(unifiedNativeAd.getCallToAction());
        }


        // Called after the asset views are registered and filled, binding the ad to this view.
        unifiedNativeAdView.setNativeAd(unifiedNativeAd);

        // Clearing first keeps exactly one ad view in the container when a new ad replaces an
        // earlier one.
        container.removeAllViews();
        container.addView(unifiedNativeAdView);
    }
}
