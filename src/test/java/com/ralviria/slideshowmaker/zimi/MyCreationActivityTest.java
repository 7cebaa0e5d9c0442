/*
 * Tests the My creations screen over real files in the app's download folder. setUp grants storage
 * permissions and writes three files with fixed sizes and modification times. open() reaches the
 * screen through home's My creations button and lays out its list by hand so that rows have view
 * holders. askToDelete() drives a row's options popup to its first item and returns the
 * confirmation dialog that follows. The tests check the order, sizes and filtering of the list,
 * playback of a row, and that a file is deleted only after the positive button.
 */
package com.ralviria.slideshowmaker.zimi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dordavia.VideoPreviewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.gallery.ui.PromoItem;
import app.gallery.ui.VideoListAdapter;
import f.h.a.c.PathUtils;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class MyCreationActivityTest {

    private File folder;

    @Before
    public void setUp() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        // Permissions are granted before any screen is built, so listing the folder does not wait
        // on a request.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        folder = new File(PathUtils.getDownloadDir(app));
        // mkdirs() returns false when the folder already exists, so isDirectory() accepts that
        // case.
        assertTrue(folder.mkdirs() || folder.isDirectory());
        // older.mp4 is 5000 bytes and newer.mp4 is 1,500,000 bytes with a later time; notes.txt is
        // newest of all but is expected to be left out of the list.
        make("older.mp4", 5000, 1_000_000L);
        make("newer.mp4", 1_500_000, 2_000_000L);
        make("notes.txt", 10, 3_000_000L);
    }

    private void make(String name, long length, long modified) throws IOException {
        File file = new File(folder, name);
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            // setLength gives the file its size without writing any content.
            out.setLength(length);
        }
        // setLastModified can fail on some file systems; the assertion stops the test there
        // instead of letting it fail later on the order.
        assertTrue(file.setLastModified(modified));
    }

    /** My creations, opened from home as a user does. */
    private MyCreationActivity open() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.my_creation).performClick();
        // Robolectric only records the intent home started, so the screen is built here from that
        // same intent.
        Intent intent = shadowOf(home).getNextStartedActivity();
        MyCreationActivity creations = Robolectric.buildActivity(MyCreationActivity.class, intent).setup().get();
        // Without a measure and a layout pass the list has no view holders, and
        // findViewHolderForAdapterPosition would return null.
        creations.recyclerView.measure(0, 0);
        creations.recyclerView.layout(0, 0, 1080, 1920);
        return creations;
    }

    private static List<String> labels(MyCreationActivity creations) {
        List<String> labels = new ArrayList<>();
        for (PromoItem item : creations.adapter.videoList) {
            // Each label pairs the file name with its size note, matching the expected strings.
            labels.add(item.label + " " + item.note);
        }
        return labels;
    }

    /** Taps a row's options button, then the menu's delete item. */
    private static AlertDialog askToDelete(MyCreationActivity creations, int position) {
        VideoListAdapter.ViewHolder row = (VideoListAdapter.ViewHolder) creations.recyclerView.findViewHolderForAdapterPosition(position);
        row.optionButton.performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView menu = (ListView) popup.getContentView().findViewById(android.R.id.list);
        // The popup's list is either a child with android.R.id.list or the content view itself,
        // and both layouts are handled.
        if (menu == null) {
            menu = (ListView) popup.getContentView();
        }
        // Position 0 of the menu is taken as the delete item.
        menu.performItemClick(null, 0, 0);
        // Idling lets the click's posted work run, so the confirmation dialog is showing before it
        // is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void listsMadeVideosNewestFirstWithTheirSizesAndPlaysOne() {
        MyCreationActivity creations = open();
        // The sizes use 1024-based units: 1,500,000 / 1,048,576 ≈ 1.43 MiB and 5000 / 1024 ≈ 4.88
        // KiB, with the newer file first.
        assertEquals(Arrays.asList("newer.mp4 1.43 MiB", "older.mp4 4.88 KiB"), labels(creations));
        assertEquals(2, creations.recyclerView.getAdapter().getItemCount());

        creations.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent preview = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VideoPreviewActivity.class.getName(), preview.getComponent().getClassName());
        // The preview receives the absolute path of the tapped file under the "action_path" extra.
        assertEquals(new File(folder, "newer.mp4").getAbsolutePath(), preview.getStringExtra("action_path"));
    }

    @Test
    public void deletesAVideoOnlyAfterTheConfirmation() {
        MyCreationActivity creations = open();

        // Position 1 is older.mp4 because the list is newest first; the negative button must leave
        // both the file and the two-row list intact.
        askToDelete(creations, 1).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(new File(folder, "older.mp4").exists());
        assertEquals(2, creations.adapter.videoList.size());

        // A second request for the same row, now confirmed, removes the file and leaves one row.
        askToDelete(creations, 1).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(new File(folder, "older.mp4").exists());
        assertEquals(Arrays.asList("newer.mp4 1.43 MiB"), labels(creations));
        assertEquals(1, creations.recyclerView.getAdapter().getItemCount());
    }
}
