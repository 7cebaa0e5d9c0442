/*
 * Tests the two media pickers, Select_MediaActivity and Simple_SelectMediaActivity, over a library
 * that TestMedia sets up: fill for one with media, install for an empty one. open() lets a launch
 * method start a picker from a plain activity, then builds the picker from the recorded intent.
 * openFolder, tapPhoto and videoPage pick cells, and each test reads the picked list from the
 * picker's result intent. idle() mixes real time with looper time, so work on other threads and
 * delayed main-thread work both progress. Simple_SelectMediaActivity.scenesLeft is static, so a
 * value set in one test outlives it.
 */
package com.dordavia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;
import com.ralviria.slideshowmaker.zimi.MainLooper;
import com.ralviria.slideshowmaker.zimi.R;
import com.ralviria.slideshowmaker.zimi.TestMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.Consumer;

import app.collage.model.MediaItem;
import app.collage.ui.PhotoFolderFragment;
import app.collage.ui.VideoPickFragment;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class SelectMediaActivityTest {

    /** Starts the picker that `launch` starts from a plain screen. */
    private static <T extends Activity> T open(Class<T> cls, Consumer<Activity> launch) throws Exception {
        // A plain activity is enough as caller, since the launch method only needs something to
        // start the picker from.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        launch.accept(caller);
        // The picker is built from the exact intent the launch method produced, extras included.
        T picker = Robolectric.buildActivity(cls, shadowOf(caller).getNextStartedActivity()).setup().get();
        idle();
        return picker;
    }

    private static void idle() throws InterruptedException {
        // Ten rounds of 30 ms real sleep and 150 ms of looper time: about 0.3 s real and 1.5 s on
        // the looper.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        }
    }

    /** Taps folder row `row` of the photo page and waits for its grid. */
    private static PhotoFolderFragment openFolder(Simple_SelectMediaActivity picker, int row) throws Exception {
        PhotoFolderFragment photos = picker.photoFragment;
        // Waits until the row exists, because getChildAt returns null for a missing row.
        MainLooper.runUntil(() -> photos.folderList.getChildCount() > row);
        photos.folderList.getChildAt(row).performClick();
        idle();
        // Waits for bucket loading to end and for the grid to have cells, then idles again for the
        // grid's follow-up work.
        MainLooper.runUntil(() -> !photos.loadingBuckets && photos.adapter.getCount() > 0);
        idle();
        return photos;
    }

    private static void tapPhoto(PhotoFolderFragment photos, int position) {
        // Builds a fresh cell with no recycled view and clicks it; the cell is not in the grid, so
        // only the adapter's click handling counts.
        photos.adapter.getView(position, null, photos.gridView).performClick();
    }

    private static VideoPickFragment videoPage(Simple_SelectMediaActivity picker) throws Exception {
        // Switches to the video tab and returns its fragment after idling.
        picker.findViewById(R.id.tvTabVideo).performClick();
        idle();
        return picker.videoFragment;
    }

    private static String name(MediaItem item) {
        // Media are compared by file name only.
        return new File(item.image.getDataPath()).getName();
    }

    private static String name(MediaObject media) {
        return new File(media.getMediaPath()).getName();
    }

    @Test
    public void templatePickReturnsThePickedMediaInOrder() throws Exception {
        TestMedia.fill();
        Select_MediaActivity picker = open(Select_MediaActivity.class,
                a -> Select_MediaActivity.launchSelection(a, 2, 1, 601, "love", "/data", null));
        // A template with three places: two photos are picked, then a video.
        PhotoFolderFragment photos = openFolder(picker, 0);
        // all photos, newest first
        assertEquals("lake.png", name(photos.adapter.getItem(0)));
        // Tap order, not grid order, sets the result: position 2 (sunset) first, then position 0
        // (lake).
        tapPhoto(photos, 2);
        tapPhoto(photos, 0);
        picker.findViewById(R.id.btnNext).performClick();
        // With a place still empty, Next does not finish.
        assertFalse("a place is still empty", picker.isFinishing());

        VideoPickFragment videos = videoPage(picker);
        assertEquals(3, videos.adapter.getCount());
        // Grid position 1 is wave.mp4.
        videos.gridView.performItemClick(null, 1, 1);
        picker.findViewById(R.id.btnNext).performClick();

        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        ArrayList<MediaObject> list = shadowOf(picker).getResultIntent().getParcelableArrayListExtra("extra_media_list");
        // The result keeps the pick order, photos then video, and marks the video with the video
        // type.
        assertEquals(3, list.size());
        assertEquals("sunset.png", name(list.get(0)));
        assertEquals("lake.png", name(list.get(1)));
        assertEquals("wave.mp4", name(list.get(2)));
        assertEquals(MediaType.MEDIA_VIDEO_TYPE, list.get(2).getMediaType());
    }

    @Test
    public void aFreedTemplatePlaceTakesTheNextPick() throws Exception {
        TestMedia.fill();
        Select_MediaActivity picker = open(Select_MediaActivity.class,
                a -> Select_MediaActivity.launchForSlot(a, true, 0, 3, 10));
        // The three taps fill places 1 to 3 with lake, hill and sunset, grid positions 0, 1 and 2.
        PhotoFolderFragment photos = openFolder(picker, 0);
        tapPhoto(photos, 0);
        tapPhoto(photos, 1);
        tapPhoto(photos, 2);
        idle();
        // the delete buttons of places 1 and 3: the last one freed takes the next pick
        picker.selectedList.getChildAt(0).findViewById(R.id.part_delete).performClick();
        picker.selectedList.getChildAt(2).findViewById(R.id.part_delete).performClick();
        assertEquals(2, Select_MediaActivity.markedSlot);
        // A freed photo is unchecked in the grid.
        assertFalse(photos.adapter.getItem(0).checked);
        // Beach, at position 3, fills place 3 first, then sunset goes back into place 1, giving
        // sunset, hill, beach.
        tapPhoto(photos, 3);
        tapPhoto(photos, 2);
        picker.findViewById(R.id.btnNext).performClick();

        ArrayList<MediaObject> list = shadowOf(picker).getResultIntent().getParcelableArrayListExtra("extra_media_list");
        assertEquals("sunset.png", name(list.get(0)));
        assertEquals("hill.jpg", name(list.get(1)));
        assertEquals("beach.jpg", name(list.get(2)));
    }

    @Test
    public void theLimitRefusesOneMoreUntilTheStripFreesAPlace() throws Exception {
        TestMedia.fill();
        // Set before the picker opens; nothing here restores it afterwards.
        Simple_SelectMediaActivity.scenesLeft = 20;
        Simple_SelectMediaActivity picker = open(Simple_SelectMediaActivity.class,
                a -> Simple_SelectMediaActivity.launchPicker(a, true, false, 1, 10));
        PhotoFolderFragment photos = openFolder(picker, 0);
        // cell 0 is the text picture
        tapPhoto(photos, 1);
        tapPhoto(photos, 2);
        assertEquals(picker.getString(R.string.select_limit), ShadowToast.getTextOfLatestToast());
        assertFalse(photos.adapter.getItem(2).checked);
        assertEquals(1, picker.selectedAdapter.getItemCount());

        // the strip's delete button on the picked photo
        idle();
        picker.selectedList.getChildAt(0).findViewById(R.id.part_delete).performClick();
        // An empty strip shows its empty view, and the freed photo is unchecked.
        assertEquals(View.VISIBLE, picker.emptyView.getVisibility());
        assertFalse(photos.adapter.getItem(1).checked);
        // Once the place is freed, the photo refused earlier is accepted.
        tapPhoto(photos, 2);
        assertTrue(photos.adapter.getItem(2).checked);
        picker.findViewById(R.id.btnNext).performClick();

        ArrayList<MediaObject> list = shadowOf(picker).getResultIntent().getParcelableArrayListExtra("extra_media_list");
        assertEquals(1, list.size());
        assertEquals("hill.jpg", name(list.get(0)));
    }

    @Test
    public void aBucketChangeListsOnlyThatBucket() throws Exception {
        TestMedia.fill();
        Simple_SelectMediaActivity picker = open(Simple_SelectMediaActivity.class,
                a -> Simple_SelectMediaActivity.launchPicker(a, true, false, -1, 10));
        // photo folders: all, camera album, then each bucket
        PhotoFolderFragment photos = picker.photoFragment;
        MainLooper.runUntil(() -> photos.folderList.getChildCount() > 3);
        // The row index comes from bucketNames, so the rows follow that list's order.
        int trips = photos.bucketNames.indexOf("Trips");
        openFolder(picker, trips);
        // Three cells in Trips: the text picture first, then lake and hill.
        assertEquals(3, photos.adapter.getCount());
        assertEquals("lake.png", name(photos.adapter.getItem(1)));
        assertEquals("hill.jpg", name(photos.adapter.getItem(2)));

        VideoPickFragment videos = videoPage(picker);
        // Four video cells: the text picture's cell and three videos.
        assertEquals(4, videos.adapter.getCount());
        videos.findView(R.id.llVideoBucket).performClick();
        MainLooper.runUntil(() -> videos.bucketPopup != null && videos.bucketPopup.isShowing());
        // the scan of the two buckets leaves the picker's list of all three videos in place
        assertEquals(3, videos.imageList.getCount());
        ListView buckets = (ListView) videos.bucketPopup.getContentView();
        // Positions in the popup are one past the index in bucketAdapter.items.
        buckets.performItemClick(null, videos.bucketAdapter.items.indexOf("Trips") + 1, 0);
        idle();
        assertEquals("Trips", videos.bucketNameView.getText().toString());
        // Trips holds the text cell and one video, boat.mp4.
        assertEquals(2, videos.adapter.getCount());
        assertEquals("boat.mp4", name(videos.adapter.getItem(1)));
    }

    @Test
    public void cellZeroIsTheTextPictureWhoseResultIsThePick() throws Exception {
        TestMedia.fill();
        Simple_SelectMediaActivity picker = open(Simple_SelectMediaActivity.class,
                a -> Simple_SelectMediaActivity.launchPicker(a, true, false, -1, 10));
        PhotoFolderFragment photos = openFolder(picker, 0);
        // Cell 0 starts ExtPhotoActivity for a result with request code 105 and adds no pick.
        tapPhoto(photos, 0);
        ShadowActivity.IntentForResult text = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(ExtPhotoActivity.class.getName(), text.intent.getComponent().getClassName());
        assertEquals(105, text.requestCode);
        assertEquals(0, picker.selectedAdapter.getItemCount());

        // The text screen is built from the started intent, so its result matches what the picker
        // expects.
        ExtPhotoActivity screen = Robolectric.buildActivity(ExtPhotoActivity.class, text.intent).setup().get();
        idle();
        ((TextView) screen.findViewById(R.id.etEditPic)).setText("Hello");
        screen.findViewById(R.id.btnRight).performClick();
        // The screen's result is passed back as Android would; the picker then finishes with that
        // one picture, and extra_media_objects_ext_isextpic is 1.
        shadowOf(picker).receiveResult(text.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        assertTrue(picker.isFinishing());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals(1, result.<MediaObject>getParcelableArrayListExtra("extra_media_list").size());
        assertEquals(1, result.getIntExtra("extra_media_objects_ext_isextpic", 0));
    }

    @Test
    public void anEmptyLibraryShowsTheEmptyViews() throws Exception {
        // install without fill leaves the library empty.
        TestMedia.install();
        Simple_SelectMediaActivity picker = open(Simple_SelectMediaActivity.class,
                a -> Simple_SelectMediaActivity.launchPicker(a, true, false, -1, 10));
        // Waits for the empty view, then checks that there are no folder rows.
        MainLooper.runUntil(() -> picker.photoFragment.emptyView.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, picker.photoFragment.emptyView.getVisibility());
        assertEquals(0, picker.photoFragment.folderList.getChildCount());
        // only the text picture's cell
        assertEquals(1, videoPage(picker).adapter.getCount());
    }
}
