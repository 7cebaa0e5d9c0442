/*
 * Holds process-wide static state: endpoint strings, ad unit identifiers, flags and one shared
 * interstitial ad. loadInterstitial creates and requests a new interstitial and attaches a
 * listener that sets inter_show while the ad is open and loads a replacement when it closes.
 * showInterstitial shows that shared ad only once it has loaded, after a two-second progress
 * dialog. isInternetConnection reports whether an active network is both available and connected.
 */
package com.ralviria.slideshowmaker.zimi.Data;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Glob {
    public static int myc_video;
    public static String PASSWORD = "YOUR_PASSWORD";
    public static boolean first_open = false;
    /**
     * Set to true when the interstitial opens and back to false when it closes, both by the
     * listener in loadInterstitial.
     */
    public static boolean inter_show = false;
    public static boolean Appopen_show = true;
    public static String API_TOKEN = "http://203.0.113.10:1481/token/";
    public static String API_CAT = " http://203.0.113.10:1481/catlist/";
    public static String API_DATA = "http://203.0.113.10:1481/videomaker/";
    /**
     * Base URL used by APIClient.getMoreAppsClient.
     */
    public static String More_Url = "http://203.0.113.20/";
    public static String API_MUSIC = "http://203.0.113.10:3030/audiostatus";
    public static String API_MUSIC_COUNT = "http://music.example/index.php/openapi/music/musicdowncount";
    public static String API_SOUND = "http://music.example/index.php/openapi/music/soundlist";
    public static String API_FILTER = "http://203.0.113.10:1481/filter/";


    /**
     * Replaced on every loadInterstitial call; showInterstitial always acts on the most recently
     * assigned instance.
     */
    public static InterstitialAd interstitialAd;


    /**
     * Returns true only when the active network info is non-null, available and connected; any
     * exception is printed and counted as no connection.
     */
    public static boolean isInternetConnection(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isAvailable() && connectivityManager.getActiveNetworkInfo().isConnected();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

      /**
       * The context is captured by the listener so that onAdClosed can load the next ad with the
       * same context.
       */
      public static void loadInterstitial(Context context) {
        Log.e("fi----", "google_nativekkk---");
        interstitialAd = new InterstitialAd(context);
        // set the ad unit ID
        interstitialAd.setAdUnitId(google_inter);
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Failures are only logged with the error code; nothing retries here, so the ad
                // stays unloaded until loadInterstitial runs again.
                Log.e("fi----", "google_native---4444" + errorCode);

            }

            @Override
            public void onAdClosed() {
                inter_show = false;
                // Loading again on close keeps a fresh ad ready for the next showInterstitial
                // call.
                loadInterstitial(context);

            }

            @Override
            public void onAdOpened() {
                inter_show = true;

            }
        });
    }


    /**
     * Of these ad identifiers, this class itself reads only google_inter.
     */
    public static String google_banner = "/6499/example/banner--";
    public static String google_native = "/6499/example/native--";
    public static String google_native_banner = "/6499/example/native--";
    public static String google_inter ="ca-app-pub-3940256099942544/1033173712--";
    public static String google_Inline_banner ="ca-app-pub-3940256099942544/9214589741--";
    public static String google_inter_splash ="ca-app-pub-3940256099942544/1033173712--";
    public static String AppOpen_Ad ="ca-app-pub-3940256099942544/3419835294--";

    public static String FB_Intristitial="CAROUSEL_IMG_SQUARE_APP_INSTALL#YOUR_PLACEMENT_ID";
    public static String FB_Native="--CAROUSEL_IMG_SQUARE_APP_INSTALL#YOUR_PLACEMENT_ID";
    public static String FB_Native_Banner="--CAROUSEL_IMG_SQUARE_APP_INSTALL#YOUR_PLACEMENT_ID";
    public static String FB_banner="--IMG_16_9_APP_INSTALL#YOUR_PLACEMENT_ID";



    /**
     * Does nothing when no ad exists or it has not finished loading. new Handler() binds to the
     * calling thread's Looper, so this must be called on a thread that has one, such as the main
     * thread.
     */
    public static void showInterstitial(final Context context) {
        Log.d("i----", "req");
        if (interstitialAd != null) {
            if (interstitialAd.isLoaded()) {
                Log.d("i----", "req");
                final ProgressDialog dialog = ProgressDialog.show(context, "Ads is Loading", "Please wait...", true);
                // The delayed task runs 2000 ms later on that Looper, dismisses the dialog if it
                // is still showing, then shows the ad.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        // Checked again because loadInterstitial may have replaced interstitialAd
                        // with a new, unloaded instance during the delay.
                        if (interstitialAd != null) {
                            if (interstitialAd.isLoaded()) {
                                interstitialAd.show();
                            }
                        }
                    }
                }, 2000);
            }
        }
    }




}
