package com.ralviria.slideshowmaker.zimi;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dordavia.EditPreviewActivity;
import com.dordavia.Simple_SelectMediaActivity;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.ralviria.slideshowmaker.zimi.Data.APIClient;
import com.ralviria.slideshowmaker.zimi.Data.APIInterface;
import com.ralviria.slideshowmaker.zimi.Data.Glob;

import app.gallery.ui.InlineBannerAdListener;
import app.gallery.ui.MusicDownloadTask;
import app.gallery.ui.RateUsDialog;
import app.gallery.ui.TokenCallback;

import java.util.ArrayList;

/**
 * Home screen: the template categories as a tab strip and as rows of template previews, loaded
 * from the template server (a token first, then the categories), with an inline banner below.
 */
public class MainActivity extends AppCompatActivity {

    /** Folder under Downloads that holds the made videos */
    public static String folderName;
    /** Category that the category page opens with (AppConfig.open) */
    public static int categoryIndex;
    /** The online music list, fetched when home starts */
    public static String musicJson;
    /** The picker of a new slideshow's media */
    public static final int REQUEST_SLIDESHOW = 103;

    /** Handles a picker's result */
    public interface ActivityResultCallback {
        void onResult(Context context, int resultCode, Intent data);
    }

    public APIInterface apiService;
    public RecyclerView categoryTabList;
    public RecyclerView categoryList;
    public View loadingView;
    public View bannerPlaceholder;
    public View bannerContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // This is the app name, the same name PathUtils.getDownloadDir uses for the video folder
        // under Downloads.
        folderName = getString(R.string.app_name);

        categoryTabList = findViewById(R.id.rv_tab);
        categoryList = findViewById(R.id.rv_category);
        loadingView = findViewById(R.id.loading);
        bannerPlaceholder = findViewById(R.id.banner_placeholder);
        bannerContainer = findViewById(R.id.banner_container);
        findViewById(R.id.new_slideshow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A slideshow has at most 20 scenes
                Simple_SelectMediaActivity.launchPicker(MainActivity.this, false, false, 20, REQUEST_SLIDESHOW);
            }
        });
        findViewById(R.id.my_creation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, MyCreationActivity.class));
            }
        });
        findViewById(R.id.settings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, SettingActivity.class));
            }
        });

        // Stored endpoint links (from remote config) override the Glob defaults.
        SharedPreferences prefs = getSharedPreferences("MySharedPref", MODE_PRIVATE);
        // The categories and the token can come from different hosts. Each falls back to its Glob
        // default when no link is stored.
        apiService = APIClient.getClient(prefs.getString("cat_link", Glob.API_CAT)).create(APIInterface.class);
        APIInterface tokenApi = APIClient.getClient(prefs.getString("token_link", Glob.API_TOKEN)).create(APIInterface.class);
        tokenApi.getToken().enqueue(new TokenCallback(this, new ArrayList()));

        // The music list is started on every onCreate of this screen.
        new MusicDownloadTask(this, Glob.API_MUSIC).execute();

        AdLoader adLoader = new AdLoader.Builder(this, Glob.google_Inline_banner)
                .withAdListener(new InlineBannerAdListener(this)).build();
        // One banner request is made per onCreate.
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /** The picked media become the scenes of a new slideshow. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, another request code or a null result opens nothing.
        if (requestCode == REQUEST_SLIDESHOW && resultCode == RESULT_OK && data != null) {
            Intent intent = new Intent(this, EditPreviewActivity.class);
            // All of the picker's extras pass unchanged to the preview screen.
            intent.putExtras(data);
            startActivity(intent);
        }
    }

    /**
     * Until the user has confirmed a rating, leaving home asks for one first; either answer then
     * leaves.
     */
    @Override
    public void onBackPressed() {
        RateUsDialog rateUsDialog = new RateUsDialog(this);
        // A saved rating of 1 or more skips the dialog and leaves as usual.
        if (rateUsDialog.savedRating >= 1) {
            super.onBackPressed();
            return;
        }
        // Any dismissal finishes the screen, whatever the user chose.
        rateUsDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });
        rateUsDialog.show();
    }
}
