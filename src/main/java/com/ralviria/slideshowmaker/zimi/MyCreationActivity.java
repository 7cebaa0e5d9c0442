/*
 * Lists the .mp4 and .gif files at the top level of the app's download folder, newest first, in a
 * vertical RecyclerView. When no such file is found or storage permission is refused, it shows a
 * message instead. onCreate binds the views, tries to show an interstitial, checks the
 * write-storage permission and calls loadVideos. onRequestPermissionsResult calls loadVideos again
 * when request 123 is granted. loadVideos reads progressBar, emptyText and recyclerView, so it
 * needs onCreate to have bound them first. When the device is online a small native ad load is
 * started, and a creation event is logged to analytics.
 */
package com.ralviria.slideshowmaker.zimi;

import android.Manifest;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ralviria.slideshowmaker.zimi.Data.Glob;

import f.h.a.c.PathUtils;

import app.gallery.ui.PromoItem;
import app.gallery.ui.StoragePermissionListener;
import app.gallery.ui.SmallNativeAdLoadedListener;
import app.gallery.ui.AdFailListener;
import app.gallery.ui.VideoListAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.apache.commons.io.comparator.LastModifiedFileComparator;

public class MyCreationActivity extends AppCompatActivity {

    public TextView emptyText;

    public ProgressBar progressBar;
    public RecyclerView recyclerView;

    public VideoListAdapter adapter;

    /**
     * Rebuilt from scratch on each loadVideos call and passed to the adapter; it holds only .mp4
     * and .gif entries, newest first.
     */
    public ArrayList<PromoItem> videoList;

    /**
     * Static reference assigned inside loadVideos, not in onCreate, so it stays null until the
     * first list load has run.
     */
    public static MyCreationActivity instance;


    public ImageView backButton;

    public UnifiedNativeAd nativeAd;

    public NativeAdLayout nativeAdContainer;
    public FirebaseAnalytics analytics;
    public FrameLayout bottomLayout,adPlaceholder,tempLayout;


    /**
     * If listFiles returns null, both guarded blocks are skipped and the views keep whatever state
     * they already had, including a visible progress bar.
     */
    public final void loadVideos(File folder)
    {
        Log.d("TAG", "loadVideos()....file ::: "+folder);
        videoList = new ArrayList<>();
        instance = this;
        // listFiles gives null when the path is not a directory or on an I/O error, which is why
        // each later block checks for null.
        File[] files = folder.listFiles();
        if (files != null) {
            System.out.println("Descending order.");
            Log.d("cccccccc", "Descending order.");
            // LASTMODIFIED_REVERSE sorts the newest file first, so the latest creation ends up at
            // the top of the list.
            Arrays.sort(files, LastModifiedFileComparator.LASTMODIFIED_REVERSE);
        }

        if (files != null) {
            for (File entry : files) {
                // Subfolders are skipped; the scan does not recurse.
                if (!entry.isDirectory()) {
                    PromoItem item = new PromoItem();
                    item.setLabel(entry.getName());
                    DateUtils.getRelativeTimeSpanString(entry.lastModified(), System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS).toString();
                    MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(entry).toString()));
                    item.setLink(entry.getAbsolutePath());
                    // Each size test is strictly less-than, so exactly 1024 bytes falls into the
                    // KiB branch and shows 1.00.
                    long length = entry.length();
                    // Size label picks the largest unit below the value: 1,500,000 bytes shows
                    // about 1.43 MiB, 5000 bytes about 4.88 KiB.
                    item.setNote(length < 1024 ? String.format(getString(R.string.app_size_b), Double.valueOf(length)) : ((double) length) < Math.pow(1024.0d, 2.0d) ? String.format(getString(R.string.app_size_kib), Double.valueOf(((double) length) / 1024.0d)) : ((double) length) < Math.pow(1024.0d, 3.0d) ? String.format(getString(R.string.app_size_mib), Double.valueOf(((double) length) / Math.pow(1024.0d, 2.0d))) : String.format(getString(R.string.app_size_gib), Double.valueOf(((double) length) / Math.pow(1024.0d, 3.0d))));

                    // The extension match is case-sensitive, so a file ending in .MP4 is left out;
                    // an item is built for every file but kept only here.
                    if (entry.getName().endsWith(".mp4") || entry.getName().endsWith(".gif")) {
                        videoList.add(item);
                    }
                }
            }

            // videoList was created at the top of this method, so in practice the size check alone
            // decides between the message and the list.
            if (videoList == null || videoList.size() == 0) {

                progressBar.setVisibility(View.GONE);

                emptyText.setText("No videos!");
                emptyText.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);

            } else {

                progressBar.setVisibility(View.GONE);

                emptyText.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);

                // A new adapter is built on each call rather than updating the old one, so a
                // reload after a permission grant replaces the whole list.
                adapter = new VideoListAdapter(this, videoList);
                // Vertical, not reversed.
                recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
                recyclerView.setAdapter(adapter);

            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_my_creation);

        // Logs stack frames 2 to 4, the callers leading into onCreate; indexing up to 4 assumes
        // the stack is at least five frames deep.
        StackTraceElement[] st = Thread.currentThread().getStackTrace();
        for (int i = 2; i < 5; i++) {
            Log.d(">>>>>>>>>>>....thread..", i +" : "+ st[i]);
        }

        // The splash screen's interstitial is a static field shared across screens, so once loaded
        // it can be shown here; the event records that this screen displayed it.
        if (Splash_Activity.interstitialAd != null && Splash_Activity.interstitialAd.isLoaded()) {
            Splash_Activity.interstitialAd.show();

            Log.d(">>>>event---", "splash_inter_show_myCreation_act");
            AppImpl.analytics.logEvent("splash_inter_show_myCreation_act", AppImpl.analyticsBundle);
        }
        else
        {
            Glob.showInterstitial(MyCreationActivity.this);
        }

        // These views must be bound before any loadVideos call below, because loadVideos changes
        // their visibility.
        recyclerView = findViewById(R.id.recyclerView);
        progressBar = findViewById(R.id.progressBar);
        emptyText = findViewById(R.id.tvNoDownloadsShowDownloads);
        backButton = findViewById(R.id.iv_back);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Below API 23 permissions are granted at install time, so the folder is read without a
        // runtime check.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            loadVideos(new File(PathUtils.getDownloadDir(this)));
        } else {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                loadVideos(new File(PathUtils.getDownloadDir(this)));
            } else {
                // After an earlier refusal, a dialog explains the need and
                // StoragePermissionListener handles OK; Cancel only closes the dialog.
                if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage("Write external storage permission is required.");
                    builder.setTitle("Please grant permission");
                    builder.setPositiveButton("OK", new StoragePermissionListener(this));
                    builder.setNeutralButton("Cancel", null);
                    AlertDialog dialog = builder.create();
                    dialog.show();
                } else {
                    // Request code 123 is the one onRequestPermissionsResult checks before
                    // reloading the list.
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            123
                    );
                }
            }
        }
        // the list is loaded again regardless of the permission outcome
        loadVideos(new File(PathUtils.getDownloadDir(this)));

        bottomLayout = findViewById(R.id.linear_bottom);
        adPlaceholder = findViewById(R.id.fl_adplaceholder);
        tempLayout = findViewById(R.id.lytTemp1);

        nativeAdContainer = findViewById(R.id.native_ad_container);

        // The native ad is requested only when online; both listeners receive this activity to
        // handle a loaded ad or a failure.
        if (Glob.isInternetConnection(this)) {
            AdLoader.Builder builder = new AdLoader.Builder(this, Glob.google_native_banner);
            builder.forUnifiedNativeAd(new SmallNativeAdLoadedListener(this));
            AdLoader adLoader = builder.withAdListener(new AdFailListener(this)).build();
            adLoader.loadAd(new AdRequest.Builder().build());
        }

        {
            Log.d(">>>>event---", "videostatusmaker_MyCreationActivity");

            analytics = FirebaseAnalytics.getInstance(this);
            Bundle bundle = new Bundle();
            analytics.logEvent("oncreate_MyCreationActivity", bundle);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        Log.e("bbbb.....", ".Download_VideoFragment......onResume..................");
        super.onResume();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A refusal, or an empty result such as an interrupted request, shows the message whatever
        // the request code; a grant reloads only for request 123.
        if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            emptyText.setVisibility(View.VISIBLE);
            emptyText.setText("Please grant permission. To access your downloaded videos.");
        } else if (requestCode == 123) {
            loadVideos(new File(PathUtils.getDownloadDir(this)));
        }
    }
}
