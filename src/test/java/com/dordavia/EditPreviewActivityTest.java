/*
 * Drives the slideshow editing flow under Robolectric. The home screen's picker result opens
 * EditPreviewActivity, whose scenes are then added to, sorted, split, swiped and left. Each screen
 * is built from the Intent the previous one recorded, and its result is fed back with
 * receiveResult. Touch tests dispatch synthetic MotionEvents and advance the main looper clock
 * past long-press and animation times. TestMedia provides the media files, which the tests pick by
 * index.
 */
package com.dordavia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewConfiguration;
import android.widget.EditText;

import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;
import com.alvaza.models.Scene;
import com.ralviria.slideshowmaker.zimi.MainActivity;
import com.ralviria.slideshowmaker.zimi.R;
import com.ralviria.slideshowmaker.zimi.TestMedia;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

import app.editor.SplitController;
import app.editor.model.MediaTag;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class EditPreviewActivityTest {
    private File[] files;

    @Before
    public void setUp() throws Exception {
        // Refilled before each test so every test starts from the same media files.
        files = TestMedia.fill();
    }

    /** Three pictures and a video, as the picker hands them back. */
    private ArrayList<MediaObject> picked() throws InvalidArgumentException {
        ArrayList<MediaObject> list = new ArrayList<>();
        // The order puts files[2] last, so scene 3 is the clip the split tests select.
        for (int i : new int[]{0, 1, 4, 2}) {
            list.add(new MediaObject(files[i].getPath()));
        }
        return list;
    }

    /** n scenes of the first picture */
    private ArrayList<MediaObject> copies(int n) throws InvalidArgumentException {
        ArrayList<MediaObject> media = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            media.add(new MediaObject(files[0].getPath()));
        }
        return media;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private EditPreviewActivity open(ArrayList<MediaObject> media) {
        // The same extra key the picker result uses, so the preview reads its media as if it came
        // from there.
        Intent intent = new Intent().putParcelableArrayListExtra("extra_media_list", media);
        intent.setClass(RuntimeEnvironment.getApplication(), EditPreviewActivity.class);
        EditPreviewActivity preview = Robolectric.buildActivity(EditPreviewActivity.class, intent).setup().get();
        // Lets the work the activity posted while starting run before the test looks at its views.
        idle();
        return preview;
    }

    @Test
    public void homeOpensThePickerAndItsMediaBecomeTheScenes() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // new_slideshow starts the picker.
        home.findViewById(R.id.new_slideshow).performClick();
        Intent picker = shadowOf(home).getNextStartedActivity();
        assertEquals(Simple_SelectMediaActivity.class.getName(), picker.getComponent().getClassName());
        // Feeding the picker's result back makes home start the preview with the picked media.
        shadowOf(home).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("extra_media_list", picked()));
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(EditPreviewActivity.class.getName(), intent.getComponent().getClassName());

        EditPreviewActivity preview = Robolectric.buildActivity(EditPreviewActivity.class, intent).setup().get();
        idle();
        assertEquals(4, preview.sceneAdapter.getCount());
        assertEquals(4, preview.grid.itemCount);
        assertEquals(files[2].getPath(), preview.scenes.get(3).getAllMedia().get(0).getMediaPath());
        // Opening with media does not count as a change.
        assertFalse(preview.changed);
    }

    @Test
    public void addingStopsAtTwentyScenes() throws Exception {
        EditPreviewActivity preview = open(copies(19));
        // Add opens its panel; tvAddImage then starts the picker with scenesLeft set to the room
        // left under twenty, here 20 - 19 = 1.
        preview.findViewById(R.id.llParteditAdd).performClick();
        assertEquals(View.VISIBLE, preview.addPanel.getVisibility());
        preview.findViewById(R.id.tvAddImage).performClick();
        Intent picker = shadowOf(preview).getNextStartedActivity();
        assertEquals(Simple_SelectMediaActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals(1, Simple_SelectMediaActivity.scenesLeft);

        shadowOf(preview).receiveResult(picker, Activity.RESULT_OK, new Intent()
                .putParcelableArrayListExtra("extra_media_list", picked()));
        // The picker's result is not cut to scenesLeft: all four picked items are added, giving 19
        // + 4 = 23 scenes.
        assertEquals(23, preview.sceneAdapter.getCount());
        preview.findViewById(R.id.tvAddImage).performClick();
        // With 23 scenes, at or past twenty, another add starts no activity and shows the limit
        // toast.
        assertNull(shadowOf(preview).getNextStartedActivity());
        assertEquals("Maximam 20 Images Selected.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aTextPictureComesBackAsAScene() throws Exception {
        EditPreviewActivity preview = open(picked());
        preview.findViewById(R.id.llParteditAdd).performClick();
        preview.findViewById(R.id.tvAddText).performClick();
        Intent intent = shadowOf(preview).getNextStartedActivity();
        assertEquals(ExtPhotoActivity.class.getName(), intent.getComponent().getClassName());

        ExtPhotoActivity text = Robolectric.buildActivity(ExtPhotoActivity.class, intent).setup().get();
        // Advances the clock so the text screen's delayed start-up work has run before it is
        // edited.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        ((EditText) text.findViewById(R.id.etEditPic)).setText("Happy\nbirthday");
        text.findViewById(R.id.rbBackgroundColor).performClick();
        // Calls the background colour listener directly, as a pick in the colour panel would, with
        // colour 0xFF0000FF and index 9; the colour must reach the returned tag.
        text.bgColorListener.onColorSelected(0xFF0000FF, 9);
        // btnRight finishes the text screen with an OK result whose media the preview appends.
        text.findViewById(R.id.btnRight).performClick();
        assertTrue(text.isFinishing());
        Intent result = shadowOf(text).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(text).getResultCode());

        shadowOf(preview).receiveResult(intent, Activity.RESULT_OK, result);
        assertEquals(5, preview.scenes.size());
        MediaObject media = preview.scenes.get(4).getAllMedia().get(0);
        // The text is saved as an image file and added as a fifth, image-type scene. Its MediaTag
        // marks it as a text picture and keeps the text, line break included, and the background
        // colour.
        assertTrue(new File(media.getMediaPath()).isFile());
        assertEquals(MediaType.MEDIA_IMAGE_TYPE, media.getMediaType());
        MediaTag tag = (MediaTag) media.getTag();
        assertEquals(1, tag.isExtPic);
        assertEquals("Happy\nbirthday", tag.extPicInfo.text);
        assertEquals(0xFF0000FF, tag.extPicInfo.bgColor);
        assertTrue(preview.changed);
    }

    private static MotionEvent event(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now; the events carry no meta state.
        return MotionEvent.obtain(now, now, action, x, y, 0);
    }

    @Test
    public void sortHandsBackTheNewOrderAndDeletingAsksFirst() throws Exception {
        EditPreviewActivity preview = open(picked());
        // the strip's last cell is the sort cell
        preview.editListener.onExtraItemClick(2);
        // That click starts SortMediaActivity with the preview's scenes.
        Intent intent = shadowOf(preview).getNextStartedActivity();
        assertEquals(SortMediaActivity.class.getName(), intent.getComponent().getClassName());
        SortMediaActivity sort = Robolectric.buildActivity(SortMediaActivity.class, intent).setup().get();
        idle();
        // The sort grid shows five items for the four scenes.
        assertEquals(5, sort.sceneAdapter.getCount());

        // long press on the first scene, drag it past the second, let go
        View first = sort.gridView.getChildAt(0);
        int[] at = new int[2];
        first.getLocationOnScreen(at);
        int x = at[0] + first.getWidth() / 2;
        int y = at[1] + first.getHeight() / 2;
        int step = sort.gridView.itemWidth;
        View screen = sort.getWindow().getDecorView();
        screen.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, x, y));
        // Holding past the long-press timeout picks the first scene up for dragging.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        // Moves in 10 px steps up to one and a half item widths so the grid sees a gradual drag.
        // The finger lets go over the second cell, and the dragged scene ends at index 1 as the
        // selected one.
        for (int dx = 10; dx <= step + step / 2; dx += 10) {
            screen.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, x + dx, y));
        }
        screen.dispatchTouchEvent(event(MotionEvent.ACTION_UP, x + step + step / 2, y));
        idle();
        assertEquals(1, sort.selectedIndex);

        // deleting the selected scene asks first
        sort.itemClickListener.onItemClick(null, null, 2, 2);
        // Taps the delete icon on the third cell; a dialog must appear while the count is still
        // five.
        View cell = sort.gridView.getChildAt(2);
        cell.findViewById(R.id.ivItemDelete).performClick();
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertNotNull(ask);
        assertEquals(5, sort.sceneAdapter.getCount());
        // Only the positive button removes the scene.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(4, sort.sceneAdapter.getCount());

        sort.findViewById(R.id.public_menu_sure).performClick();
        idle();
        ArrayList<Scene> scenes = shadowOf(sort).getResultIntent().getParcelableArrayListExtra("intent_extra_scene");
        // After the drag the order was files 1, 0, 4, 2; deleting index 2 removed files[4], so
        // three scenes come back in the order checked below.
        assertEquals(3, scenes.size());
        assertEquals(files[1].getPath(), scenes.get(0).getAllMedia().get(0).getMediaPath());
        assertEquals(files[0].getPath(), scenes.get(1).getAllMedia().get(0).getMediaPath());
        assertEquals(files[2].getPath(), scenes.get(2).getAllMedia().get(0).getMediaPath());

        // The sort result replaces the preview's scenes with the new order.
        shadowOf(preview).receiveResult(intent, Activity.RESULT_OK, shadowOf(sort).getResultIntent());
        assertEquals(3, preview.scenes.size());
        assertEquals(files[1].getPath(), preview.scenes.get(0).getAllMedia().get(0).getMediaPath());
    }

    @Test
    public void aSlowSwipeScrollsTheStripAndSelectsNothing() throws Exception {
        EditPreviewActivity preview = open(copies(8));
        View grid = preview.grid;
        // The finger moves 200 px left, from x 300 to 100 in 10 px steps, so the strip treats it
        // as a scroll rather than a tap.
        grid.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 300, 40));
        for (int x = 290; x >= 100; x -= 10) {
            grid.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, x, 40));
        }
        grid.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 100, 40));
        // A second of clock lets any scroll animation settle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The selection is 7, the last scene, and not one under the finger; the strip has scrolled
        // at least the 200 px the finger travelled.
        assertEquals(7, preview.sceneAdapter.selectedPosition);
        assertTrue(preview.grid.scrollOffset >= 200);
    }

    @Test
    public void aTappedSceneKeepsTheStripsCells() throws Exception {
        EditPreviewActivity preview = open(picked());
        // four scenes, the three gaps between them and the sort cell
        assertEquals(8, preview.grid.getChildCount());
        // A down and up at one spot is a tap on the first scene.
        preview.grid.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 40, 40));
        preview.grid.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 40, 40));
        idle();
        assertEquals(0, preview.sceneAdapter.selectedPosition);
        // The tap must not add or remove strip cells: there are still eight, and the cells from
        // index 4 on each hold one child view.
        assertEquals(8, preview.grid.getChildCount());
        for (int i = 4; i < 8; i++) {
            assertEquals(1, ((ViewGroup) preview.grid.getChildAt(i)).getChildCount());
        }
    }

    @Test
    public void aSplitShorterThanTheMinimumIsRefused() throws Exception {
        EditPreviewActivity preview = open(picked());
        // Scene 3 is the video; select makes it current before the split panel opens.
        preview.select(3);
        preview.findViewById(R.id.llPartSplit).performClick();
        idle();
        assertEquals(View.VISIBLE, preview.findViewById(R.id.split_layout).getVisibility());
        // Enters split mode; prepare_split then cuts at the cursor.
        preview.findViewById(R.id.rlSplitScreen).performClick();
        // the cursor at 0: nothing to cut off
        preview.findViewById(R.id.prepare_split).performClick();
        // A cut at 0 leaves a part shorter than the 0.4 s minimum, so only the toast appears and
        // no clip is made.
        assertEquals(preview.getString(R.string.split_duration_less_than, 0.4f), ShadowToast.getTextOfLatestToast());
        assertEquals(0, preview.splitController.thumbnailView.clips.size());

        // the cursor at half the 4 s clip
        preview.splitController.scrollView.scrollToX(preview.splitController.thumbnailView.location[0] / 2, false);
        idle();
        preview.findViewById(R.id.prepare_split).performClick();
        assertEquals(2, preview.splitController.thumbnailView.clips.size());
        // ivSure replaces scene 3 with its two parts, 0 to 2 s and 2 to 4 s, giving five scenes.
        preview.findViewById(R.id.ivSure).performClick();
        assertEquals(5, preview.scenes.size());
        MediaObject first = preview.scenes.get(3).getAllMedia().get(0);
        MediaObject second = preview.scenes.get(4).getAllMedia().get(0);
        assertEquals(0f, first.getTrimStart(), 0.01f);
        assertEquals(2f, first.getTrimEnd(), 0.1f);
        assertEquals(2f, second.getTrimStart(), 0.1f);
        assertEquals(4f, second.getTrimEnd(), 0.01f);
    }

    @Test
    public void aPartDroppedOnTheTrashIsLeftOut() throws Exception {
        EditPreviewActivity preview = open(picked());
        preview.select(3);
        preview.findViewById(R.id.llPartSplit).performClick();
        idle();
        preview.findViewById(R.id.rlSplitScreen).performClick();
        SplitController split = preview.splitController;
        // A quarter of the 4 s clip: the cut falls at 1 s.
        split.scrollView.scrollToX(split.thumbnailView.location[0] / 4, false);
        idle();
        preview.findViewById(R.id.prepare_split).performClick();
        idle();
        assertEquals(2, split.thumbnailView.clips.size());

        // a long press on the strip picks up the part under the cursor (the second: the split moved the
        // cursor past the cut), dropped on the trash
        int[] at = new int[2];
        split.thumbnailView.getLocationOnScreen(at);
        // The cursor sits at the strip's scroll offset, so the press lands on the part under it.
        int x = at[0] + split.scrollView.getScrollX();
        int y = at[1] + split.thumbnailView.getHeight() / 2;
        View screen = preview.getWindow().getDecorView();
        screen.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, x, y));
        // Long-press timeout plus tap timeout plus a margin, so the press counts as a long press
        // and the drag layout shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout()
                + ViewConfiguration.getTapTimeout() + 100));
        assertEquals(View.VISIBLE, split.draggedLayout.getVisibility());
        // Drags straight up in 10 px steps and lets go at the top of the screen, where the trash
        // is.
        for (int dy = 10; dy < y; dy += 10) {
            screen.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, x, y - dy));
        }
        screen.dispatchTouchEvent(event(MotionEvent.ACTION_UP, x, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // The dropped part is gone: one clip remains and the drag layout is hidden again.
        assertEquals(1, split.thumbnailView.clips.size());
        assertEquals(View.GONE, split.draggedLayout.getVisibility());

        preview.findViewById(R.id.ivSure).performClick();
        // Confirming keeps four scenes, with scene 3 trimmed to its first second, 0 to 1 s.
        assertEquals(4, preview.scenes.size());
        MediaObject left = preview.scenes.get(3).getAllMedia().get(0);
        assertEquals(0f, left.getTrimStart(), 0.01f);
        assertEquals(1f, left.getTrimEnd(), 0.1f);
    }

    @Test
    public void leavingWithChangesAsksFirst() throws Exception {
        EditPreviewActivity preview = open(picked());
        // Unchanged, so back finishes at once.
        preview.onBackPressed();
        assertTrue(preview.isFinishing());

        preview = open(picked());
        // addMedia marks the preview changed, so back now asks before leaving.
        preview.addMedia(new Intent().putParcelableArrayListExtra("extra_media_list", picked()));
        preview.onBackPressed();
        assertFalse(preview.isFinishing());
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Negative keeps the screen open; a second back asks again, and positive finishes with
        // RESULT_CANCELED.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(preview.isFinishing());
        preview.onBackPressed();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(preview.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(preview).getResultCode());
    }
}
