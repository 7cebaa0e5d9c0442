/*
 * Lists editing modes as cards, with an ad row wherever the items list holds null. Each card row
 * gets a click listener stored in its view's tag; binding updates the listener's position, and a
 * click reports the ModeInfo to selectListener. An ad row requests a native ad when its holder is
 * created, but only if the device reports a connected network. The ad loads two seconds later and
 * NativeAdLoadedListener draws it into the holder's exit-ad frame, while failures go to
 * AdLoadErrorListener. The context must be an Activity for that load.
 */
package app.media.adapter;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.ralviria.slideshowmaker.zimi.Data.Glob;
import com.ralviria.slideshowmaker.zimi.R;
import com.alvaza.base.lib.ui.PreviewFrameLayout;

import app.editor.mode.ModeInfo;

import java.util.ArrayList;
import java.util.List;

public class MixedContentAdapter  extends BaseSelectAdapter<RecyclerView.ViewHolder> {
    private static final int TYPE_CLIP = 0;
    private static final int TYPE_AD = 1;

    /**
     * A null entry marks an ad slot; getItemViewType and onBindViewHolder rely on this, and null
     * entries are never read as ModeInfo.
     */
    public List<ModeInfo> items = new ArrayList<>();

    public Context context;

    public MixedContentAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // For [mode, null, mode] the types are clip, ad, clip.
        return items.get(position) == null ? TYPE_AD : TYPE_CLIP;
    }

    public class AdViewHolder extends RecyclerView.ViewHolder {
        public final View rootView;
        public Space spacer;
        public TextView exitAdText;
        public RelativeLayout adContainer;
        public NativeAdLayout nativeAdLayout;
        public CardView adCard;
        public FrameLayout exitAdFrame;

        public AdViewHolder(final View itemView) {
            super(itemView);
            rootView = itemView;
            adCard = itemView.findViewById(R.id.ads_cv);
            adContainer = itemView.findViewById(R.id.add_lay);
            exitAdText = itemView.findViewById(R.id.exit_ad_txt);
            spacer = itemView.findViewById(R.id.space);
            nativeAdLayout = itemView.findViewById(R.id.nativeAd1);
            exitAdFrame = itemView.findViewById(R.id.frmexit);

            // The spacer is forced to zero height and match-parent width, so it takes no vertical
            // room.
            ViewGroup.LayoutParams spacerParams = spacer.getLayoutParams();
            spacerParams.height = 0;
            spacerParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            spacer.setLayoutParams(spacerParams);

            // Connectivity is checked once per holder; any error during the lookup counts as
            // offline, so no ad is requested.
            boolean isInternet = false;

            try {
                ConnectivityManager cm = (ConnectivityManager)
                        context.getSystemService(Context.CONNECTIVITY_SERVICE);

                NetworkInfo netInfo = cm.getActiveNetworkInfo();
                // The network must be both available and connected; a null NetworkInfo means no
                // network is active.
                if (netInfo != null && netInfo.isAvailable() && netInfo.isConnected()) {
                    isInternet = true;
                } else {
                    isInternet = false;
                }

            } catch (Exception e) {
                isInternet = false;
            }

            if (isInternet) {
                // 延迟加载原生广告
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on the handler's looper after 2000 ms; the context is cast to
                        // Activity because both the ad builder and the loaded-ad listener need
                        // one.
                        AdViewHolder holder = AdViewHolder.this;
                        Activity activity = (Activity) context;
                        AdLoader.Builder builder = new AdLoader.Builder(activity, Glob.google_native);
                        builder.forUnifiedNativeAd(new NativeAdLoadedListener(holder, activity, holder.exitAdFrame));
                        // A new request is sent for every AdViewHolder created, not on each bind,
                        // and its result goes to this holder's exitAdFrame.
                        builder.withAdListener(new AdLoadErrorListener(holder)).build()
                                .loadAd(new AdRequest.Builder().build());
                    }
                }, 2000);
            }
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public CardView cardView;
        public PreviewFrameLayout preview;
        public TextView titleText;
        public ImageView itemImage;

        public ItemViewHolder(View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.cv_main);
            preview = itemView.findViewById(R.id.previewFrame);
            titleText = itemView.findViewById(R.id.tvTitle);
            itemImage = itemView.findViewById(R.id.ivItemImage);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemHolder = (ItemViewHolder) holder;


            Animation animation = AnimationUtils.loadAnimation(context, R.anim.scroll_item);
            // The scroll animation is reloaded and attached on every bind, for card rows and ad
            // rows alike.
            itemHolder.cardView.setAnimation(animation);

            // The listener comes from the tag set in onCreateViewHolder; setting its position
            // keeps each click tied to the row now shown.
            PositionClickListener listener = (PositionClickListener) holder.itemView.getTag();
            listener.position = position;
            ModeInfo itemData = items.get(position);

            // The preview frame takes the mode's own aspect ratio, and the cover path is joined
            // with an empty string before loading.
            itemHolder.preview.setAspectRatio(itemData.aspectRatio);
            Glide.with(context)
                    .asDrawable()
                    .load(itemData.coverPath + "")
                    .into(itemHolder.itemImage);

            itemHolder.titleText.setText(itemData.title);
        } else {

            // Binding an ad row only sets its animation; the ad content comes from the delayed
            // load started in the constructor.
            AdViewHolder adViewHolder = (AdViewHolder) holder;

            Animation animation = AnimationUtils.loadAnimation(context, R.anim.scroll_item);
            adViewHolder.adCard.setAnimation(animation);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Created once from the first parent's context and reused afterwards.
        if (null == inflater) {
            inflater = LayoutInflater.from(parent.getContext());
        }

        // Every type other than TYPE_AD inflates a mode item row.
        if (viewType == TYPE_AD) {
            View view = inflater.inflate(R.layout.layout_ads_item, parent, false);
            return new AdViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.item_mode_layout, parent, false);
            ItemClickListener listener = new ItemClickListener();
            view.setOnClickListener(listener);
            view.setTag(listener);
            return new ItemViewHolder(view);
        }
    }


    /**
     * Replaces all items with the list's contents; null or empty input leaves the adapter empty,
     * and null entries inside the list become ad rows.
     */
    public void setItems(List list) {
        items.clear();
        if (null != list && list.size() > 0) {
            items.addAll(list);
        }

        notifyDataSetChanged();
    }

    public class ItemClickListener extends PositionClickListener {
        @Override
        public void onClick(View v) {
            // Records the selection without redrawing any row; the listener gets the ModeInfo, or
            // null when the position is outside 0 to count - 1, for example -1.
            selectedPosition = position;

            if (null != selectListener) {
                selectListener.onItemSelected(position,
                        position >= 0 && position <= getItemCount() - 1 ? items.get(position) : null);
            }
        }
    }
}
