/*
 * Drives the template detail screen end to end under Robolectric against a local template server.
 * A tapped template on the home screen opens the detail screen, and its preview button downloads
 * and unpacks the package, reads the zip password from a remote-config settings file and starts
 * media selection. setUp points every link the app reads from Glob and shared preferences at the
 * server, and points the settings property at a temporary file, so each test starts from the same
 * state; tearDown stops the server. Two more tests cover a download the server refuses and one
 * cancelled mid-transfer against a second server that stalls on purpose.
 */
package com.dordavia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.ralviria.slideshowmaker.zimi.Data.Glob;
import com.ralviria.slideshowmaker.zimi.MainActivity;
import com.ralviria.slideshowmaker.zimi.MainLooper;
import com.ralviria.slideshowmaker.zimi.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.editor.model.ae.AETemplateInfo;
import app.gallery.ui.list.CategoryAdapter;
import appserver.LoopbackServer;
import appserver.TemplateServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class Template_DetailActivityTest {
    /**
     * Each test gets its own settings file, which is removed afterwards.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private TemplateServer server;

    @Before
    public void setUp() throws IOException {
        // Port 0 lets the system choose a free port, and server.url builds addresses on it, so the
        // server must exist before any link below is set.
        server = new TemplateServer(LoopbackServer.DATA_DIR, 0);
        Glob.API_MUSIC = server.url("audiostatus");
        // The password comes from Remote Config when "use" finds none stored.
        Glob.PASSWORD = "";
        File settings = temp.newFile("remote_config.properties");
        try (FileWriter out = new FileWriter(settings)) {
            out.write("zip_password=slideshow-zip-2026\n");
        }
        // The property named by SETTINGS_FILE_PROPERTY points the remote-config reader at the file
        // just written.
        System.setProperty(FirebaseRemoteConfig.SETTINGS_FILE_PROPERTY, settings.getPath());
        // commit() writes synchronously, so the activities built in the tests already see the
        // three server links.
        RuntimeEnvironment.getApplication().getSharedPreferences("MySharedPref", Context.MODE_PRIVATE).edit()
                .putString("token_link", server.url("token/"))
                .putString("cat_link", server.url("catlist/"))
                .putString("data_link", server.url("videomaker/"))
                .commit();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aTappedTemplateIsDownloadedOpenedAndGoesOnToMediaSelection() throws Exception {
        final MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Categories arrive over the network, so this waits until the adapter is set, the row at
        // position 2 exists and its template list has bound position 1; clicking earlier would hit
        // a null holder.
        MainLooper.runUntil(() -> home.categoryList.getAdapter() != null && row(home) != null
                && row(home).templateList.findViewHolderForAdapterPosition(1) != null);
        // Taps the second template of the third category row; the detail screen must be started
        // for a result with request code 700.
        row(home).templateList.findViewHolderForAdapterPosition(1).itemView.performClick();
        ShadowActivity.IntentForResult opened = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(700, opened.requestCode);

        // Robolectric only records started activities, so the test builds the detail screen itself
        // from the captured intent.
        final Template_DetailActivity detail = Robolectric.buildActivity(Template_DetailActivity.class, opened.intent).setup().get();
        assertEquals("Roses", ((TextView) detail.findViewById(R.id.tvTitle)).getText().toString());
        assertNotNull("the preview plays on the first open", detail.playerView.player);
        assertTrue(detail.playerView.player.getPlayWhenReady());

        // The first press shows the download dialog at once; the download then runs off the main
        // thread and the field is set to null when it ends.
        detail.findViewById(R.id.btnPreview).performClick();
        assertTrue(detail.downloadDialog.isShowing());
        MainLooper.runUntil(() -> detail.downloadDialog == null);
        assertNull(detail.downloadDialog);
        // Matching the settings file's value shows the password was read during this download.
        assertEquals("slideshow-zip-2026", Glob.PASSWORD);
        ShadowActivity.IntentForResult selection = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(601, selection.requestCode);
        assertEquals(Select_MediaActivity.class.getName(), selection.intent.getComponent().getClassName());
        // dataPath is the folder the package was unpacked into; it must hold config.json, and the
        // template must report three pictures.
        String dataPath = detail.selectedTemplate.dataPath;
        assertTrue(new File(dataPath, "config.json").isFile());
        assertEquals(3, detail.selectedTemplate.pictureCount);
        // The zip stays at getTemplateZipPath after unpacking, which is what lets the second press
        // below skip the network.
        assertTrue(new File(Template_DetailActivity.getTemplateZipPath(detail.selectedTemplate)).isFile());

        // Used again, the package on disk opens without the server.
        server.stop();
        // With the server down, a second press shows no dialog, goes straight to media selection
        // with request 601 and keeps the same unpacked folder.
        detail.findViewById(R.id.btnPreview).performClick();
        assertNull(detail.downloadDialog);
        assertEquals(601, shadowOf(detail).getNextStartedActivityForResult().requestCode);
        assertEquals(dataPath, detail.selectedTemplate.dataPath);
    }

    /**
     * The category row at adapter position 2, or null until the list has bound it; the cast
     * assumes that row's holder type.
     */
    private static CategoryAdapter.CategoryHolder row(MainActivity home) {
        return (CategoryAdapter.CategoryHolder) home.categoryList.findViewHolderForAdapterPosition(2);
    }

    /**
     * Builds the detail screen directly for a one-template list whose package comes from zipUrl,
     * passed under the "param_ae_list" key; the template's media counts are set to 3, 1 and 0.
     */
    private Template_DetailActivity open(String zipUrl) {
        AETemplateInfo template = new AETemplateInfo();
        template.name = "Hearts";
        template.url = zipUrl;
        template.version = "1";
        template.videoUrl = server.url("files/preview.mp4");
        template.setMediaCounts(3, 1, 0);
        ArrayList<AETemplateInfo> list = new ArrayList<>();
        list.add(template);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Template_DetailActivity.class)
                .putParcelableArrayListExtra("param_ae_list", list);
        return Robolectric.buildActivity(Template_DetailActivity.class, intent).setup().get();
    }

    @Test
    public void aRefusedDownloadIsReportedAndTheScreenStaysUsable() throws Exception {
        // The download is expected to fail for this URL.
        final Template_DetailActivity detail = open(server.url("files/missing.zip"));
        detail.findViewById(R.id.btnPreview).performClick();
        MainLooper.runUntil(() -> detail.downloadDialog == null);
        // A failure must show download_failed, drop the downloader, start no activity and leave
        // bit 128 of the window flags clear.
        assertEquals(detail.getString(R.string.download_failed), ShadowToast.getTextOfLatestToast());
        assertNull(detail.downloader);
        assertNull(shadowOf(detail).getNextStartedActivity());
        assertEquals(0, detail.getWindow().getAttributes().flags & 128);

        // A second press opens a new dialog, so the failed attempt left the screen able to retry.
        detail.findViewById(R.id.btnPreview).performClick();
        assertTrue(detail.downloadDialog.isShowing());
    }

    @Test
    public void aCancelledDownloadStops() throws Exception {
        // A server that sends the start of the package and then holds the rest back.
        final CountDownLatch release = new CountDownLatch(1);
        // Port 0 picks a free loopback port; a backlog of 0 leaves the queue length to the system.
        HttpServer slow = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        slow.createContext("/", exchange -> {
            // Announces 1000 bytes but sends only 100, then blocks until released or for 10 s, so
            // the client sees progress and then stalls.
            exchange.sendResponseHeaders(200, 1000);
            OutputStream out = exchange.getResponseBody();
            out.write(new byte[100]);
            out.flush();
            try {
                release.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                // Restores the interrupt flag that await cleared when it threw.
                Thread.currentThread().interrupt();
            }
            exchange.close();
        });
        slow.start();
        try {
            final Template_DetailActivity detail = open("http://127.0.0.1:" + slow.getAddress().getPort() + "/t.zip");
            detail.findViewById(R.id.btnPreview).performClick();
            // Waits for progress above 1 so the cancel lands mid-transfer and not before the
            // request has started.
            MainLooper.runUntil(() -> detail.downloadDialog.progress > 1);
            detail.downloadDialog.cancelButton.performClick();
            MainLooper.runUntil(() -> detail.downloadDialog == null);
            // A cancel must leave no dialog, no downloader, no toast, no partial zip at the
            // template's zip path and no started activity.
            assertNull(detail.downloadDialog);
            assertNull(detail.downloader);
            assertNull(ShadowToast.getTextOfLatestToast());
            assertFalse(new File(Template_DetailActivity.getTemplateZipPath(
                    (AETemplateInfo) detail.getIntent().getParcelableArrayListExtra("param_ae_list").get(0))).exists());
            assertNull(shadowOf(detail).getNextStartedActivity());
        } finally {
            // Releasing the latch lets a stalled handler finish, so stop(0) returns without
            // waiting on it.
            release.countDown();
            slow.stop(0);
        }
    }
}
