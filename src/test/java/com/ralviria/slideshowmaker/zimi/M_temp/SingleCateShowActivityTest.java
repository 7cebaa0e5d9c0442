/*
 * Tests SingleCateShow_Activity, which lists one category's templates and loads them page by page.
 * It finds the token and data addresses in the "MySharedPref" preferences, which setUp points at a
 * fresh local TemplateServer. The tests toggle Robolectric's active network and stop servers to
 * walk the page through its retry view and its recovery from failed requests. They also cover its
 * paging as the list scrolls on a 360 by 640 dp screen.
 */
package com.ralviria.slideshowmaker.zimi.M_temp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ralviria.slideshowmaker.zimi.Data.Templet_List;
import com.ralviria.slideshowmaker.zimi.MainLooper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import appserver.LoopbackServer;
import appserver.TemplateServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class SingleCateShowActivityTest {

    /**
     * Started fresh for each test in setUp and stopped in tearDown; the second test also stops it
     * partway through.
     */
    private TemplateServer server;

    @Before
    public void setUp() throws IOException {
        server = new TemplateServer(LoopbackServer.DATA_DIR, 0);
        // commit, unlike apply, writes the preferences synchronously, so the activity built later
        // reads the server's addresses.
        RuntimeEnvironment.getApplication().getSharedPreferences("MySharedPref", Context.MODE_PRIVATE).edit()
                .putString("token_link", server.url("token/"))
                .putString("data_link", server.url("videomaker/"))
                .commit();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void pagesThroughACategorysTemplatesAsTheListScrolls() throws InterruptedException {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The real network info is kept so it can be restored after the offline start.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // Opened offline, the page shows its retry view and loads nothing.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingleCateShow_Activity.class)
                .putExtra("catid", "0").putExtra("catname", "All");
        final SingleCateShow_Activity page = Robolectric.buildActivity(SingleCateShow_Activity.class, intent).setup().get();
        assertEquals("All", page.titleText.getText().toString());
        assertEquals(View.VISIBLE, page.noDataLayout.getVisibility());
        // currentPage counts the pages received so far, so 0 means nothing was fetched.
        assertEquals(0, page.currentPage);

        final List<int[]> inserted = new ArrayList<>();
        // The observer records each range insertion, to show that later pages are appended rather
        // than replacing the list.
        page.adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted.add(new int[]{positionStart, itemCount});
            }
        });
        shadowOf(connectivity).setActiveNetworkInfo(network);
        page.retryButton.performClick();
        // With the network back, retry hides the no-data view.
        assertEquals(View.GONE, page.noDataLayout.getVisibility());

        // The first page does not fill the screen, so the list's layout asks for the second at once.
        MainLooper.runUntil(() -> page.adapter.getItemCount() == 6 && !page.loading);
        // At three templates a page, six items and a currentPage of 2 mean pages 1 and 2 have both
        // arrived.
        assertEquals(2, page.currentPage);
        // Scrolling down to the end of the second page asks for the third and last.
        page.recyclerView.scrollBy(0, 3000);
        MainLooper.runUntil(() -> page.lastPage && page.adapter.getItemCount() == 7);
        assertTrue(page.lastPage);
        assertEquals(3, page.currentPage);
        List<String> titles = new ArrayList<>();
        for (Templet_List.Datum template : page.adapter.templets) {
            titles.add(template.getTitle());
        }
        assertEquals(7, titles.size());
        assertEquals("Balloons", titles.get(0));
        // The adapter keeps two lists, templets and cateItems, and each ends up with all seven
        // entries.
        assertEquals(7, page.adapter.cateItems.size());
        // Each later page's rows are inserted after the rows already there.
        assertEquals(2, inserted.size());
        // Page 2 added 3 rows at position 3, and page 3 added 1 row at position 6. Each start
        // equals the count already present, and the last size is 7 records minus the 6 shown.
        assertEquals(Arrays.asList(3, 3), Arrays.asList(inserted.get(0)[0], inserted.get(0)[1]));
        assertEquals(Arrays.asList(6, 1), Arrays.asList(inserted.get(1)[0], inserted.get(1)[1]));
    }

    @Test
    public void aFailedRequestEndsTheLoadAndOffersTheRetryView() throws Exception {
        // The token comes, but the templates' server is down.
        TemplateServer down = new TemplateServer(LoopbackServer.DATA_DIR, 0);
        // A server started and then stopped at once leaves an address where nothing listens, so
        // only the template request fails.
        down.stop();
        RuntimeEnvironment.getApplication().getSharedPreferences("MySharedPref", Context.MODE_PRIVATE).edit()
                .putString("data_link", down.url("videomaker/")).commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingleCateShow_Activity.class)
                .putExtra("catid", "0").putExtra("catname", "All");
        final SingleCateShow_Activity page = Robolectric.buildActivity(SingleCateShow_Activity.class, intent).setup().get();
        MainLooper.runUntil(() -> !page.loading);
        assertFalse(page.loading);
        // After the failure, loading is false, the animation is hidden, the retry view is shown
        // and currentPage stays 0.
        assertEquals(View.GONE, page.loadingAnimation.getVisibility());
        assertEquals(View.VISIBLE, page.noDataLayout.getVisibility());
        assertEquals(0, page.currentPage);

        // Then the token's server is down too: retry asks for the first page again and fails the same way.
        server.stop();
        page.retryButton.performClick();
        // loading is already true when the click returns, before the failed request clears it
        // again.
        assertTrue(page.loading);
        MainLooper.runUntil(() -> !page.loading);
        assertFalse(page.loading);
        assertEquals(View.GONE, page.loadingAnimation.getVisibility());
        assertEquals(View.VISIBLE, page.noDataLayout.getVisibility());
        assertEquals(0, page.currentPage);
        // Neither failed attempt added any item to the adapter.
        assertEquals(0, page.adapter.getItemCount());
    }
}
