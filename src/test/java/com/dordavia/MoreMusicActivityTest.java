/*
 * Drives MoreMusicActivity under Robolectric against a MusicServer created for each test, whose
 * URLs setUp writes into the static Glob API fields before any screen opens. open() builds the
 * activity and keeps its controller, which follow() needs to feed a tapped link back as a new
 * intent; online() and reload() reach and retry the online page. Glob, MainActivity.musicJson and
 * the MediaStore singleton outlive a test, so setUp resets each of them, and the tests that change
 * one rely on that reset. The last test checks VideoEditActivity opening this screen and taking
 * its result.
 */
package com.dordavia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ralviria.slideshowmaker.zimi.Data.Glob;
import com.ralviria.slideshowmaker.zimi.MainActivity;
import com.ralviria.slideshowmaker.zimi.MainLooper;
import com.ralviria.slideshowmaker.zimi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.collage.adapter.MusicAdapter;
import app.collage.db.MediaStore;
import app.collage.model.MediaFile;
import app.collage.ui.LocalMediaFragment;
import app.collage.ui.MusicFragment;
import app.collage.ui.MusicListFragment;
import app.editor.v3.MusicContent;
import app.music.MusicTabFragment;
import app.music.OnlineMusicFragment;
import appserver.LoopbackServer;
import appserver.MusicServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class MoreMusicActivityTest {
    /**
     * Created fresh in setUp and stopped in tearDown, so no test talks to another test's server.
     */
    private MusicServer server;
    /**
     * Set by open(); follow() uses it to deliver the link intent, so follow() may only run after
     * open().
     */
    private ActivityController<MoreMusicActivity> controller;

    @Before
    public void setUp() throws IOException {
        server = new MusicServer(LoopbackServer.DATA_DIR, 0);
        // The Glob fields are static, so rewriting all three here undoes any URL an earlier test
        // pointed elsewhere, such as the "missing" one in the reload test.
        Glob.API_MUSIC = server.url("audiostatus");
        Glob.API_MUSIC_COUNT = server.url("musicdowncount");
        Glob.API_SOUND = server.url("soundlist");
        // Cleared so that a song list preset by one test, as the tab test does, does not reach the
        // next test's activity.
        MainActivity.musicJson = null;
        // The store is the process's; each test has an app of its own.
        if (MediaStore.getInstance().dbHelper != null) {
            // Closing before nulling releases the previous helper; the local-page test then calls
            // init itself with the current application.
            MediaStore.getInstance().dbHelper.close();
            MediaStore.getInstance().dbHelper = null;
        }
    }

    @After
    public void tearDown() {
        // @After runs even when the test fails, so the server is always stopped.
        server.stop();
    }

    private MoreMusicActivity open() throws InterruptedException {
        // setup() takes the activity through create, start and resume, and the controller is kept
        // for follow().
        controller = Robolectric.buildActivity(MoreMusicActivity.class).setup();
        // Settles when the ad's answer (none is served) has come.
        MainLooper.runUntil(() -> controller.get().tempLayout.getVisibility() == View.VISIBLE);
        return controller.get();
    }

    private static OnlineMusicFragment online(MoreMusicActivity activity) {
        // The cast holds only while the container shows the online page; after follow() to the
        // local page, the same container holds a LocalMediaFragment.
        return (OnlineMusicFragment) activity.getSupportFragmentManager().findFragmentById(R.id.music_container);
    }

    /** Follows the screen's text link to a page, as Android hands the link back to the screen. */
    private void follow(MoreMusicActivity activity, String label) {
        TextView links = activity.findViewById(R.id.tv_music_links);
        Spanned text = (Spanned) links.getText();
        // Finds the label's first character and takes the first clickable span covering it, so the
        // label must appear in the link text.
        int start = text.toString().indexOf(label);
        ClickableSpan span = text.getSpans(start, start + 1, ClickableSpan.class)[0];
        // Clicking the span starts an activity instead of navigating, and the shadow records that
        // intent.
        span.onClick(links);
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        // Redelivers the recorded VIEW intent to this same activity through the controller, which
        // runs the activity's new-intent handling.
        controller.newIntent(link);
        // Runs any main-thread work queued while handling the link, so the caller finds the new
        // page in the container.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private void reload(OnlineMusicFragment page) throws InterruptedException {
        // Waits for the progress dialog to close rather than for a particular outcome, so it
        // returns after failed and successful loads alike; progressDialog must be non-null when
        // the wait checks it.
        page.reloadButton.performClick();
        MainLooper.runUntil(() -> !page.progressDialog.isShowing());
    }

    @Test
    public void onlineTabsShowTheSongsOfTheirCategories() throws Exception {
        // No song of category 2, which the list puts among the first tabs.
        MainActivity.musicJson = "{\"Data\":["
                + "{\"Index Number\":1,\"Audio\":\"a\",\"Category\":\"Love\",\"Title\":\"L\"},"
                + "{\"Index Number\":3,\"Audio\":\"b\",\"Category\":\"Festival\",\"Title\":\"F\"},"
                + "{\"Index Number\":7,\"Audio\":\"c\",\"Category\":\"Sad\",\"Title\":\"S\"},"
                + "{\"Index Number\":8,\"Audio\":\"d\",\"Category\":\"Friendship\",\"Title\":\"R\"}]}";
        // Set before open() so the activity starts from these four songs; their Index Numbers 1,
        // 3, 7 and 8 are what each tab's "num" argument is matched against below.
        OnlineMusicFragment page = online(open());

        OnlineMusicFragment.TabPagerAdapter tabs = (OnlineMusicFragment.TabPagerAdapter) page.viewPager.getAdapter();
        // One tab per category present in the data: four songs in four different categories give
        // four tabs.
        assertEquals(4, tabs.getCount());
        // Not the JSON order (Love, Festival, Sad, Friendship): the adapter orders the tabs
        // itself, and the loop checks that order.
        String[] titles = {"Love", "Sad", "Friendship", "Festival"};
        for (int p = 0; p < titles.length; p++) {
            assertEquals(titles[p], tabs.getPageTitle(p));
            int category = tabs.getItem(p).getArguments().getInt("num");
            // Every song whose indexNumber equals the tab's number must carry the tab's title;
            // e.g. if the Sad tab holds 7, only song S, category Sad, is checked. A number that
            // matches no song passes without any check.
            for (app.music.SongItem song : page.songs) {
                if (song.indexNumber == category) {
                    assertEquals(titles[p], song.category);
                }
            }
        }
    }

    @Test
    public void failedSongListShowsReloadAndReloadRecovers() throws Exception {
        // Points the song list at another path so that the first load fails.
        Glob.API_MUSIC = server.url("missing");
        OnlineMusicFragment page = online(open());
        assertEquals(View.VISIBLE, page.reloadLayout.getVisibility());

        // A retry against the same bad URL must fail again and keep the reload layout up.
        reload(page);
        assertEquals(View.VISIBLE, page.reloadLayout.getVisibility());

        // Restoring the URL lets the next retry succeed; the server's own data yields five tabs.
        Glob.API_MUSIC = server.url("audiostatus");
        reload(page);
        assertEquals(View.GONE, page.reloadLayout.getVisibility());
        assertEquals(5, page.viewPager.getAdapter().getCount());
    }

    @Test
    public void searchFiltersTheVisibleTabsList() throws Exception {
        OnlineMusicFragment page = online(open());
        reload(page);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // A swipe to the second tab (Birthday: one song) makes the pager build the third (Sad).
        page.viewPager.setCurrentItem(1);
        // Category 2 is Birthday; only this tab's list gets the filter.
        MusicTabFragment birthday = tab(page, 2);
        birthday.searchBox.setText("zzz");
        // "zzz" matches no song, so the Birthday list empties.
        assertEquals(0, birthday.recyclerView.getAdapter().getItemCount());
        // The Sad tab, category 7, still shows its one song, so typing in one tab's box leaves the
        // other tabs unfiltered.
        assertEquals(1, tab(page, 7).recyclerView.getAdapter().getItemCount());
    }

    private static MusicTabFragment tab(OnlineMusicFragment page, int category) {
        // Returns the first child fragment with that category; get() throws if the pager has not
        // built that tab yet, which is why the search test swipes first.
        return (MusicTabFragment) page.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MusicTabFragment && ((MusicTabFragment) f).categoryNumber == category).findFirst().get();
    }

    @Test
    public void downloadedSongLandsInTheMusicFolderAndIsUsed() throws Exception {
        MoreMusicActivity activity = open();
        OnlineMusicFragment page = online(activity);
        reload(page);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Takes the first tab fragment whose RecyclerView exists, that is, one the pager has
        // already built.
        RecyclerView list = page.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MusicTabFragment && ((MusicTabFragment) f).recyclerView != null)
                .map(f -> ((MusicTabFragment) f).recyclerView).findFirst().get();
        // Measuring and laying out by hand at the configured 360x640 makes the list bind its rows;
        // without it findViewHolderForAdapterPosition can return null.
        list.measure(0, 0);
        list.layout(0, 0, 360, 640);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        app.music.MusicAdapter adapter = (app.music.MusicAdapter) list.getAdapter();
        row.itemView.findViewById(R.id.btn_song_download).performClick();
        // The click sets downloadStatus to 1 at once, and the test then waits for it to go back to
        // 0 when the download ends.
        assertEquals(1, adapter.downloadStatus);
        MainLooper.runUntil(() -> adapter.downloadStatus == 0);

        // The expected path is the folder string followed directly by the title and ".mp3", so the
        // folder string must end in a separator.
        File song = new File(adapter.getMusicFolder() + adapter.songs.get(0).title + ".mp3");
        assertTrue(song.length() > 1000);
        // More than 1000 bytes shows real content arrived, and no ".part" file may remain once the
        // download completes.
        assertFalse(new File(song.getPath() + ".part").exists());
        // ShadowMediaPlayer only plays sources registered with it; this gives the song a 500 ms
        // duration and no preparation delay, and the result must carry that 500.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getPath()),
                new ShadowMediaPlayer.MediaInfo(500, 0));
        // Lays the list out again so row 0 is rebound after the download changed its state, before
        // its use button is tapped.
        list.measure(0, 0);
        list.layout(0, 0, 360, 640);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_song_use).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();

        // Using a song ends the screen with RESULT_OK and hands the song back as a MusicContent
        // under "content_string".
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        MusicContent content = (MusicContent) shadowOf(activity).getResultIntent().getSerializableExtra("content_string");
        assertEquals(song.getPath(), content.path);
        assertEquals(500, content.duration);
    }

    @Test
    public void downloadedSongIsListedWithItsCountAndDeletedAfterConfirmation() throws Exception {
        // Writes a 100-byte song into the app's external music folder and records it in the store
        // before the screen opens, so the local page finds both the file and its record.
        File folder = RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_MUSIC);
        folder.mkdirs();
        File song = new File(folder, "Kept.mp3");
        try (FileOutputStream out = new FileOutputStream(song)) {
            out.write(new byte[100]);
        }
        // init is needed here because setUp dropped the helper.
        MediaStore.getInstance().init(RuntimeEnvironment.getApplication());
        MediaFile record = new MediaFile();
        record.path = song.getPath();
        record.name = "Kept";
        MediaStore.getInstance().insert(record, 100);
        MoreMusicActivity activity = open();

        // Switches the container to the local page through its text link.
        follow(activity, activity.getString(R.string.music_page_local));
        LocalMediaFragment local = (LocalMediaFragment) activity.getSupportFragmentManager().findFragmentById(R.id.music_container);
        MusicFragment mine = (MusicFragment) local.getChildFragmentManager().getFragments().get(0);
        // The list fills only after its load, so the test waits for rows.
        MainLooper.runUntil(() -> mine.adapter.getCount() > 0);
        // The header, the song with its count, and the footer of the device's songs.
        assertEquals(3, mine.adapter.getCount());
        // Position 1 is the song, right after the header row.
        MusicAdapter.MediaItem row = mine.adapter.displayItems.get(1);
        assertEquals("Kept", row.data.file.name);
        assertEquals("1", row.data.downloadCount);

        ListView list = mine.listView;
        // Calls the long-click listener directly, with no view, at position 1, the song's row.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The file must still exist while the dialog is open, because deletion waits for
        // confirmation.
        assertTrue(song.exists());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming removes the song's row and leaves one row.
        MainLooper.runUntil(() -> mine.adapter.getCount() == 1);

        // The file itself is gone too, not only its row.
        assertFalse(song.exists());
        assertEquals(1, mine.adapter.getCount());
    }

    @Test
    public void soundListPagesAndStopsAtTheLastPage() throws Exception {
        MoreMusicActivity activity = open();
        // The sound list lives on the local page, behind the rbLocalVideo choice.
        follow(activity, activity.getString(R.string.music_page_local));
        LocalMediaFragment local = (LocalMediaFragment) activity.getSupportFragmentManager().findFragmentById(R.id.music_container);
        local.rootView.findViewById(R.id.rbLocalVideo).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        MusicListFragment sounds = null;
        // Keeps the last MusicListFragment found; the assert below fails if there is none.
        for (Fragment f : local.getChildFragmentManager().getFragments()) {
            if (f instanceof MusicListFragment) {
                sounds = (MusicListFragment) f;
            }
        }
        assertNotNull(sounds);
        // An effectively final copy for the lambdas below.
        MusicListFragment page = sounds;
        // The first page and, at once, the second: 3 sounds a page.
        MainLooper.runUntil(() -> page.adapter.getCount() == 6);
        assertEquals(6, page.adapter.getCount());
        // With more pages left, the footer offers to load more.
        assertEquals(activity.getString(R.string.up_load_more), page.refreshLayout.footerText.getText().toString());

        // A third page holds one sound, so the count goes from 6 to 7 and currentPage becomes 3.
        page.refreshLayout.footerText.performClick();
        MainLooper.runUntil(() -> page.adapter.getCount() == 7);
        assertEquals(7, page.adapter.getCount());
        assertEquals(3, page.currentPage);

        // A further tap finds no more pages: the footer says so and currentPage stays 3.
        page.refreshLayout.footerText.performClick();
        assertEquals(activity.getString(R.string.already_bottom), page.refreshLayout.footerText.getText().toString());
        assertEquals(3, page.currentPage);

        // Pull-to-refresh starts again from the first page.
        java.lang.reflect.Field listener = androidx.swiperefreshlayout.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // Refreshing is turned on first, so waiting for it to turn off means the refresh has
        // finished.
        page.refreshLayout.setRefreshing(true);
        ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener) listener.get(page.refreshLayout)).onRefresh();
        MainLooper.runUntil(() -> !page.refreshLayout.isRefreshing());
        // The restart loads the first two pages again, six sounds.
        assertEquals(6, page.adapter.getCount());
    }

    @Test
    public void editorTakesTheChosenSongAsItsMusic() {
        VideoEditActivity editor = Robolectric.buildActivity(VideoEditActivity.class).setup().get();
        // The music button must open MoreMusicActivity, and its intent is then used to hand back
        // the result.
        editor.findViewById(R.id.btnMusic).performClick();
        Intent opened = shadowOf(editor).getNextStartedActivity();
        assertEquals(MoreMusicActivity.class.getName(), opened.getComponent().getClassName());

        MusicContent song = new MusicContent("/songs/Love Tone.mp3", "Love Tone.mp3", 0, 500, 500);
        // receiveResult delivers the song the way MoreMusicActivity would, under "content_string".
        shadowOf(editor).receiveResult(opened, Activity.RESULT_OK, new Intent().putExtra("content_string", song));

        // The chosen path lands both in the shared TimelineModel instance and as the only music of
        // the editor's virtualVideo.
        assertEquals(song.path, app.editor.TimelineModel.mInstance.music.musicPath);
        assertEquals(1, editor.virtualVideo.getMusics().size());
        assertEquals(song.path, editor.virtualVideo.getMusics().get(0).musicPath);
    }
}
