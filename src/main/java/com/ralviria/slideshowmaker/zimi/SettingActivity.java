/*
 * A settings screen that shows where saved files are stored and offers share, rate, more-apps and
 * back actions. onCreate does all the work. It tries to show an interstitial, binds the rows and
 * wires their click handlers, and sizes a spacer from the screen height. When online, it shows the
 * large template layout and starts a native ad load, and it ends by logging a creation event.
 */
package com.ralviria.slideshowmaker.zimi;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ralviria.slideshowmaker.zimi.Data.Glob;

import app.gallery.ui.NativeAdLoadedListener;
import app.gallery.ui.BannerAdListener;

import java.io.File;

public class SettingActivity extends AppCompatActivity {
    public LinearLayout shareLayout,rateLayout,moreLayout;
    public ImageView backArrow;
    public FrameLayout adPlaceholder;
    public NativeAdLayout nativeAdContainer;
    public TextView pathText;
    public FirebaseAnalytics analytics;
    public FrameLayout tempBigLayout;
    public Space spacer;
    public UnifiedNativeAd nativeAd;

    /**
     * Display size in pixels read in onCreate; only the height is used, to size the spacer.
     */
    public int screenHeight;
    public int screenWidth;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        StackTraceElement[] st = Thread.currentThread().getStackTrace();
        for (int i = 2; i < 5; i++) {
            Log.d(">>>>>>>>>>>....thread..", i +" : "+ st[i]);
        }

        Glob.showInterstitial(SettingActivity.this);

        backArrow = findViewById(R.id.back_arrow);
        pathText = findViewById(R.id.tv_path);
        shareLayout = findViewById(R.id.ll_share);
        rateLayout = findViewById(R.id.ll_rate);
        moreLayout = findViewById(R.id.ll_more);
        // The displayed path joins the public Downloads directory with MainActivity.folderName; it
        // is only shown as text, and no folder is created here.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), MainActivity.folderName);
        pathText.setText(file.getAbsolutePath());
        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shares plain text: the app name as subject, and a body made of the share
                // message, a blank line, and a store listing address built from this package name.
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                String shareBody = getResources().getString(R.string.app_name);
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareBody);
                sharingIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.share_msg)+"\n" + "\n" +
                        "https://play.google.com/store/apps/details?id=" + getPackageName());
                startActivity(Intent.createChooser(sharingIntent, "Share Link"));
            }
        });
        rateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent rateIntent = new Intent(Intent.ACTION_VIEW);
                // Opens the market scheme directly; with no app handling it, a toast says so.
                rateIntent.setData(Uri.parse(String.format("market://details?id=%s", getPackageName())));
                try {
                    startActivity(rateIntent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(SettingActivity.this, "No app can open the store", Toast.LENGTH_SHORT).show();
                }

            }
        });
        moreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens MoreApp_Activity on top of this screen, which stays in the back stack.
                startActivity(new Intent(SettingActivity.this,MoreApp_Activity.class));
            }
        });
        backArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Metrics come from the window's default display and are read before the spacer is sized
        // below.
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenHeight = displayMetrics.heightPixels;
        screenWidth = displayMetrics.widthPixels;

        tempBigLayout = findViewById(R.id.lytTempBig);
        spacer = findViewById(R.id.space);
        nativeAdContainer = findViewById(R.id.native_ad_container);
        adPlaceholder = findViewById(R.id.fl_adplaceholder);

        Log.e("kkk...", ".....VideoPreviewActivity......space......" + spacer);
        // The Space's existing layout params are edited and set back, which is what applies the
        // new size.
        ViewGroup.LayoutParams params = spacer.getLayoutParams();
        // Spacer takes one fifth of the screen height; for a 2000 px tall screen that is 400 px.
        params.height = screenHeight / 5;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        spacer.setLayoutParams(params);

        // tempBigLayout becomes visible as soon as the device is online, before any ad arrives;
        // offline it keeps its layout-defined visibility.
        if (Glob.isInternetConnection(this)) {
            tempBigLayout.setVisibility(View.VISIBLE);

                AdLoader.Builder builder = new AdLoader.Builder(this, Glob.google_native);
            Log.d(">>>>---", "google_native --seting "+Glob.google_native);

            // NativeAdLoadedListener and BannerAdListener each receive this activity to handle a
            // loaded ad or a failure.
            builder.forUnifiedNativeAd(new NativeAdLoadedListener(this));
                AdLoader adLoader = builder.withAdListener(new BannerAdListener(this)).build();
                adLoader.loadAd(new AdRequest.Builder().build());
        }
        {
            Log.d(">>>>event---", "videostatusmaker_SettingActivity");
            // Each creation of this screen is logged with an empty parameter bundle.
            analytics = FirebaseAnalytics.getInstance(this);
            Bundle bundle = new Bundle();
            analytics.logEvent("oncreate_SettingActivity", bundle);
        }
    }
}
