/*
 * Shows one template from a list passed in the launch intent: its title, its cover image, a
 * preview video played through ExoPlayer and a native ad, and lets the user open the template for
 * editing. The preview button uses a template zip already stored under a name built from the URL
 * hash and version, or else downloads it through openTemplate. It then goes to media selection
 * (request 601) or straight to preview (request 600); onActivityResult chains 601 into 600 and
 * hands the 600 edit result back to the caller. onPause releases the player and onResume rebuilds
 * it, and the static paused flag lets openTemplate skip selection while the activity is in the
 * background. VideoDownloadTask separately saves a video to app storage and offers it for sharing.
 */
package com.dordavia;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ralviria.slideshowmaker.zimi.Data.Glob;
import com.ralviria.slideshowmaker.zimi.R;
import com.alvaza.base.downfile.utils.DownLoadUtils;
import com.alvaza.base.http.MD5;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.FileUtils;
import com.dordavia.ui.exoplayer.ExtExoPlayerView;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import app.editor.BaseActivity;
import app.editor.ZipPasswordFetchListener;
import app.editor.DownloadCancelListener;
import app.editor.TemplateDownloadListener;
import app.editor.BackPressClickListener;
import app.editor.TemplateDownloadClickListener;
import app.editor.MediaScanCompletedListener;
import app.editor.NativeAdLoadedListener;
import app.editor.NativeAdFailedListener;
import app.editor.dialog.DialogUtils;
import app.video.player.ExportProgressDialog;
import app.editor.widget.player.PlaybackControls;
import app.editor.model.ae.AETemplateInfo;
import f.h.a.c.PathUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONException;

public class Template_DetailActivity extends BaseActivity {

    public Button   previewButton;
    /**
     * Template being opened; openTemplate sets it and the 601 branch of onActivityResult reads it,
     * so it must be set before media selection returns.
     */
    public AETemplateInfo selectedTemplate;
    /**
     * Static flag: onPause sets it to 1 and onResume sets it to 0, and openTemplate launches media
     * selection only while it is 0.
     */
    public static int paused;
    public boolean downloading = false;
    /**
     * Preview player view; onDestroy sets it to null, after which onPause and onResume do nothing
     * with it.
     */
    public ExtExoPlayerView playerView;
    public ImageView itemImage;
    public FrameLayout bottomFrame, adPlaceholder, templateFrame;
    public FirebaseAnalytics analytics;
    public static String currentTitle;
    public NativeAdLayout adContainer;
    public SharedPreferences prefs;
    public String zipPassword;
    public FirebaseRemoteConfig remoteConfig;
    public String videoUrl;
    /**
     * Progress dialog owned by VideoDownloadTask: onPreExecute creates it and onPostExecute
     * dismisses it.
     */
    public Dialog progressDialog;
    /**
     * Template zip downloader made by openTemplate; onDestroy cancels it so a download does not
     * outlive the screen.
     */
    public DownLoadUtils downloader;
    public ExportProgressDialog downloadDialog;
    public TextView progressText;

    /**
     * Set to the newest instance in onCreate and never cleared in the code here.
     */
    public static Template_DetailActivity instance;
    public UnifiedNativeAd nativeAd;


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Adding 0.0f forces float division; 1080x1920 gives 0.5625 and qualifies, while 1080x2340
        // gives about 0.46 and stays windowed.
        DisplayMetrics metrics = CoreUtils.getMetrics();
        if (metrics.widthPixels / (metrics.heightPixels + 0.0f) >= 0.5625f) {
            if (CoreUtils.checkDeviceVirtualBar(this)) {
                // FLAG_FULLSCREEN is passed as both value and mask so no other window flag
                // changes.
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
        instance = this;
        setContentView(R.layout.act_detail_layout);
        // Logs three stack frames, indices 2 to 4, which show the calls that led to this onCreate.
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        for (int i = 2; i < 5; i++) {
            Log.e(">>>>>>>>>>>....thread..", i + " : " + stackTrace[i]);
        }
        playerView = findViewById(R.id.exoPlayer);
        itemImage = findViewById(R.id.ivItemImage);
        previewButton = findViewById(R.id.btnPreview);
        bottomFrame = findViewById(R.id.linear_bottom);
        adPlaceholder = findViewById(R.id.fl_adplaceholder);
        templateFrame = findViewById(R.id.lytTemp1);
        adContainer = findViewById(R.id.native_ad_container);
        // The native ad is requested only when a connection is present; the two listener objects
        // get this activity for the loaded and failed cases.
        if (Glob.isInternetConnection(this)) {
            AdLoader.Builder builder = new AdLoader.Builder(this, Glob.google_native_banner);
            builder.forUnifiedNativeAd(new NativeAdLoadedListener(this));
            builder.withAdListener(new NativeAdFailedListener(this)).build().loadAd(new AdRequest.Builder().build());
        }
        // The list and position come from the extras that start() puts in; a missing position
        // defaults to 0.
        ArrayList<AETemplateInfo> templateList = getIntent().getParcelableArrayListExtra("param_ae_list");
        int position = getIntent().getIntExtra("param_ae_position", 0);
        if (templateList == null) {
            Log.e(TAG, "onCreate:  list is null ");
            // finish() does not return here, so the analytics logging after this block still runs
            // for a null list.
            finish();
        } else {
            // One-element array so the click listener below can swap in the template parsed from
            // the cached zip while the captured reference stays final.
            final AETemplateInfo[] templates = {templateList.get(position)};
            currentTitle = templates[0].name;
            videoUrl = templates[0].videoUrl;
            Log.e("bbbb.......", "onCreate:....Video......video_play :::  " + videoUrl);
            findViewById(R.id.btnLeft).setOnClickListener(new BackPressClickListener(this));
            findViewById(R.id.btn_share).setOnClickListener(new TemplateDownloadClickListener(this));
            ((TextView) findViewById(R.id.tvTitle)).setText(templates[0].name);
            Glide.with(this).asDrawable().load(templates[0].coverUrl + "").into(itemImage);
            ExtExoPlayerView extExoPlayerView = playerView;
            String videoPath = templates[0].videoUrl;
            DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter.Builder(extExoPlayerView.getContext()).build();
            DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(extExoPlayerView.getContext(), Util.getUserAgent(extExoPlayerView.getContext(), extExoPlayerView.getContext().getPackageName()), bandwidthMeter);
            DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
            // The media source is only stored on the view here; onResume passes it to prepare when
            // it rebuilds the player.
            extExoPlayerView.mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory).createMediaSource(MediaItem.fromUri(Uri.parse(videoPath)));
            playerView.playbackListener = new ExtExoPlayerView.PlaybackListener() {
            };
            prefs = this.getSharedPreferences("MySharedPref", Context.MODE_PRIVATE);



            previewButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    AETemplateInfo[] selected = templates;

                    // An empty stored password starts a Remote Config fetch with a zero minimum
                    // interval, so every fetch goes to the server instead of the cache. The fetch
                    // is asynchronous and the code below does not wait for it;
                    // ZipPasswordFetchListener gets the editor for the result.
                    zipPassword = prefs.getString("zip_password", "");
                    Log.e("kkkkkk", "btnPreview:.............password........" + zipPassword);
                    if (TextUtils.isEmpty(zipPassword)) {
                        Template_DetailActivity activity = Template_DetailActivity.this;
                        final SharedPreferences.Editor editor = activity.prefs.edit();
                        activity.remoteConfig = FirebaseRemoteConfig.getInstance();
                        FirebaseRemoteConfigSettings.Builder settingsBuilder = new FirebaseRemoteConfigSettings.Builder();
                        settingsBuilder.setMinimumFetchIntervalInSeconds(0L);
                        FirebaseRemoteConfigSettings settings = settingsBuilder.build();
                        activity.remoteConfig.setConfigSettingsAsync(settings);
                        activity.remoteConfig.fetch().addOnCompleteListener(activity, new ZipPasswordFetchListener(activity, editor));

                    }

                    String zipPath = getTemplateZipPath(selected[0]);
                    Log.d(">>>>llll......TAG", "btnPreview: var3 ::: " + zipPath);
                    // Stops the preview video before leaving the screen; any failure here, such as
                    // a null player, is only logged so the template still opens.
                    try {
                        if (playerView.player.getPlayWhenReady()) {
                            playerView.player.setPlayWhenReady(false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // With a cached zip the template is replaced by one parsed from it, which
                    // carries the dataPath that lets openTemplate skip the download; a failed
                    // parse gives null, and openTemplate then shows the error toast.
                    if (FileUtils.isExist(zipPath)) {
                        selected[0] = loadTemplateInfo(Template_DetailActivity.this, zipPath, selected[0]);
                    }
                    openTemplate(Template_DetailActivity.this, 0, selected[0]);
                }


            });
        }
        Log.d(">>>>event---", "videostatusmaker_Template_DetailActivity");

        analytics = FirebaseAnalytics.getInstance(this);
        analytics.logEvent("oncreate_Template_DetailActivity", new Bundle());
    }


    /**
     * Cache name is MD5 of the template URL followed by its version, so for version 3 the path is
     * templateDir/<md5>3.zip and a new version gets a new file rather than reusing the old one. A
     * null template gives a null path.
     */
    public static String getTemplateZipPath(AETemplateInfo templateInfo) {
        Log.e("bbbbb......", "This......AETemplateInfo..............var0 ::: " + templateInfo);
        if (templateInfo != null) {
            return PathUtils.templateDir + "/" + MD5.getMD5(templateInfo.url) + templateInfo.version + ".zip";
        }
        return null;
    }

    /**
     * The context is cast to Activity so the result can come back; passing any other kind of
     * context throws ClassCastException.
     */
    public static void start(Context context, ArrayList<AETemplateInfo> arrayList, int position, int requestCode)
    {
        Intent intent = new Intent(context, Template_DetailActivity.class);
        intent.putParcelableArrayListExtra("param_ae_list", arrayList);
        intent.putExtra("param_ae_position", position);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    /**
     * Parses the zip into a new template and copies the catalog fields (category, name, cover,
     * description, media counts, video URL, URL, version) from the old one, since those are kept
     * onto the parsed object. It returns null when parsing gives null or throws a JSON or I/O
     * error.
     */
    public static AETemplateInfo loadTemplateInfo(final Template_DetailActivity activity, String zipPath, AETemplateInfo oldInfo)
    {
        AETemplateInfo loadedInfo = null;
        try {
            AETemplateInfo parsed = PathUtils.parseTemplate(zipPath);
            if (parsed != null) {
                parsed.category = oldInfo.category;
                parsed.name = oldInfo.name;
                parsed.coverUrl = oldInfo.coverUrl;
                parsed.zipPath = zipPath;
                parsed.description = oldInfo.description;
                parsed.setMediaCounts(oldInfo.pictureCount, oldInfo.textCount, oldInfo.videoCount);
                parsed.videoUrl = oldInfo.videoUrl;
                parsed.url = oldInfo.url;
                parsed.version = oldInfo.version;
                loadedInfo = parsed;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return loadedInfo;
    }


    /**
     * Three cases: null shows an error toast; a template with a dataPath is opened at once; any
     * other template is downloaded first, and TemplateDownloadListener gets the template and
     * position for when it finishes.
     */
    public static void openTemplate(Template_DetailActivity activity, int position, AETemplateInfo templateInfo) {

        Log.e("bbbbb......", "This......AETemplateInfo..............var2 ::: " + templateInfo);
        if (templateInfo == null) {
            activity.showToast(R.string.ae_template_error);
        } else if (!TextUtils.isEmpty(templateInfo.dataPath))
        {
            activity.selectedTemplate = templateInfo;
            Log.e("bbbbb......",  "......This..............Tempest ::: " + activity.selectedTemplate);
            Log.e("bbbbb......",  "......This..............pau_res ::: " + paused);
            // A template with no picture and no video slots needs no media, so it goes straight to
            // preview (600); otherwise media selection (601) runs only while the activity is not
            // paused, and while paused nothing is launched.
            if (templateInfo.pictureCount == 0 && templateInfo.videoCount == 0) {
                Template_PreviewActivity.launchPreview(activity, templateInfo, null, templateInfo.category, 600);
            } else if (paused == 0) {
                Select_MediaActivity.launchSelection(activity, templateInfo.pictureCount, templateInfo.videoCount, 601, templateInfo.category, templateInfo.dataPath, activity.selectedTemplate);
            }
        } else {
            // Without a network nothing is downloaded and only a toast is shown.
            if (CoreUtils.checkNetworkInfo(activity) == 0) {
                activity.showToastText(activity.getString(R.string.please_check_network));
                return;
            }
            String zipPath = getTemplateZipPath(templateInfo);
            Log.e(activity.TAG, "This................var3 :::" + zipPath);
            // FLAG_KEEP_SCREEN_ON keeps the display awake during the download.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            // Reset before each new download starts.
            activity.downloading = false;
            // The URL hash code serves as the download id, and the file goes to the same cache
            // path that the preview button checks.
            activity.downloader = new DownLoadUtils(activity, templateInfo.url.hashCode(), templateInfo.url, zipPath);
            activity.downloader.setInterval(1);
            activity.downloader.setItemTime(100);
            activity.downloadDialog = DialogUtils.showDownloadDialog(activity, R.string.dialog_download_ing,
                    false, true, new DownloadCancelListener(activity));
            activity.downloadDialog.setCanceledOnTouchOutside(false);
            ExportProgressDialog dialog = activity.downloadDialog;
            // The dialog counts in percent: its maximum is set to 100, the current value is
            // applied again against that maximum, and it starts at 1 so some progress shows before
            // the first callback.
            dialog.max = 100;
            dialog.setProgress(dialog.progress);
            activity.downloadDialog.setProgress(1);
            activity.downloader.DownFile(new TemplateDownloadListener(activity, templateInfo, position));
        }

    }


    /**
     * Registers the saved file with the media store. MediaScanCompletedListener receives the result.
     */
    public static void scanMediaFile(Template_DetailActivity activity, String path) {
        MediaScannerConnection.scanFile(activity, new String[]{path}, null, new MediaScanCompletedListener(activity));
    }


    /**
     * mkdir creates only the last directory, so the base directory returned by
     * getExternalFilesDirEx must already exist; the path is returned whatever mkdir's result.
     */
    public String getTempVideoDir() {

        File file = new File(FileUtils.getExternalFilesDirEx(this, "ve"), "/Temp_video/");
        Log.e("lllll.....", "......%%%......checkAndCreateDirectory.....file ::: " + file);
        if (!file.exists()) {
            file.mkdir();
        }
        return file.getAbsolutePath();
    }

    public void shareVideo(String videoPath) {

        File file = new File(videoPath);
        Uri uri;
        if (Build.VERSION.SDK_INT > 23) {
            uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", file);
        } else {
            uri = Uri.parse("file://" + videoPath);
        }
        Log.e("llll.....", "......uri ::: " + uri);

        Intent intent = new Intent(Intent.ACTION_SEND);
        // Share text is the share_msg string followed by the store page address for this package.
        intent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.share_msg) + "\n\nhttps://play.google.com/store/apps/details?id=" + getPackageName());
        intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
        intent.setType("text/plain");


        // The second setType replaces "text/plain", so the intent goes out as video/mp4 with the
        // file as its stream.
        intent.setType("video/mp4");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(Intent.createChooser(intent, "Share Video"));
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 601 is the media selection result: its chosen media list goes on to preview under 600.
        // An OK result for 600 copies edit_result into this activity's own result for its caller.
        if (requestCode != 600) {
            if (requestCode == 601 && resultCode == Activity.RESULT_OK) {
                ArrayList media = data.getParcelableArrayListExtra("extra_media_list");
                Template_PreviewActivity.launchPreview(this, selectedTemplate, media, selectedTemplate.category, 600);
            }
        } else if (resultCode == Activity.RESULT_OK) {
            String editResult = data.getStringExtra("edit_result");
            Intent intent = new Intent();
            intent.putExtra("edit_result", editResult);
            setResult(Activity.RESULT_OK, intent);
        }
    }

    @Override
    public void onDestroy() {
        // Cancels the download and releases the player before the base class tears down, then
        // drops both references.
        DownLoadUtils downLoadUtils = this.downloader;
        if (downLoadUtils != null) {
            downLoadUtils.setCancel();
            this.downloader = null;
        }
        ExtExoPlayerView extExoPlayerView = this.playerView;
        if (extExoPlayerView != null) {
            extExoPlayerView.release();
            this.playerView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Records whether the user had playback paused before releasing the player, so onResume
        // can restore play or pause; inBackground tells onResume to rebuild.
        paused = 1;
        ExtExoPlayerView extExoPlayerView = this.playerView;
        if (extExoPlayerView != null) {
            extExoPlayerView.inBackground = true;
            ExoPlayer currentPlayer = extExoPlayerView.player;
            if (currentPlayer != null) {
                extExoPlayerView.wasPaused = !currentPlayer.getPlayWhenReady();
                extExoPlayerView.release();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ExoPlayer currentPlayer;
        // Cleared first, so openTemplate can launch media selection again.
        paused = 0;
        ExtExoPlayerView extExoPlayerView = this.playerView;
        // Recreate the player released in onPause and restore its playback state
        if (extExoPlayerView != null && extExoPlayerView.player == null) {
            boolean resetPosition = true;
            if (extExoPlayerView.inBackground || ((currentPlayer = extExoPlayerView.player) != null && currentPlayer.getPlaybackState() != Player.STATE_IDLE && extExoPlayerView.player.getPlaybackState() != Player.STATE_ENDED && extExoPlayerView.player.getPlayWhenReady())) {
                if (extExoPlayerView.player == null) {
                    Context context = extExoPlayerView.getContext();
                    DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter.Builder(context).build();
                    AdaptiveTrackSelection.Factory trackSelectionFactory = new AdaptiveTrackSelection.Factory();
                    DefaultTrackSelector trackSelector = new DefaultTrackSelector(context, trackSelectionFactory);
                    DefaultLoadControl loadControl = new DefaultLoadControl();
                    // A fresh player with adaptive track selection, default load control and its
                    // own bandwidth meter replaces the one released in onPause.
                    ExoPlayer newPlayer = new ExoPlayer.Builder(context).setTrackSelector(trackSelector)
                            .setLoadControl(loadControl).setBandwidthMeter(bandwidthMeter).build();
                    if (extExoPlayerView.player != newPlayer) {
                        ExoPlayer oldPlayer = extExoPlayerView.player;
                        // Detaching the listener and surface from an old player keeps it from
                        // sending events to, or drawing on, this view.
                        if (oldPlayer != null) {
                            oldPlayer.removeListener(extExoPlayerView.componentListener);
                            oldPlayer.clearVideoSurface();
                        }
                        extExoPlayerView.player = newPlayer;
                        // When the view shows its controls, the controls move to the new player
                        // and refresh so their buttons match its state.
                        if (extExoPlayerView.useController) {
                            PlaybackControls controls = extExoPlayerView.controls;
                            ExoPlayer attachedPlayer = controls.player;
                            if (attachedPlayer != newPlayer) {
                                if (attachedPlayer != null) {
                                    attachedPlayer.removeListener(controls.componentListener);
                                }
                                controls.player = newPlayer;
                                newPlayer.addListener(controls.componentListener);
                                controls.updateAll();
                            }
                        }
                        View view = extExoPlayerView.contentView;
                        // The player is bound to whichever kind of view is present.
                        if (view instanceof TextureView) {
                            newPlayer.setVideoTextureView((TextureView) view);
                        }
                        else if (view instanceof SurfaceView) {
                            newPlayer.setVideoSurfaceView((SurfaceView) view);
                        }
                        newPlayer.addListener(extExoPlayerView.componentListener);
                        extExoPlayerView.refreshTrackViews(false);
                        extExoPlayerView.updateBuffering();
                    }
                }
                // A resumeWindow of -1 means there is no saved position to go back to.
                boolean seekToResume = extExoPlayerView.resumeWindow != -1;
                if (extExoPlayerView.wasPaused) {
                    extExoPlayerView.player.setPlayWhenReady(false);
                }
                else {
                    extExoPlayerView.player.setPlayWhenReady(true);
                }
                if (seekToResume) {
                    extExoPlayerView.player.seekTo(extExoPlayerView.resumeWindow, extExoPlayerView.resumePosition);
                }
                // Removing before adding keeps exactly one copy of the listener on the player.
                extExoPlayerView.player.removeListener(extExoPlayerView.componentListener);
                extExoPlayerView.player.addListener(extExoPlayerView.componentListener);
                if (seekToResume) {
                    resetPosition = false;
                }
                // With a saved position resetPosition is false, so prepare keeps the seek done
                // just above instead of starting from the beginning; state is not reset either.
                extExoPlayerView.player.prepare(extExoPlayerView.mediaSource, resetPosition, false);
                extExoPlayerView.inBackground = false;
            }
        }
    }



    /**
     * Saves a video from a URL to Temp_video/<themeName>.mp4, shows a percent dialog while it
     * runs, and on success registers the file and opens a share chooser. downloadFailed is set on
     * cancel or any exception, and onPostExecute decides by it.
     */
    public class VideoDownloadTask extends AsyncTask {
        public boolean downloadFailed;
        public String downloadPath;
        public String url;
        public String themeName;

        public VideoDownloadTask(String videoUrl, String assetName) {
            this.url = videoUrl;
            this.themeName = assetName;
        }

        @Override // android.os.AsyncTask
        public Object doInBackground(Object[] params) {
            try {
                // The connection follows redirects by default and uses a plain GET; the content
                // length is -1 when the server does not send one.
                HttpURLConnection conn = (HttpURLConnection) new URL(this.url).openConnection();
                conn.setRequestMethod("GET");
                conn.connect();

                int contentLength = conn.getContentLength();

                Log.e("lllll.....","......%%%...........theme_name ::: "+ themeName);

                downloadPath = getTempVideoDir() + "/" + this.themeName + ".mp4";
                Log.e("lllll.....","......%%%...........dow_path ::: "+ downloadPath);

                FileOutputStream fileOutputStream = new FileOutputStream(new File(downloadPath));
                InputStream inputStream = conn.getInputStream();
                byte[] buffer = new byte[1024];
                long downloaded = 0;
                // The 1 KB buffer is written right after each read, so the file grows as data
                // arrives; read returns -1 at the end of the stream, which ends the loop.
                while (true) {
                    int read = inputStream.read(buffer);
                    if (read <= 0) {
                        break;
                    } else if (isCancelled()) {
                        Log.e("lllll.....","isCancelled");
                        this.downloadFailed = true;
                        return null;
                    } else {
                        downloaded += read;
                        // The product is computed as long, so large files do not overflow; with
                        // contentLength 2,000,000 and 500,000 bytes read, 100 * 500000 / 2000000
                        // gives 25.
                        int progress = (int) (100 * downloaded / contentLength);
                        // A length the server does not give (-1, as with chunked transfer) shows no
                        // percent.
                        if (contentLength > 0) {
                            publishProgress(new String[]{"" + progress});
                        }
                        fileOutputStream.write(buffer, 0, read);
                    }
                }
                fileOutputStream.close();
            } catch (Exception e) {
                this.downloadFailed = true;
                Log.e("llll...%%%%.... e :: ", String.valueOf(e.getMessage()));
            }
            return downloadPath;
        }


        @Override
        public void onPostExecute(Object result) {


            String path = (String) result;

            Log.e("llll..S3...","....%%%%....dow_path............unused :: "+ path);
            Log.e("llll..S3...","....%%%%....dow_path............download_fail :: "+ downloadFailed);

            // A failed download removes whatever file was written, closes the dialog and reports
            // failure; success registers the file with the media store before sharing it.
            if (downloadFailed) {
                if (path != null && new File(path).exists()) {
                    new File(path).delete();
                }

                progressDialog.dismiss();
                Toast.makeText(Template_DetailActivity.this, "Video Download Failed.", Toast.LENGTH_SHORT).show();

            } else {
                scanMediaFile(Template_DetailActivity.this, path);
                progressDialog.dismiss();
                Toast.makeText(Template_DetailActivity.this, "Video Download Successfully", Toast.LENGTH_SHORT).show();
                shareVideo(path);
            }
        }

        @Override
        public void onPreExecute()
        {
            super.onPreExecute();
            // ColorDrawable(0) is a fully transparent color, so only the inflated layout shows;
            // the dialog cannot be dismissed by back or an outside touch and closes only in
            // onPostExecute.
            progressDialog = new Dialog(Template_DetailActivity.this);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            View content = getLayoutInflater().inflate(R.layout.dialog_progress, null);
            progressText = (TextView) content.findViewById(R.id.txt_prog);
            progressDialog.setContentView(content);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public void onProgressUpdate(Object[] values) {
            // publishProgress got a String[] as its varargs array, so values is that String[]
            // itself and the cast holds; the number is parsed and shown with a percent sign.
            progressText.setText(String.valueOf(Integer.parseInt(((String[]) values)[0]) + " %"));
        }
    }

}
