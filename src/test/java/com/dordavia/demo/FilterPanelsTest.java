/*
 * Exercises three panels that VideoEditAloneActivity hosts in its panel_container: the online
 * filter list, the transition picker and the ratio picker. Every test goes through open, which
 * launches the host the way an editor would and rebuilds it from the recorded intent with extra
 * values merged in. The filter test runs against a local TemplateServer and the filter table in
 * FilterDatabase. The transition and ratio tests read the result intent the host hands back on
 * save or cancel.
 */
package com.dordavia.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import com.alvaza.VirtualVideo;
import com.alvaza.models.Scene;
import com.ralviria.slideshowmaker.zimi.Data.Glob;
import com.ralviria.slideshowmaker.zimi.MainLooper;
import com.ralviria.slideshowmaker.zimi.R;
import com.ralviria.slideshowmaker.zimi.TestMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;

import app.collage.ui.FilterListLoader;
import app.collage.ui.FilterMenu;
import app.editor.db.FilterDatabase;
import appserver.LoopbackServer;
import appserver.TemplateServer;

/**
 * The filter, transition and ratio panels in the panel host.
 */
@RunWith(RobolectricTestRunner.class)
public class FilterPanelsTest {

    /**
     * Builds sceneCount scenes, each holding one small generated blue picture, and has a throwaway
     * plain Activity call start with the panel name. The intent started for a result is then taken
     * from that activity's shadow and given the caller's extras. The host is built from it and
     * made visible so its views can be clicked. Idling the main looper last lets work posted
     * during the panel's setup run before the test looks.
     */
    private static VideoEditAloneActivity open(String panel, int sceneCount, Intent extras) throws Exception {
        TestMedia.install();
        ArrayList<Scene> scenes = new ArrayList<>();
        for (int i = 0; i < sceneCount; i++) {
            Scene scene = VirtualVideo.createScene();
            // The index in each file name keeps the scenes from sharing one picture.
            scene.addMedia(TestMedia.picture("DCIM/Camera", "p" + i + ".jpg", 64, 48, Color.BLUE).getPath());
            scenes.add(scene);
        }
        Activity editor = Robolectric.buildActivity(Activity.class).setup().get();
        VideoEditAloneActivity.start(editor, scenes, panel, new Bundle(), 4);
        Intent intent = shadowOf(editor).getNextStartedActivityForResult().intent;
        // putExtras copies every extra from the given intent, which is how the ratio test reopens
        // the host with the result it got back.
        intent.putExtras(extras);
        VideoEditAloneActivity host = Robolectric.buildActivity(VideoEditAloneActivity.class, intent).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        return host;
    }

    /**
     * Opens the "online_filter" panel on one scene and finds its FilterListLoader in
     * panel_container. It then pumps the main looper until the adapter holds three items, so
     * callers see the list only after the server's reply has been applied.
     */
    private static FilterListLoader openOnlineFilters() throws Exception {
        VideoEditAloneActivity host = open("online_filter", 1, new Intent());
        FilterListLoader loader = (FilterListLoader) host.getSupportFragmentManager().findFragmentById(R.id.panel_container);
        MainLooper.runUntil(() -> loader.adapter.getItemCount() == 3);
        return loader;
    }

    @Test
    public void aDownloadedFilterIsListedFromTheTableAndAStaleOneIsDropped() throws Exception {
        TemplateServer server = new TemplateServer(LoopbackServer.DATA_DIR, 0);
        try {
            // Glob.API_FILTER is a static field, so pointing it at the local server sends the
            // loader's list requests there for the rest of this test.
            Glob.API_FILTER = server.url("filter/");
            FilterListLoader loader = openOnlineFilters();
            // An empty localPath marks a filter that has no downloaded file yet.
            assertEquals("", loader.filterList.get(1).localPath);
            // A tap on a filter not yet downloaded downloads it, and applies it when done.
            loader.recyclerView.measure(0, 0);
            loader.recyclerView.layout(0, 0, 1000, 200);
            loader.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
            // Waiting for lastSelected to become 1 waits out the download before the file and
            // filterIndex are checked.
            MainLooper.runUntil(() -> loader.lastSelected == 1);
            String path = loader.filterList.get(1).localPath;
            assertTrue(new File(path).isFile());
            assertEquals(1, loader.filterIndex);

            // Opened again, the list takes the downloaded file from the table.
            FilterListLoader again = openOnlineFilters();
            assertEquals(path, again.filterList.get(1).localPath);
            assertEquals(loader.filterList.get(1).cover, again.filterList.get(1).cover);
            assertEquals("", again.filterList.get(2).localPath);

            // The server's file changed since: its row and file go, and it is to be downloaded anew.
            FilterDatabase database = FilterDatabase.getInstance();
            SQLiteDatabase db = database.helper.getWritableDatabase();
            // With a null where clause, every row gets _timeunix 1, making each stored timestamp
            // older than what the server reports for its file.
            ContentValues older = new ContentValues();
            older.put("_timeunix", 1L);
            db.update("filterInfo", older, null, null);
            FilterListLoader stale = openOnlineFilters();
            assertEquals("", stale.filterList.get(1).localPath);
            assertFalse(new File(path).exists());
            db = database.helper.getWritableDatabase();
            // A count of 0 shows the stale row was deleted from filterInfo, not just skipped when
            // listing.
            assertEquals(0, android.database.DatabaseUtils.queryNumEntries(db, "filterInfo"));

            // A download that ends as the panel goes is still kept, and listed the next time.
            stale.recyclerView.measure(0, 0);
            stale.recyclerView.layout(0, 0, 1000, 200);
            stale.recyclerView.findViewHolderForAdapterPosition(2).itemView.performClick();
            // Every live thread named "DownLoadUtils-2" is joined, so the download started by the
            // click on item 2 has finished before the fragment is removed.
            for (Thread download : Thread.getAllStackTraces().keySet()) {
                if (download.getName().equals("DownLoadUtils-2")) {
                    download.join();
                }
            }
            // commitNow removes the panel at once, and the idle after it runs anything still
            // queued on the main looper against a panel that is gone.
            stale.getParentFragmentManager().beginTransaction().remove(stale).commitNow();
            shadowOf(Looper.getMainLooper()).idle();
            // A fresh panel lists item 2 with a file that exists, so the finished download was
            // recorded even though its panel had been removed.
            assertTrue(new File(openOnlineFilters().filterList.get(2).localPath).isFile());
        } finally {
            server.stop();
        }
    }

    @Test
    public void aTransitionDurationAppliesToAllScenes() throws Exception {
        // Three scenes, with scene_index 1, so the panel edits the middle one and the others can
        // show whether a choice spread.
        VideoEditAloneActivity host = open("transition", 3, new Intent().putExtra("scene_index", 1));
        RadioGroup group = host.findViewById(R.id.rgTransition);
        ((RadioButton) group.getChildAt(1)).performClick();
        SeekBar bar = host.findViewById(R.id.sbTransitionDuration);
        // setProgress alone reports fromUser as false, so the test also calls the listener as a
        // drag would, with fromUser true, and ends with onStopTrackingTouch.
        SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();
        bar.setProgress(bar.getMax());
        listener.onProgressChanged(bar, bar.getMax(), true);
        listener.onStopTrackingTouch(bar);
        assertEquals("Fade", host.scenes.get(1).getTransition().getTitle());
        // Before apply-to-all, only the edited scene gets the transition; scene 0 still has none.
        assertNull(host.scenes.get(0).getTransition());

        ((CheckBox) host.findViewById(R.id.cbTransitionApplyToAll)).setChecked(true);
        // Save with apply-to-all checked returns every scene under "intent_extra_scene" with
        // RESULT_OK.
        host.findViewById(R.id.btnTransitionSave).performClick();
        Intent result = shadowOf(host).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(host).getResultCode());
        ArrayList<Scene> scenes = result.getParcelableArrayListExtra("intent_extra_scene");
        for (Scene scene : scenes) {
            assertEquals("Fade", scene.getTransition().getTitle());
            // The bar at its maximum gives each scene a duration of 2.0.
            assertEquals(2.0f, scene.getTransition().getDuration(), 1e-4);
        }
    }

    @Test
    public void theRatioChoiceIsKeptAndCancelRestoresIt() throws Exception {
        VideoEditAloneActivity host = open("ratio", 1, new Intent());
        // The ratio panel is a FilterMenu whose primary and secondary radio groups hold a single
        // choice between them.
        FilterMenu menu = (FilterMenu) host.getSupportFragmentManager().findFragmentById(R.id.panel_container);
        ((RadioButton) host.findViewById(R.id.rbRatio9x16)).performClick();
        ((RadioButton) host.findViewById(R.id.rbRatio1x1)).performClick();
        // One choice over both groups.
        assertEquals(-1, menu.secondaryGroup.getCheckedRadioButtonId());
        // The 1x1 choice sets the host's ratio to 1; the 4x3 choice later gives 4 / 3, about
        // 1.333.
        assertEquals(1f, host.ratio, 1e-4);
        host.findViewById(R.id.ivSure).performClick();
        // Confirming with ivSure stores the chosen id in the menu and puts the ratio into the
        // result intent as the float "ratio".
        assertEquals(R.id.rbRatio1x1, menu.selectedId);
        assertEquals(1f, shadowOf(host).getResultIntent().getFloatExtra("ratio", 0), 1e-4);

        // opened again with what it handed back
        host = open("ratio", 1, shadowOf(host).getResultIntent());
        assertTrue(((RadioButton) host.findViewById(R.id.rbRatio1x1)).isChecked());
        ((RadioButton) host.findViewById(R.id.rbRatio4x3)).performClick();
        assertEquals(4f / 3, host.ratio, 1e-4);
        assertFalse(((RadioButton) host.findViewById(R.id.rbRatio1x1)).isChecked());
        // Cancel restores the state the panel opened with: 1x1 checked again, nothing in the
        // secondary group, a ratio back at 1, and RESULT_CANCELED.
        host.findViewById(R.id.ivCancel).performClick();
        assertTrue(((RadioButton) host.findViewById(R.id.rbRatio1x1)).isChecked());
        assertEquals(-1, ((RadioGroup) host.findViewById(R.id.rgRatioSecondary)).getCheckedRadioButtonId());
        assertEquals(1f, host.ratio, 1e-4);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(host).getResultCode());
    }
}
