/*
 * A splash screen that plays a bundled video and, five seconds later, opens MainActivity, once
 * storage permission is granted. onCreate first restores saved API links and a zip password from
 * shared preferences. It then either starts playSplashVideo or requests read and write storage
 * permission, and the permission result either starts the video or shows one of two dialogs.
 * Alongside this, it creates the more-apps API client and fetches remote config with no minimum
 * interval, handing a preferences editor to RemoteConfigListener. onPause cancels the delayed move
 * to MainActivity, and onResume reposts it with a shorter delay, tracked through the static paused
 * flag.
 */
package com.ralviria.slideshowmaker.zimi;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ralviria.slideshowmaker.zimi.Data.APIClient;
import com.ralviria.slideshowmaker.zimi.Data.APIInterface;
import com.ralviria.slideshowmaker.zimi.Data.Glob;
import com.ralviria.slideshowmaker.zimi.Data.MoreAppList;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import app.gallery.ui.RemoteConfigListener;
import app.gallery.ui.MoreAppCallback;
import app.gallery.ui.OpenSettingsListener;
import app.gallery.ui.ExitDialogListener;
import app.gallery.ui.SplashDialogListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Splash_Activity extends Activity {


    public VideoView videoView;
    public Uri videoUri;
	public FirebaseAnalytics analytics;

    /**
     * Static so other classes can read it after this screen finishes; it is loaded from
     * preferences in onCreate.
     */
    public static String zipPassword;


    public Handler handler;
    public Runnable delayedRunnable;
    /**
     * Set when onPause cancels the pending move to MainActivity; onResume reads it to decide
     * whether to repost. Being static, it is shared by every instance.
     */
    public static boolean paused = false;


    public APIInterface apiInterface;

    /**
     * Static so other screens, such as MyCreationActivity, can check isLoaded and show it.
     */
    public static InterstitialAd interstitialAd = null;
    /**
     * Reset to a fresh empty list in each onCreate, before any app-list request is made.
     */
    public static List<MoreAppList.DATum> moreAppList = new ArrayList<>();
    /**
     * Endpoint links read from preferences in onCreate, falling back to the Glob API constants.
     */
    public String tokenLink = null;
    public String catLink = null;
    public String dataLink = null;

    public SharedPreferences prefs;

    public FirebaseRemoteConfig remoteConfig;

    public boolean permissionRequested;

    public boolean started;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Values saved under these keys take precedence over the Glob defaults.
        prefs = getSharedPreferences("MySharedPref", MODE_PRIVATE);
        tokenLink = prefs.getString("token_link", Glob.API_TOKEN);
        catLink = prefs.getString("cat_link", Glob.API_CAT);
        dataLink = prefs.getString("data_link", Glob.API_DATA);
        zipPassword = prefs.getString("zip_password", "");

        // requestWindowFeature must run before setContentView, otherwise the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.act_splash);

        StackTraceElement[] st = Thread.currentThread().getStackTrace();
        for (int i = 2; i < 5; i++) {
            Log.d(">>>>>>>>>>>....thread..", i +" : "+ st[i]);
        }

          // inter_show is true while the splash is up; the delayed runnable sets it back to false
          // when it leaves this screen.
          Glob.inter_show = true;

        videoView = findViewById(R.id.vv_Preview);


        // The video and the timed move to MainActivity start only when both storage permissions
        // are held; otherwise they wait for onRequestPermissionsResult.
        if (isStoragePermissionGranted()) {
            playSplashVideo();
        } else {
            requestStoragePermission();
        }


        moreAppList = new ArrayList<>();
        apiInterface = APIClient.getMoreAppsClient().create(APIInterface.class);
        Glob.isInternetConnection(Splash_Activity.this);

        SharedPreferences.Editor editor = prefs.edit();

        remoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings.Builder settingsBuilder = new FirebaseRemoteConfigSettings.Builder();
        // A zero minimum fetch interval lets each fetch go to the server rather than reuse a
        // cached config.
        settingsBuilder.setMinimumFetchIntervalInSeconds(0L);
        FirebaseRemoteConfigSettings configSettings = settingsBuilder.build();

        remoteConfig.setConfigSettingsAsync(configSettings);

        // The listener is registered against this activity, so it is removed when the activity
        // stops; it receives the editor created above.
        remoteConfig.fetch().addOnCompleteListener(this, new RemoteConfigListener(Splash_Activity.this, editor));
		{
			Log.d(">>>>event---", "videostatusmaker_Splash_Activity");

			analytics = FirebaseAnalytics.getInstance(this);
			Bundle bundle = new Bundle();
			analytics.logEvent("oncreate_Splash_Activity", bundle);
		}

    }

    /**
     * Both read and write must be granted; either one alone returns false.
     */
    public final boolean isStoragePermissionGranted() {

        Log.e("zzzzzzzzzzzzzz", "permissionAlreadyGranted ::   ");
        int readStoragePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int writeStoragePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        return readStoragePermission == PackageManager.PERMISSION_GRANTED && writeStoragePermission == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Always asks for both permissions together under request code 1, the code
     * onRequestPermissionsResult handles; the rationale checks before it do not change that.
     */
    public final void requestStoragePermission() {

        Log.e("zzzzzzzzzzzzzz", "requestPermission ::   ");

        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
    }

    /**
     * Static helper that lets other classes run the same both-permissions check on a given splash
     * instance.
     */
    public static boolean hasStoragePermission(Splash_Activity act) {
        return act.isStoragePermissionGranted();
    }

    /**
     * Request code matched in onActivityResult; on return, permission is checked again.
     */
    public static final int PERMISSION_REQUEST_CODE = 101;

    /**
     * Plays the raw splash_video resource through an android.resource URI built from the package
     * name and resource id, then schedules the move to MainActivity after 5000 ms. Each call
     * creates a new Handler and runnable, which replace the ones that onPause and onResume work
     * with.
     */
    public void playSplashVideo() {
        videoUri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.splash_video);
        videoView.setVideoURI(videoUri);
        videoView.requestFocus();
        videoView.start();

        // Prepare handler with some delay to start next screen screen
        handler = new Handler();
        delayedRunnable = new Runnable() {
            @Override
            public void run() {
                // MainActivity is started and this activity finished before the app-list request
                // is queued, so MoreAppCallback receives an activity that is already finishing.
                startActivity(new Intent(Splash_Activity.this, MainActivity.class));
                finish();
                apiInterface.doGetAppList("ac").enqueue(new MoreAppCallback(Splash_Activity.this));
                Glob.inter_show = false;
            }
        };
        handler.postDelayed(delayedRunnable, 5000);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only PERMISSION_REQUEST_CODE is handled here; permission is rechecked, and either the
        // video starts or the request is made again.
        if (requestCode == PERMISSION_REQUEST_CODE) {
            if (isStoragePermissionGranted()) {
                playSplashVideo();
            } else {
                requestStoragePermission();
            }

        }
    }

    /**
     * The empty body swallows the back key, so the splash cannot be left early.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.e("llll.......", "onPause:.........pau_res :::  " + paused);
        // Only once the video has been scheduled does pausing cancel the runnable and set paused;
        // before permission is granted, neither happens.
        if (handler != null && delayedRunnable != null) {
            paused = true;
            handler.removeCallbacks(delayedRunnable);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        Log.e("zzzzzzzzzzzzzz", "requestCode ::   " + requestCode);
        Log.e("zzzzzzzzzzzzzz", "grantResults ::   " + Arrays.toString(grantResults));

        if (requestCode == 1) {
            // Only the first result decides, which is the write permission since it was requested
            // first; the read result is not checked here.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "Permission granted successfully", Toast.LENGTH_SHORT).show();
                playSplashVideo();
            } else {
                boolean writeRationale = shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                boolean readRationale = shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE);
                Log.e("zzzzzzzzzzzzzz", "bool ::   " + writeRationale);

                // Both rationales being false after a refusal usually means the user chose not to
                // be asked again, so this dialog points to app settings and Cancel goes to
                // ExitDialogListener. Otherwise a simpler dialog hands OK to SplashDialogListener.
                if (!writeRationale && !readRationale) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("Required Permissions");
                    builder.setCancelable(false);

                    builder.setMessage("This app require permission to use awesome feature. Grant them in app settings.");
                    builder.setPositiveButton("Take Me To SETTINGS", new OpenSettingsListener(Splash_Activity.this));
                    builder.setNegativeButton("Cancle", new ExitDialogListener(Splash_Activity.this));

                    final AlertDialog alert = builder.create();


                    alert.show();

                    // Buttons are styled after show(), because getButton returns them only once
                    // the dialog has been shown.
                    alert.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.colorAccent));
                    alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorAccent));
                } else {

                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("Required Permission");
                    builder.setCancelable(false);
                    builder.setMessage("Give permission to access storage audio file");
                    builder.setCancelable(false);

                    builder.setPositiveButton("OK", new SplashDialogListener(Splash_Activity.this));
                    final AlertDialog alert = builder.create();

                    alert.setTitle("Required Permission");


                    alert.show();

                    alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorAccent));
                }
            }
        }
    }

    @Override
    public void onResume() {
        Log.e("llll.......", "onResume:............ pau_res " + paused);
        super.onResume();
        // Reposts with 2000 ms instead of 5000, so coming back to the splash moves on sooner.
        if (paused) {
            if (handler != null && delayedRunnable != null) {
                handler.postDelayed(delayedRunnable, 2000);
                paused = false;
            }
        }
    }
}
