/*
 * Shows one music page at a time in a single container, chosen by the host of a data URI, and
 * rebuilds a row of labels under it each time a page changes. The launch intent and each later
 * intent through onNewIntent feed that URI to showPage. A receiver registered in onCreate waits
 * for the "item_add" broadcast, returns its content as the result and finishes the screen. A post
 * to the main looper runs a deferred task after onCreate. loadNativeAd builds a loader whose
 * success and failure listeners take over. onDestroy unregisters the receiver and destroys any
 * stored ad.
 */
package com.dordavia;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.ralviria.slideshowmaker.zimi.Data.Glob;
import com.ralviria.slideshowmaker.zimi.R;

import java.io.File;

import app.collage.model.MediaFile;
import app.collage.model.MusicCollection;
import app.collage.ui.EditorState;
import app.collage.ui.LocalMediaFragment;
import app.collage.ui.MusicListFragment2;
import app.editor.BaseActivity;
import app.editor.MoreMusicAdFailedListener;
import app.editor.MoreMusicBackClickListener;
import app.editor.MoreMusicClickListener;
import app.editor.MoreMusicLinkSpan;
import app.editor.MoreMusicNativeAdLoadedListener;
import app.editor.MoreMusicRunnable;
import app.editor.MoreMusicTextSpan;
import app.editor.model.LinkItem;
import app.editor.v3.MusicContent;
import app.music.OnlineMusicFragment;

/**
 * The music screen: online songs, my music and sounds, the device's library and the collection of
 * downloaded songs, one page at a time; its text links ("moremusic://<page>") open the pages. A song
 * used on any page arrives as the "item_add" broadcast and goes back to the caller under
 * "content_string".
 */
public class MoreMusicActivity extends BaseActivity {
    public static final String EXTRA_CONTENT = "content_string";
    /**
     * PAGES and PAGE_LABELS are parallel by index; this order also sets the order of the link row.
     */
    private static final String[] PAGES = {"online", "local", "library", "collection"};
    private static final int[] PAGE_LABELS = {R.string.music_page_online, R.string.music_page_local,
            R.string.music_page_library, R.string.music_page_collection};

    public View tempLayout;
    public ViewGroup adPlaceholder;
    public UnifiedNativeAd nativeAd;
    public TextView linksView;

    private final BroadcastReceiver songReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // If the extra is absent the result carries null under the same key.
            MusicContent content = (MusicContent) intent.getSerializableExtra(EXTRA_CONTENT);
            MoreMusicActivity.this.setResult(RESULT_OK, new Intent().putExtra(EXTRA_CONTENT, content));
            finish();
        }
    };

    public static void startForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, MoreMusicActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_music);
        findViewById(R.id.iv_music_back).setOnClickListener(new MoreMusicBackClickListener(this));
        tempLayout = findViewById(R.id.temp_layout);
        tempLayout.setOnClickListener(new MoreMusicClickListener(this));
        adPlaceholder = findViewById(R.id.ad_placeholder);
        linksView = findViewById(R.id.tv_music_links);
        linksView.setMovementMethod(LinkMovementMethod.getInstance());
        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the screen.
        registerReceiver(songReceiver, new IntentFilter("item_add"));
        // startForResult sets no data, so a plain launch opens the online page.
        showPage(getIntent().getData());
        // Posting defers the runnable until onCreate has returned and the current main-thread work
        // is done.
        new Handler(Looper.getMainLooper()).post(new MoreMusicRunnable(this));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        showPage(intent.getData());
    }

    /** Shows the page that the link names (the online songs for none), and the links to the others. */
    public void showPage(Uri link) {
        String page = link == null || link.getHost() == null ? PAGES[0] : link.getHost();
        Fragment fragment;
        if (page.equals("local")) {
            fragment = new LocalMediaFragment();
        } else if (page.equals("library")) {
            fragment = new EditorState();
        } else if (page.equals("collection")) {
            MusicListFragment2 collection = new MusicListFragment2();
            collection.musicCollection = downloadedSongs();
            fragment = collection;
        } else {
            // An unknown host also lands here and is reset, so the link row below marks the online
            // label as current.
            page = PAGES[0];
            fragment = new OnlineMusicFragment();
        }
        // Replaces whichever page was shown; the commit runs asynchronously.
        getSupportFragmentManager().beginTransaction().replace(R.id.music_container, fragment).commit();
        SpannableStringBuilder links = new SpannableStringBuilder();
        for (int i = 0; i < PAGES.length; i++) {
            LinkItem item = new LinkItem(getString(PAGE_LABELS[i]), "moremusic://" + PAGES[i]);
            int start = links.length();
            links.append(item.label);
            // The current page gets a plain text span and every other page a link span; each label
            // carries its own moremusic URI.
            Object span = PAGES[i].equals(page) ? new MoreMusicTextSpan(this, item) : new MoreMusicLinkSpan(this, item);
            // Exclusive bounds keep the spaces appended next from joining the span.
            links.setSpan(span, start, links.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Spaces follow the last label too.
            links.append("   ");
        }
        linksView.setText(links);
    }

    /** The songs in the app's music folder. */
    private MusicCollection downloadedSongs() {
        MusicCollection collection = new MusicCollection();
        // listFiles returns null when the folder cannot be read, which the next check turns into
        // an empty collection.
        File[] files = getExternalFilesDir(Environment.DIRECTORY_MUSIC).listFiles();
        if (files != null) {
            for (File file : files) {
                // Skips folders and names ending in ".part": "a.mp3" is listed, "a.mp3.part" is
                // not.
                if (file.isFile() && !file.getName().endsWith(".part")) {
                    MediaFile song = new MediaFile();
                    song.path = file.getPath();
                    song.name = file.getName();
                    collection.files.add(song);
                }
            }
        }
        return collection;
    }

    /** The fallback under the pages when no ad loads: back to the online songs. */
    public void showFallback() {
        // Passing null makes showPage choose the online page and redraw the links.
        showPage(null);
    }

    /** Loads the native ad under the pages; without one the fallback shows. */
    public void loadNativeAd() {
        AdLoader.Builder builder = new AdLoader.Builder(this, Glob.google_native);
        builder.forUnifiedNativeAd(new MoreMusicNativeAdLoadedListener(this));
        // Success goes to the native-ad listener and failure to the ad listener, both holding this
        // screen.
        builder.withAdListener(new MoreMusicAdFailedListener(this)).build().loadAd(new AdRequest.Builder().build());
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(songReceiver);
        // Only an ad that was stored in nativeAd is destroyed.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onDestroy();
    }
}
