/*
 * Handles completion of the splash screen's remote config fetch. On success it activates the
 * fetched values, marks the activity as started, and copies ad unit ids, endpoint strings and a
 * zip password into static Glob fields. Values that differ from the ones the activity already
 * holds are put into the shared preferences editor and committed once. The splash interstitial is
 * then created and loaded with the fetched unit id. On failure it only logs an analytics event and
 * leaves Glob and the preferences untouched.
 */
package app.gallery.ui;

import android.content.SharedPreferences;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.ralviria.slideshowmaker.zimi.AppImpl;
import com.ralviria.slideshowmaker.zimi.Data.Glob;
import com.ralviria.slideshowmaker.zimi.Splash_Activity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class RemoteConfigListener implements OnCompleteListener<Void> {


    public final Splash_Activity activity;
    /**
     * Supplied by the caller; this listener only puts changed values into it and commits them in
     * one batch.
     */
    public final SharedPreferences.Editor editor;

    public RemoteConfigListener(Splash_Activity activity, SharedPreferences.Editor editor) {
        this.activity = activity;
        this.editor = editor;
    }

    @Override
    public void onComplete(Task<Void> task) {
        if (task.isSuccessful()) {
            Log.d(">>>>event---", "remote_task_isSuccessful");
            AppImpl.analytics.logEvent("remote_task_isSuccessful", AppImpl.analyticsBundle);
            Log.d("event---", "videostatusmaker_firebase_success");

            // Activation comes first so the getString calls below read the newly fetched values
            // rather than the previously active ones.
            this.activity.remoteConfig.activate();
            this.activity.started = true;
            Glob.google_Inline_banner = "" + this.activity.remoteConfig.getString("google_Inline_banner");
            Glob.google_banner = "" + this.activity.remoteConfig.getString("google_banner");
            Glob.google_native = "" + this.activity.remoteConfig.getString("google_native");
            Glob.google_native_banner = "" + this.activity.remoteConfig.getString("google_native_banner");
            Glob.google_inter = "" + this.activity.remoteConfig.getString("google_inter");
            Glob.google_inter_splash = "" + this.activity.remoteConfig.getString("google_inter_splash");
            Glob.AppOpen_Ad = "" + this.activity.remoteConfig.getString("AppOpen_Ad");
            Log.e(">>>>", "onComplete: .............google_Inline_banner........" + Glob.google_Inline_banner);
            Log.e(">>>>", "onComplete: .............google_banner........" + Glob.google_banner);
            Log.e(">>>>", "onComplete: .............google_native........" + Glob.google_native);
            Log.e(">>>>", "onComplete: .............google_native_banner........" + Glob.google_native_banner);
            Log.e(">>>>", "onComplete: .............google_inter........" + Glob.google_inter);
            Log.e(">>>>", "onComplete: .............google_inter_splash........" + Glob.google_inter_splash);
            Log.e(">>>>", "onComplete: .............AppOpen_Ad........" + Glob.AppOpen_Ad);
            Glob.API_TOKEN = this.activity.remoteConfig.getString("token_link");
            Glob.API_CAT = this.activity.remoteConfig.getString("cat_link");
            Glob.API_DATA = this.activity.remoteConfig.getString("data_link");
            Glob.PASSWORD = this.activity.remoteConfig.getString("zip_password");
            Log.e(">>>>", "onComplete: .............API_TOKEN........" + Glob.API_TOKEN);
            Log.e(">>>>", "onComplete: .............API_CAT........" + Glob.API_CAT);
            Log.e(">>>>", "onComplete: .............API_DATA........" + Glob.API_DATA);
            // Only the password's label is logged; its value is kept out of the log.
            Log.e(">>>>", "onComplete: .............PASSWORD........");
            // Each stored value is rewritten only when the fetched one differs from what the
            // activity already holds, so an unchanged token_link adds nothing to the editor.
            if (!this.activity.tokenLink.equals(Glob.API_TOKEN)) {
                editor.putString("token_link", Glob.API_TOKEN);
                Log.e("kkkkkk", "onComplete: .............api_token........" );

            }
            Log.e("kkkkkk", "onComplete: .............api_cat........"+this.activity.catLink );

            if (!this.activity.catLink.equals(Glob.API_CAT)) {
                editor.putString("cat_link", Glob.API_CAT);

            }
            if (!this.activity.dataLink.equals(Glob.API_DATA)) {
                editor.putString("data_link", Glob.API_DATA);

            }
            if (!Splash_Activity.zipPassword.equals(Glob.PASSWORD)) {
                editor.putString("zip_password", Glob.PASSWORD);
            }
            // A single commit writes every changed key synchronously, after all four comparisons.
            this.editor.commit();

            Log.e("fi----", "google_nativekkk---");
            // A new interstitial replaces the static Splash_Activity.interstitialAd on every
            // successful fetch, using the google_inter_splash unit id just read.
            Splash_Activity.interstitialAd = new InterstitialAd(this.activity);
            Splash_Activity.interstitialAd.setAdUnitId(Glob.google_inter_splash);
            Splash_Activity.interstitialAd.loadAd(new AdRequest.Builder().build());
            Splash_Activity.interstitialAd.setAdListener(new SplashInterstitialListener(this.activity));
        } else {
            // On failure, started is not set here and the Glob fields keep whatever values they
            // already had.
            Log.d(">>>>event---", "remote_task_fail");
            AppImpl.analytics.logEvent("remote_task_fail", AppImpl.analyticsBundle);
        }
    }
}
