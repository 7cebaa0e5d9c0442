/*
 * Tests the home screen against a TemplateServer started on the loopback for each test and stopped
 * after it. launch() stores the token, category and data links under "MySharedPref" and then
 * builds MainActivity. Each test then pumps the main looper through MainLooper.runUntil while the
 * server answers, and reads the results from the activity's lists and loading view. The first test
 * expects the server's categories as tabs and a row's templates in a nested list. The second
 * expects home to stay on its loading view with no adapters when the token call fails.
 */
package com.ralviria.slideshowmaker.zimi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.view.View;

import com.ralviria.slideshowmaker.zimi.Data.Glob;
import com.ralviria.slideshowmaker.zimi.Data.Templet_Cate_List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.editor.model.ae.AETemplateInfo;
import app.gallery.ui.list.CategoryAdapter;
import app.gallery.ui.list.TabAdapter;
import app.gallery.ui.list.TemplateAdapter;
import appserver.LoopbackServer;
import appserver.TemplateServer;

/**
 * The tall 1000dp qualifier lets more category rows lay out at once; the first test needs the row
 * at position 2 to have a view holder.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class MainActivityTest {

    private TemplateServer server;

    @Before
    public void setUp() throws IOException {
        // Port 0 takes any free port, so the test reaches the server only through the addresses
        // that server.url() builds.
        server = new TemplateServer(LoopbackServer.DATA_DIR, 0);
        // No music server is replaced: the music list call gets a 404 from the loopback.
        Glob.API_MUSIC = server.url("audiostatus");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private MainActivity launch(String tokenLink) {
        // commit() writes synchronously, so the three links are stored before buildActivity below
        // starts the screen that reads them.
        RuntimeEnvironment.getApplication().getSharedPreferences("MySharedPref", Context.MODE_PRIVATE).edit()
                .putString("token_link", tokenLink)
                .putString("cat_link", server.url("catlist/"))
                .putString("data_link", server.url("videomaker/"))
                .commit();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static CategoryAdapter.CategoryHolder row(MainActivity home, int position) {
        // RecyclerView returns null for positions that are not laid out yet, so callers poll this
        // until it is non-null.
        return (CategoryAdapter.CategoryHolder) home.categoryList.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void listsTheServersCategoriesAndARowsTemplates() throws InterruptedException {
        final MainActivity home = launch(server.url("token/"));
        // runUntil polls at most 100 times, sleeping 50 ms and advancing the looper 50 ms each
        // time, so this waits about 5 s at most.
        MainLooper.runUntil(() -> home.categoryList.getAdapter() != null);

        List<String> tabs = new ArrayList<>();
        for (Templet_Cate_List.Datum category : ((TabAdapter) home.categoryTabList.getAdapter()).categories) {
            tabs.add(category.getCategory());
        }
        assertEquals(Arrays.asList("All", "Birthday", "Love", "Travel"), tabs);
        assertEquals(View.GONE, home.loadingView.getVisibility());

        // The row's holder and its nested template adapter appear at different times, so both must
        // exist before the row is read.
        MainLooper.runUntil(() -> row(home, 2) != null && row(home, 2).templateList.getAdapter() != null);
        CategoryAdapter.CategoryHolder love = row(home, 2);
        assertEquals("Love", love.title.getText().toString());
        assertEquals(View.VISIBLE, love.templateList.getVisibility());
        TemplateAdapter templates = (TemplateAdapter) love.templateList.getAdapter();
        List<String> names = new ArrayList<>();
        for (AETemplateInfo template : templates.items) {
            names.add(template.name);
        }
        assertEquals(Arrays.asList("Hearts", "Roses"), names);
        assertEquals(2, templates.getItemCount());
        // 0.5625 is 9/16; the comparison allows a tolerance of 0.0001.
        assertEquals(0.5625f, templates.items.get(0).aspectRatio, 0.0001f);
        assertEquals(server.url("files/preview.mp4"), templates.items.get(0).videoUrl);
    }

    @Test
    public void aFailedTokenCallLeavesHomeWithoutRows() throws IOException, InterruptedException {
        int closedPort;
        // The socket closes at the end of the try, so the port was free a moment ago and nothing
        // listens on it: the token call is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // Nothing listening, then a server that does not issue the token (404).
        for (String tokenLink : new String[]{"http://127.0.0.1:" + closedPort + "/token/", server.url("no-token/")}) {
            final MainActivity home = launch(tokenLink);
            // The condition is never true, so this always runs the full 100 rounds, about 5 s,
            // giving the failed call time to finish.
            MainLooper.runUntil(() -> false);
            assertNull(home.categoryTabList.getAdapter());
            assertNull(home.categoryList.getAdapter());
            // With no token there are no rows, and the loading view is never hidden.
            assertEquals(View.VISIBLE, home.loadingView.getVisibility());
        }
    }
}
