/*
 * Tests the settings screen and its More apps list against a PromoServer on the loopback. setUp
 * points Glob.More_Url at the server and resets the static Splash_Activity.paused. startTheApp()
 * runs the splash until its promo fetch fills Splash_Activity.moreAppList. The test then builds
 * home, Settings and More apps in turn, each from the intent the previous screen started. It
 * checks the output path text, the listed apps and the store intent that a tap sends.
 */
package com.ralviria.slideshowmaker.zimi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralviria.slideshowmaker.zimi.Data.Glob;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.IOException;
import java.time.Duration;

import app.gallery.ui.MoreAppListAdapter;
import appserver.LoopbackServer;
import appserver.PromoServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class SettingActivityTest {

    private PromoServer promoServer;

    @Before
    public void setUp() throws IOException {
        promoServer = new PromoServer(LoopbackServer.DATA_DIR, 0);
        Glob.More_Url = promoServer.url("");
        // paused is static, so a value left by an earlier test in the same JVM would otherwise
        // carry into this one.
        Splash_Activity.paused = false;
    }

    @After
    public void tearDown() {
        promoServer.stop();
    }

    /** The splash, with the permissions already held, fetches the promo list once it leaves for home. */
    private static void startTheApp() throws InterruptedException {
        // Granting first means the splash finds the permissions already held and goes straight to
        // its delayed move to home.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Robolectric.buildActivity(Splash_Activity.class).setup();
        // 5000 ms of looper time covers the splash's delay before it leaves for home, the point at
        // which the promo fetch starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        // The fetch answers on a real thread, so this then polls in real time, up to 5 s, until
        // the static list is filled.
        MainLooper.runUntil(() -> !Splash_Activity.moreAppList.isEmpty());
    }

    @Test
    public void showsTheOutputPathAndOpensMoreAppsWithThePromoList() throws InterruptedException {
        startTheApp();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.settings).performClick();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();

        // The expected path is the public Downloads folder plus "Slideshow Maker".
        File output = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Slideshow Maker");
        assertEquals(output.getAbsolutePath(), settings.pathText.getText().toString());

        settings.moreLayout.performClick();
        MoreApp_Activity moreApps = Robolectric.buildActivity(MoreApp_Activity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        RecyclerView list = moreApps.recyclerView;
        // Measuring and laying out the list by hand creates the view holders that the checks below
        // read.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // The promo server's apps, less this app itself.
        assertEquals(2, list.getAdapter().getItemCount());
        MoreAppListAdapter.MoreAppListViewHolder first = (MoreAppListAdapter.MoreAppListViewHolder) list.findViewHolderForAdapterPosition(0);
        assertEquals("Photo Collage", first.titleView.getText().toString());
        assertEquals("Music Cutter", ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rv_textView)).getText().toString());

        first.itemView.performClick();
        Intent store = shadowOf(moreApps).getNextStartedActivity();
        // A tap on a row starts an ACTION_VIEW intent whose data is the store page for that app's
        // package.
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.collage", store.getDataString());
    }
}
