/*
 * Shows the templates of one category as a two-column staggered grid that loads page by page from
 * a remote API. Each page load is a chain: loadTemplates raises currentPage and asks tokenApi for
 * a token, TokenCallback then requests that page from dataApi, and TemplateListCallback writes the
 * rows back into this activity's public fields and its adapter. The scroll listener starts the
 * next page while loading is false and lastPage is not set. The first call from onCreate and the
 * retry button start a first-page load, which shows the no-data view if it fails. Null entries in
 * the adapter's rows mark native ad slots.
 */
package com.ralviria.slideshowmaker.zimi.M_temp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ralviria.slideshowmaker.zimi.Data.APIClient;
import com.ralviria.slideshowmaker.zimi.Data.APIInterface;
import com.ralviria.slideshowmaker.zimi.Data.Glob;
import com.ralviria.slideshowmaker.zimi.Data.Templet_List;
import com.ralviria.slideshowmaker.zimi.R;
import com.alvaza.base.lib.ui.PreviewFrameLayout;
import com.dordavia.Template_DetailActivity;
import app.gallery.ui.list.NativeAdLoader;
import app.gallery.ui.list.AdFailureLogger;
import app.editor.model.ae.AETemplateInfo;

import java.util.ArrayList;

public class SingleCateShow_Activity extends AppCompatActivity {

  public ImageView backImage;
  /**
   * Raw templates of the page being loaded. loadTemplates replaces it with a new list, so it never
   * holds more than one page, while the adapter keeps the list created in the constructor and
   * grows it with every page.
   */
  public ArrayList<Templet_List.Datum> templets;
  /**
   * Work list that TemplateListCallback fills with one page plus null ad slots, then clears once
   * it has been turned into AETemplateInfo entries.
   */
  public ArrayList<Templet_List.Datum> templetsWithAds;
  /**
   * Detail entries, one per adapter row with null for ad slots; TemplateListCallback replaces it
   * with pendingItems after each page.
   */
  public ArrayList<AETemplateInfo> cateItems;
  public CategoryAdapter adapter;
  public String catId;
  public Dialog progressDialog;
  /**
   * Page size from the last response; it is 0 until then, so the scroll check passes for any item
   * count.
   */
  public int recordsPerPage;
  /**
   * True from loadTemplates until the page response or a failure arrives; while set, scrolling
   * starts no further loads.
   */
  public boolean loading;
  public String catName;
  public boolean lastPage;
  /**
   * Number of the page last requested: it is raised before each request and lowered again on
   * failure, so 0 means no page has loaded.
   */
  public int currentPage;
  /**
   * Set from each response and null until the first one arrives.
   */
  public Integer totalPages;
  /**
   * Grows across all pages with one AETemplateInfo or null per adapter row; cateItems and the
   * adapter point to it after each page.
   */
  public ArrayList pendingItems;
  public StaggeredGridLayoutManager layoutManager;
  public RecyclerView recyclerView;
  public LottieAnimationView loadingAnimation;
  public LinearLayout noDataLayout;
  public Button retryButton;
  public TextView titleText;
  public String tokenLink, dataLink;
  public SharedPreferences prefs;
  public FirebaseAnalytics firebaseAnalytics;
  public APIInterface tokenApi;
  public APIInterface dataApi;

  public SingleCateShow_Activity() {

    this.templets = new ArrayList<>();
    this.templetsWithAds = new ArrayList<>();
    this.cateItems = new ArrayList<>();

    recordsPerPage = 0;

    this.loading = false;
    this.lastPage = false;

    this.currentPage = 0;
    this.catId = "0";

    this.catName = "All";

    this.pendingItems = new ArrayList<>();
  }


  /**
   * Starts loading the next page: marks loading, raises currentPage (0 becomes 1 on the first
   * call), gives templets and templetsWithAds fresh lists, and requests a token whose callback
   * then fetches the page. doShow becomes TokenCallback's initialLoad, which chooses a full
   * refresh on success and the no-data view on failure.
   */
  public void loadTemplates(boolean doShow) {
    loading = true;
    ++currentPage;
    Log.e("bbbbb.....", "..###..getTempleat.....current_page :: " + currentPage);

    templetsWithAds = new ArrayList<>();
    templets = new ArrayList<>();

    tokenApi.getToken().
        enqueue(new TokenCallback(this, doShow));

  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    


    setContentView(R.layout.act_single_cate_show);
    // Logs three frames of the current call stack, at indices 2 to 4.
    StackTraceElement[] threadTrace = Thread.currentThread().getStackTrace();
    for (int i = 2; i < 5; i++) {
      Log.e(">>>>>>>>>>>....thread..", i + " : " + threadTrace[i]);
    }


    // Stored links, when present, replace the default endpoints from Glob.
    prefs = getSharedPreferences("MySharedPref", MODE_PRIVATE);
    dataLink = prefs.getString("data_link", Glob.API_DATA);
    tokenLink = prefs.getString("token_link", Glob.API_TOKEN);

    // Two Retrofit services, one per base link: tokenApi issues the bearer token and dataApi
    // serves the template pages.
    tokenApi = APIClient.getClient(tokenLink).create(APIInterface.class);
    dataApi = APIClient.getClient(dataLink).create(APIInterface.class);

    this.recyclerView = findViewById(R.id.recyclerView);
    this.loadingAnimation = findViewById(R.id.list_animationView);
    this.backImage = findViewById(R.id.iv_back);
    this.titleText = findViewById(R.id.tv_title);
    this.noDataLayout = findViewById(R.id.no_data);
    this.retryButton = findViewById(R.id.retry);


    // getStringExtra returns null for a missing extra; the title then keeps the layout's text, and
    // catId is passed to the list request unchanged.
    this.catName = getIntent().getStringExtra("catname");
    this.catId = getIntent().getStringExtra("catid");

    if (this.catName != null) {
      this.titleText.setText(this.catName);
    }
    this.backImage.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                          finish();
                                        }
                                      }
    );


    // Two columns stacked vertically; cells keep their own heights, which come from each
    // template's aspect ratio.
    this.layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
    this.recyclerView.setLayoutManager(this.layoutManager);
    this.recyclerView.setItemAnimator(new DefaultItemAnimator());
    // The adapter takes the current templets and cateItems lists. Because loadTemplates later
    // swaps the activity's templets for new lists, the adapter's list is the only one that keeps
    // all rows.
    adapter = new CategoryAdapter(this, this.templets, this.cateItems);

    this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int visibleItemCount = layoutManager.getChildCount();
        int totalItemCount = layoutManager.getItemCount();
        // First visible position in the first column; the layout returns one entry per span.
        int firstVisibleItem = layoutManager.findFirstVisibleItemPositions(null)[0];
        // Loads more only when no request is running and the last page has not been reached.
        // totalItemCount must also be at least recordsPerPage, which stays 0 until the first
        // response arrives.
        if (!loading && !lastPage && visibleItemCount + firstVisibleItem >= totalItemCount
            && firstVisibleItem >= -1 && totalItemCount >= recordsPerPage) {
          Log.e("bbbbb.....", "..###..Category_List.....totalpage111 :: " + totalPages);
          Log.e("bbbbb.....", "..###..Category_List.....current_page :: " + currentPage);
          // Unboxes totalPages from the last response. For example, totalPages 4 with currentPage
          // 2 loads page 3; once lastPage is set, the check above stops further loads.
          int pages = totalPages;

          if (pages >= currentPage) {
            // The dialog is not cancelable; the page callback or onLoadFailed dismisses it.
            progressDialog.show();

            loadTemplates(false);
          }
        }
      }
    });

    this.recyclerView.setAdapter(adapter);
    this.progressDialog = new Dialog(this);
    this.progressDialog.setContentView(R.layout.loaddata_progress);
    this.progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    this.progressDialog.setCancelable(false);
    // Resets the counter so that the first request is for page 1.
    this.currentPage = 0;
    Log.e("bbbbb.....", "Category_List:  current_page.........    " + this.currentPage);
    // When offline at start, the no-data view is shown, and its retry button starts the first page
    // again.
    if (Glob.isInternetConnection(this)) {
      this.noDataLayout.setVisibility(View.GONE);
      this.loadingAnimation.setVisibility(View.VISIBLE);
      this.loadTemplates(true);
    } else {
      this.loadingAnimation.setVisibility(View.GONE);
      this.noDataLayout.setVisibility(View.VISIBLE);
    }
    // Retry runs a first-page load. After a failed load currentPage was lowered again, so it asks
    // for the same page.
    this.retryButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Log.e("bbbbb.....", "..............retry.........    ");
        if (Glob.isInternetConnection(SingleCateShow_Activity.this)) {
          noDataLayout.setVisibility(View.GONE);
          loadingAnimation.setVisibility(View.VISIBLE);
          loadTemplates(true);
        } else {
          loadingAnimation.setVisibility(View.GONE);
          noDataLayout.setVisibility(View.VISIBLE);
        }
      }
    });
    Log.d(">>>>event---", "videostatusmaker_SingleCateShow_Activity");
    // Logs a creation event to Firebase Analytics with no parameters.
    firebaseAnalytics = FirebaseAnalytics.getInstance(this);
    Bundle bundle = new Bundle();
    firebaseAnalytics.logEvent("oncreate_SingleCateShow_Activity", bundle);
  }


  // adapter
  public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    /**
     * Shared with the activity: all rows of all pages in order, with null at ad slots.
     */
    public ArrayList<Templet_List.Datum> templets;
    /**
     * Detail entries aligned index by index with templets; TemplateListCallback replaces the list
     * after each page.
     */
    public ArrayList<AETemplateInfo> cateItems;

    public CategoryAdapter(Context context, ArrayList<Templet_List.Datum> templets, ArrayList<AETemplateInfo> cateItems) {
      this.context = context;
      this.templets = templets;
      this.cateItems = cateItems;
      Log.e("oooo........", "22222 arrlist :::: " + this.templets.size());
      Log.e("oooo........", "22222 rv_listData :::: " + this.cateItems.size());

    }

    // view type 1 marks an ad slot (null entry)
    @Override
    public int getItemViewType(int position) {
      return templets.get(position) == null ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
      LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
      if (viewType == 1) {
        return new AdViewHolder(inflater.inflate(R.layout.layout_ads_item, viewGroup, false));
      }
      return new ItemViewHolder(inflater.inflate(R.layout.item_showcat, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

      if (holder instanceof ItemViewHolder) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        // Each bind plays the scroll_item animation on the card.
        Animation loadAnimation = AnimationUtils.loadAnimation(this.context, R.anim.scroll_item);
        itemViewHolder.cardMain.setAnimation(loadAnimation);

        Templet_List.Datum datum = templets.get(position);
        // Width over height as floats, so 720x1280 gives 0.5625; the preview frame sizes the cell
        // from it. A zero height gives Infinity or NaN, not an exception.
        float ratio = ((float) datum.getWidth().intValue()) / ((float) datum.getHeight().intValue());
        itemViewHolder.previewFrame.setAspectRatio(ratio);


        // String.valueOf turns a null thumb into the text "null" before Glide loads it.
        Glide.with(context)
            .asDrawable()
            .load(String.valueOf(datum.getThumb()))
            .into(itemViewHolder.itemImage);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // Passes the full cateItems list with this position. Because cateItems keeps its null
            // ad slots, position points to the same entry in both lists.
            Template_DetailActivity.start(CategoryAdapter.this.context, CategoryAdapter.this.cateItems, position, 700);
          }
        });


      } else {
        // Ad rows only replay the animation; the ad itself is requested once, in the holder
        // constructor.
        AdViewHolder adViewHolder = (AdViewHolder) holder;
        Animation loadAnimation = AnimationUtils.loadAnimation(this.context, R.anim.scroll_item);
        adViewHolder.adsCard.setAnimation(loadAnimation);
      }
    }

    @Override
    public int getItemCount() {
      // Counts template rows and ad rows together.
      return templets.size();
    }

    public class AdViewHolder extends RecyclerView.ViewHolder {
      public final View view;
      public CardView adsCard;
      public RelativeLayout adLayout;
      public TextView exitAdText;
      public Space spacer;
      public NativeAdLayout nativeAd;
      public FrameLayout exitFrame;

      public AdViewHolder(View view) {
        super(view);
        this.view = view;
        this.adsCard = view.findViewById(R.id.ads_cv);
        this.adLayout = view.findViewById(R.id.add_lay);
        this.exitAdText = view.findViewById(R.id.exit_ad_txt);
        this.spacer = view.findViewById(R.id.space);
        this.nativeAd = view.findViewById(R.id.nativeAd1);
        this.exitFrame = view.findViewById(R.id.frmexit);

        // Collapses the spacer to zero height at full width.
        ViewGroup.LayoutParams layoutParams = this.spacer.getLayoutParams();
        layoutParams.height = 0;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        this.spacer.setLayoutParams(layoutParams);

        // Counts as online only with an active network that is available and connected. Any
        // exception while checking leaves it offline, and no ad is requested.
        boolean isOnline = false;
        try {
          ConnectivityManager connectivityManager = (ConnectivityManager) CategoryAdapter.this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
          NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
          if (activeNetwork != null && activeNetwork.isAvailable() && activeNetwork.isConnected()) {
            isOnline = true;
          }
        } catch (Exception e) {
        }
        if (isOnline) {
          // After 2 seconds, on the looper of the thread that built the holder, requests one
          // native ad with the Glob.google_native unit. NativeAdLoader receives the loaded ad
          // together with exitFrame, and AdFailureLogger is the listener for failures. The context
          // is cast to Activity, so the adapter must be built with one.
          new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
              Activity activity = (Activity) CategoryAdapter.this.context;
              AdLoader.Builder builder = new AdLoader.Builder(activity, Glob.google_native);
              builder.forUnifiedNativeAd(new NativeAdLoader(AdViewHolder.this, activity, AdViewHolder.this.exitFrame));
              builder.withAdListener(new AdFailureLogger(AdViewHolder.this)).build()
                  .loadAd(new AdRequest.Builder().build());
            }
          }, 2000L);
        }
      }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {


      /**
       * Finds the card, preview frame and image that onBindViewHolder fills.
       */
      public ItemViewHolder(View view) {
        super(view);
        this.cardMain = view.findViewById(R.id.cv_main);
        this.previewFrame = view.findViewById(R.id.previewFrame);
        this.itemImage = view.findViewById(R.id.ivItemImage);
      }


      public CardView cardMain;
      public ImageView itemImage;
      public PreviewFrameLayout previewFrame;
    }
  }
}
