/*
 * Robolectric tests that drive the editor's panel host through its caption, graffiti and collage
 * panels by tapping real views. Each test then checks the panel's item list, the shared
 * TimelineModel and the activity result. Helpers build a 9 s video from three test pictures, start
 * the host with a named panel and fetch that panel from its container. They tap views and drain
 * the main looper, so posted work runs before the asserts. Every test relies on setUp to clear the
 * static session state left by the one before.
 */
package app.collage.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alvaza.models.Scene;
import com.dordavia.VideoEditActivity;
import com.dordavia.demo.VideoEditAloneActivity;
import com.dordavia.ui.PaintView;
import com.ralviria.slideshowmaker.zimi.R;
import com.ralviria.slideshowmaker.zimi.TestMedia;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

import app.editor.TimelineModel;
import app.editor.model.CaptionClip;
import app.editor.model.GraffitiItem;
import app.editor.model.MediaClip;

/**
 * A fixed 360×640 dp screen gives the panels the same view sizes on every run, and the
 * scroll-to-time math in the collage test depends on those sizes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class PanelsTest {

    /** The editing session's panel results are static: each test starts without any. */
    @Before
    public void setUp() {
        TimelineModel.mInstance.captions.clear();
        TimelineModel.mInstance.clips.clear();
        TimelineModel.mInstance.mediaObjects.clear();
        VideoEditAloneActivity.itemHost.items = new ArrayList<>();
    }

    /** A 9 s video: three pictures of the test media store. */
    private static ArrayList<Scene> scenes() throws Exception {
        File[] media = TestMedia.fill();
        ArrayList<Scene> scenes = new ArrayList<>();
        // Each picked file becomes a one-media scene, giving three scenes; with the 9 s total,
        // each scene lasts 3 s.
        for (int i : new int[]{0, 1, 4}) {
            Scene scene = new Scene();
            scene.addMedia(media[i].getPath());
            scenes.add(scene);
        }
        return scenes;
    }

    /** The panel host over the 9 s video, showing the named panel. */
    private static VideoEditAloneActivity openPanel(String panel) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoEditAloneActivity.class);
        // The scenes go in as a parcelable list, and the "panel" extra chooses which panel
        // fragment the host shows.
        intent.putParcelableArrayListExtra("intent_extra_scene", scenes());
        intent.putExtra("panel", panel);
        return openHost(intent);
    }

    private static VideoEditAloneActivity openHost(Intent intent) {
        // setup() takes the activity through create, start and resume. Idling the looper
        // afterwards lets work the host posted during setup finish before any test reads it.
        ActivityController<VideoEditAloneActivity> controller = Robolectric.buildActivity(VideoEditAloneActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private static <T extends Fragment> T panel(VideoEditAloneActivity host) {
        // The cast is unchecked: the caller's variable type picks T, and a wrong type fails with a
        // ClassCastException at the call site.
        @SuppressWarnings("unchecked")
        T fragment = (T) host.getSupportFragmentManager().findFragmentById(R.id.panel_container);
        return fragment;
    }

    private static void tap(View view) {
        // performClick returns true only when a click listener ran, so the assert also proves the
        // view is wired. Idling then runs whatever the click posted.
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Adds a caption with that text at the play position. */
    private static void addCaption(TimelineFragment timeline, String text) {
        tap(timeline.addButton);
        ((EditText) timeline.findView(R.id.etCaption)).setText(text);
        // btnRight confirms the typed text; without this tap the caption is not added to the
        // panel's items.
        tap(timeline.findView(R.id.btnRight));
    }

    @Test
    public void captionAddedOverASpanIsListedAndDeleted() throws Exception {
        VideoEditAloneActivity host = openPanel("caption");
        TimelineFragment timeline = panel(host);
        // The seek comes first, so the new caption starts at 2000 ms.
        host.seekTo(2000);
        addCaption(timeline, "Hello");

        assertEquals(1, timeline.items.size());
        CaptionClip clip = (CaptionClip) timeline.items.get(0);
        assertEquals("Hello", clip.content);
        assertEquals(2000, clip.startTime);
        // The expected span is 3000 ms from the seek point: 2000 + 3000 = 5000.
        assertEquals(5000, clip.endTime);
        assertEquals(1, timeline.adapter.getItemCount());
        // The thumbnail line finds marks by clip id. The mark must exist after the add and be gone
        // after the delete.
        assertNotNull(timeline.thumbnailLine.find(clip.id));

        // Delete acts on the selected row, so row 0 is selected first.
        timeline.selectItem(0);
        tap(timeline.deleteButton);
        assertTrue(timeline.items.isEmpty());
        assertEquals(0, timeline.adapter.getItemCount());
        assertEquals(null, timeline.thumbnailLine.find(clip.id));
    }

    @Test
    public void applyToAllCopiesTheStyle() throws Exception {
        VideoEditAloneActivity host = openPanel("caption");
        TimelineFragment timeline = panel(host);
        // The first caption starts at the opening position and the second at 4 s, so they are two
        // items kept in that order.
        addCaption(timeline, "One");
        host.seekTo(4000);
        addCaption(timeline, "Two");
        CaptionClip first = (CaptionClip) timeline.items.get(0);
        CaptionClip second = (CaptionClip) timeline.items.get(1);

        timeline.selectItem(0);
        tap(timeline.editButton);
        CaptionEditor editor = timeline.captionEditor;
        assertSame(first, editor.selectedCaption);
        // The picker's listener is called directly with red, as a swatch pick would call it. Only
        // the selected caption changes, and the second one keeps white.
        editor.colorPicker.colorListener.onColorSelected(Color.RED, 1);
        tap(editor.boldBox);
        assertEquals(Color.RED, first.textColor);
        assertEquals(Color.WHITE, second.textColor);

        // Apply-all copies the colour and bold to the other caption, including the bold flag on
        // its inner caption object. It also clears the editor's applyColor flag.
        tap(timeline.findView(R.id.btnApplyAll));
        assertEquals(Color.RED, second.textColor);
        assertTrue(second.bold);
        assertTrue(second.caption.bold);
        assertFalse(editor.applyColor);

        // The host reports RESULT_OK only after two confirms. The panel's items must then equal
        // the captions in the shared TimelineModel.
        tap(timeline.findView(R.id.btnRight));
        tap(timeline.findView(R.id.btnRight));
        assertEquals(Activity.RESULT_OK, shadowOf(host).getResultCode());
        assertEquals(timeline.items, TimelineModel.mInstance.captions);
    }

    @Test
    public void graffitiBecomesACaptionWithItsSpanAndUndoRemovesTheLastStroke() throws Exception {
        VideoEditAloneActivity host = openPanel("graffiti");
        GraffitiFragment graffiti = panel(host);
        PaintView paint = host.paintView;
        // Add puts the paint view in drawing mode. Two strokes are drawn, and undo removes only
        // the last one.
        tap(graffiti.addButton);
        assertTrue(paint.drawing);
        draw(paint, 10, 10, 100, 100);
        draw(paint, 50, 10, 50, 200);
        assertEquals(2, paint.strokes.size());
        tap(graffiti.findView(R.id.btnUndo));
        assertEquals(1, paint.strokes.size());

        // Confirming at 1 s saves the drawing to a non-empty image file, puts its caption into the
        // video's subtitles and resumes playback. The item stays pending and is not yet in items.
        host.seekTo(1000);
        tap(graffiti.findView(R.id.btnRight));
        assertTrue(host.isPlaying());
        GraffitiItem pending = graffiti.pendingItem;
        assertTrue(new File(pending.imagePath).length() > 0);
        assertTrue(host.virtualVideo.subtitles.contains(pending.caption));

        host.seekTo(4000);
        // Pressing add at 4 s closes the pending item. Its span becomes 1000 to 4000 ms, its
        // caption's timeline range the same values in seconds, and it joins items.
        tap(graffiti.addButton);
        assertEquals(1, graffiti.items.size());
        assertEquals(1000, pending.startTime);
        assertEquals(4000, pending.endTime);
        assertEquals(1f, pending.caption.timelineStart, 0.001);
        assertEquals(4f, pending.caption.timelineEnd, 0.001);
    }

    /**
     * Down, move and up share one downTime and run 10 ms apart, so together they make one stroke
     * from (x1, y1) to (x2, y2).
     */
    private static void draw(PaintView paint, float x1, float y1, float x2, float y2) {
        long t = SystemClock.uptimeMillis();
        paint.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y1, 0));
        paint.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x2, y2, 0));
        paint.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x2, y2, 0));
    }

    @Test
    public void collageItemIsAddedFromTheCurrentTimeToTheEndAndDeleted() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoEditActivity.class);
        intent.putParcelableArrayListExtra("intent_extra_scene", scenes());
        VideoEditActivity editor = Robolectric.buildActivity(VideoEditActivity.class, intent).setup().get();
        // The collage panel is reached through the full editor. The intent that btnCollage starts
        // is used to build the host.
        tap(editor.findViewById(R.id.btnCollage));
        VideoEditAloneActivity host = openHost(shadowOf(editor).getNextStartedActivity());
        MixCollageFragment collage = panel(host);
        // Scrolling to 2/9 of the line width puts the cursor at 2/9 of 9000 ms, which is 2000 ms.
        // Advancing the clock 500 ms lets delayed work from the scroll run.
        collage.timelineScroll.scrollTo(collage.thumbLine.getLineWidth() * 2 / 9, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        int now = host.getPosition();
        // The 100 ms tolerance allows for pixel rounding in the scroll position.
        assertEquals(2000, now, 100);

        tap(collage.addButton);
        ViewPager pages = (ViewPager) collage.innerFragment.getView();
        RecyclerView photos = null;
        for (int i = 0; i < pages.getChildCount(); i++) {
            // The ViewPager keeps off-screen pages as children too. The shown page is the child
            // whose left edge equals the pager's scroll offset.
            if (pages.getChildAt(i).getLeft() == pages.getScrollX()) {
                photos = (RecyclerView) pages.getChildAt(i);
            }
        }
        // Tapping the first photo selects it and shows its overlay on the player. The add button
        // then reads Complete, and the second tap commits the item.
        tap(photos.findViewHolderForAdapterPosition(0).itemView);
        assertTrue(collage.selectedItem.path.endsWith(".jpg") || collage.selectedItem.path.endsWith(".png"));
        assertEquals(host.getString(R.string.complete), collage.addButton.getText().toString());
        assertSame(host.playerView, collage.currentOverlay.getParent());
        tap(collage.addButton);

        assertEquals(1, collage.mediaModel.clips.size());
        MediaClip clip = collage.mediaModel.clips.get(0);
        assertSame(TimelineModel.getClips(), collage.mediaModel.clips);
        // The clip runs from the scroll time to the video's end, about 2000 to 9000 ms, and its
        // media object ends at 9 s on the timeline.
        assertEquals(now, clip.media.start, 1);
        assertEquals(9000, clip.media.end);
        assertEquals(9f, clip.mediaObject.getTimelineTo(), 0.001);
        assertEquals(null, collage.currentOverlay);

        // the clip's row in the list, tapped and deleted, leaves the list
        collage.recyclerView.measure(0, 0);
        // Measuring and laying out by hand creates the view holders; without a layout,
        // findViewHolderForAdapterPosition returns null.
        collage.recyclerView.layout(0, 0, 1000, 200);
        tap(collage.recyclerView.findViewHolderForAdapterPosition(0).itemView);
        assertSame(clip, collage.selectedItem);
        // The delete must empty the model, remove the thumbnail mark, clear the adapter's
        // selection and set the added count text to 0.
        tap(collage.deleteButton);
        assertTrue(collage.mediaModel.clips.isEmpty());
        assertEquals(null, collage.thumbLine.find(clip.media.id));
        assertEquals(0, collage.adapter.selected.size());
        assertEquals("0", collage.addedText.getText().toString());
    }

    @Test
    public void cancelWithChangesAsksFirst() throws Exception {
        VideoEditAloneActivity host = openPanel("caption");
        TimelineFragment timeline = panel(host);
        addCaption(timeline, "Hello");

        // btnLeft cancels. With a caption added, the host shows a dialog instead of finishing.
        // Only the positive button finishes it, with RESULT_CANCELED.
        tap(timeline.findView(R.id.btnLeft));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(host.isFinishing());
        tap(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(host.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(host).getResultCode());
    }
}
