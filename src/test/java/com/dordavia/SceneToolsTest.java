/*
 * Tests the scene tools (speed, crop and rotation, toning) and the RulerSeekbar under Robolectric
 * with native graphics, so bitmaps and drawing are real. Most tests open EditPreviewActivity on
 * one media, tap a tool, build that tool from the intent the preview started, and act on it
 * through touches, button clicks and seek bar drags. They then pass its result back through
 * handBack and check the preview's scene. The ruler test draws a bare RulerSeekbar instead, and
 * one crop test builds the tool straight from a scene intent.
 */
package com.dordavia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.dordavia.ui.RulerSeekbar;
import com.ralviria.slideshowmaker.zimi.R;
import com.ralviria.slideshowmaker.zimi.TestMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import android.content.DialogInterface;
import android.view.View;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;

import java.time.Duration;

import app.editor.common.FilterParams;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The scene tools: each opens on a scene and hands the edited scene back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class SceneToolsTest {

    /** A scene of one 200x100 picture. */
    public static Scene scene() throws Exception {
        // A fixed name under the app's files dir, so each call overwrites the same picture.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "scene.png");
        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect and the file keeps all 200x100
            // pixels.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Scene scene = new Scene();
        // The media refers to the picture by path, so the file must exist whenever a tool reads
        // the scene.
        scene.addMedia(new MediaObject(file.getPath()));
        return scene;
    }

    private static Intent sceneIntent(Class<? extends Activity> cls, Scene scene) {
        // The key under which a tool takes the scene and hands it back; the rotation test reads
        // its result under the same key.
        return new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("intent_extra_scene", scene);
    }

    /** The edit preview with one scene of the media, selected. */
    private static EditPreviewActivity preview(MediaObject media) throws Exception {
        java.util.ArrayList<MediaObject> list = new java.util.ArrayList<>();
        list.add(media);
        // The preview takes its media under "extra_media_list".
        return Robolectric.buildActivity(EditPreviewActivity.class,
                new Intent().putParcelableArrayListExtra("extra_media_list", list)).setup().get();
    }

    /** Taps the preview's tool and starts the screen it asks for. */
    private static <T extends Activity> T openTool(EditPreviewActivity preview, int tool, Class<T> cls) {
        preview.findViewById(tool).performClick();
        // Checks that the preview started the expected tool for a result, then builds that tool
        // from the very same intent.
        ShadowActivity.IntentForResult started = shadowOf(preview).getNextStartedActivityForResult();
        assertEquals(cls.getName(), started.intent.getComponent().getClassName());
        // visible() attaches the window, so the tool's views are laid out and have sizes for the
        // touch coordinates.
        return Robolectric.buildActivity(cls, started.intent).setup().visible().get();
    }

    /** Hands the tool's result back to the preview, as Android does. */
    private static void handBack(EditPreviewActivity preview, int requestCode, Activity tool) {
        // Calls onActivityResult directly, so the caller's requestCode must be the one the preview
        // expects for that tool.
        preview.onActivityResult(requestCode, shadowOf(tool).getResultCode(), shadowOf(tool).getResultIntent());
    }

    private static void touch(android.view.View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are equal and metaState is 0; a gesture takes several of these
        // calls in order, DOWN, then MOVE, then UP.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void aDragOnTheRulerToTwiceHandsBackTheVideoAtHalfItsLength() throws Exception {
        TestMedia.install();
        // The video is made with a length of 4000, and the time bar's max below is that length
        // halved.
        File video = TestMedia.video("DCIM/Camera", "walk.mp4", 4000);
        EditPreviewActivity preview = preview(new MediaObject(video.getPath()));
        SpeedPreviewActivity activity = openTool(preview, R.id.llPartSpeed, SpeedPreviewActivity.class);
        RulerSeekbar ruler = activity.ruler;
        // The thumb is dragged from the ruler's middle to three quarters along its track;
        // reopening shows this as progress 75, the 2x mark.
        float y = ruler.getHeight() / 2f, twice = ruler.trackRect.left + ruler.trackRect.width() * 3 / 4;
        touch(ruler, MotionEvent.ACTION_DOWN, ruler.getWidth() / 2f, y);
        touch(ruler, MotionEvent.ACTION_MOVE, twice, y);
        touch(ruler, MotionEvent.ACTION_UP, twice, y);
        // At 2x, the 4000 length plays in 2000.
        assertEquals(2000, activity.timeBar.getMax());
        activity.findViewById(R.id.btnBack).performClick();
        handBack(preview, EditPreviewActivity.REQUEST_SPEED, activity);
        // After handBack, the scene's duration shows the same halving: 2.
        assertEquals(2f, preview.scenes.get(0).getDuration(), 0.01f);
        // Opened again, the thumb stands at 2x.
        SpeedPreviewActivity again = openTool(preview, R.id.llPartSpeed, SpeedPreviewActivity.class);
        // The tool reads the scene's speed back into the thumb at progress 75.
        assertEquals(75f, again.ruler.progress, 0.01f);
    }

    /** A ruler laid out 300 px wide and drawn once. */
    private static RulerSeekbar drawnRuler(android.util.AttributeSet attrs) {
        RulerSeekbar ruler = new RulerSeekbar(RuntimeEnvironment.getApplication(), attrs);
        // EXACTLY specs fix the size at 300x80 whatever the ruler would ask for, and draw then
        // fills tickRects.
        ruler.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(80, View.MeasureSpec.EXACTLY));
        ruler.layout(0, 0, 300, 80);
        ruler.draw(new android.graphics.Canvas(Bitmap.createBitmap(300, 80, Bitmap.Config.ARGB_8888)));
        return ruler;
    }

    @Test
    public void rulerLabelsStandOnTheTallTicksAndMayBeLeftOut() {
        // six labels over four subdivisions: 26 ticks, a label and a tall tick every fifth
        RulerSeekbar ruler = drawnRuler(Robolectric.buildAttributeSet()
                .addAttribute(R.attr.rulerLabels, "@array/lookup_filters").build());
        // Six labels leave five gaps of five ticks each: 5 x 5 + 1 = 26 ticks, with the tall ones
        // at 0, 5, 10, 15, 20 and 25.
        assertEquals(26, ruler.tickRects.length);
        // Heights are checked within half a pixel: index 5 is tall, 6 is short, and the last, 25,
        // is tall again.
        assertEquals(ruler.majorTickHeight, ruler.tickRects[5].height(), 0.5f);
        assertEquals(ruler.minorTickHeight, ruler.tickRects[6].height(), 0.5f);
        assertEquals(ruler.majorTickHeight, ruler.tickRects[25].height(), 0.5f);
        // a ruler without labels still draws its ticks
        assertEquals(21, drawnRuler(null).tickRects.length);
    }

    @Test
    public void rotationStepsAndCropComeBackOnTheScene() throws Exception {
        EditPreviewActivity preview = preview(scene().getAllMedia().get(0));
        CropRotate_Activity activity = openTool(preview, R.id.llPartCrop, CropRotate_Activity.class);
        // Only the net angles are asserted: 0 after these four taps, then 90 after two more.
        activity.findViewById(R.id.btnRotate1).performClick();
        activity.findViewById(R.id.btnRotate2).performClick();
        activity.findViewById(R.id.btnRotate2).performClick();
        activity.findViewById(R.id.btnRotateMinus1).performClick();
        assertEquals(0, activity.angle);
        activity.findViewById(R.id.btnRotateMinus2).performClick();
        activity.findViewById(R.id.btnRotateMinus1).performClick();
        assertEquals(90, activity.angle);
        // Turned a quarter, the 200x100 picture stands 100x200: a drag over all of it crops it all.
        int w = activity.cropView.getWidth(), h = activity.cropView.getHeight();
        // The crop view must have a size, which visible() in openTool provides.
        assertTrue(w > 0 && h > 0);
        // One drag from the top left corner, through the middle, to the bottom right covers the
        // whole view.
        touch(activity.cropView, MotionEvent.ACTION_DOWN, 0, 0);
        touch(activity.cropView, MotionEvent.ACTION_MOVE, w / 2f, h / 2f);
        touch(activity.cropView, MotionEvent.ACTION_UP, w, h);
        activity.findViewById(R.id.ivSure).performClick();

        // The crop is kept in the turned picture's own pixels, 100 wide and 200 high, within half
        // a pixel.
        handBack(preview, EditPreviewActivity.REQUEST_CROP, activity);
        MediaObject media = preview.scenes.get(0).getAllMedia().get(0);
        assertEquals(90, media.getAngle());
        RectF crop = media.getClipRectF();
        assertEquals(0, crop.left, 0.5f);
        assertEquals(0, crop.top, 0.5f);
        assertEquals(100, crop.right, 0.5f);
        assertEquals(200, crop.bottom, 0.5f);
    }

    @Test
    public void rotationClearsTheCropAndZeroTurnsBackUpright() throws Exception {
        // Built straight from a scene intent, without the preview, so the result is read from the
        // tool itself.
        CropRotate_Activity activity = Robolectric.buildActivity(CropRotate_Activity.class,
                sceneIntent(CropRotate_Activity.class, scene())).setup().visible().get();
        // This drag sets a crop before any rotation.
        touch(activity.cropView, MotionEvent.ACTION_DOWN, 10, 10);
        touch(activity.cropView, MotionEvent.ACTION_UP, 200, 200);
        // Rotating clears that crop, and Rotate0 brings the angle back to 0, so the result has
        // neither a crop nor an angle.
        activity.findViewById(R.id.btnRotateMinus1).performClick();
        activity.findViewById(R.id.btnRotate0).performClick();
        activity.findViewById(R.id.ivSure).performClick();
        // The scene comes back under the same key it went in with.
        Scene edited = shadowOf(activity).getResultIntent().getParcelableExtra("intent_extra_scene");
        assertEquals(0, edited.getAllMedia().get(0).getAngle());
        assertEquals(null, edited.getAllMedia().get(0).getClipRectF());
    }

    /** A user's drag of a bar to the progress. */
    private static void drag(SeekBar bar, int progress) {
        // The shadow returns the listener the activity registered, so the drag reaches the
        // activity's own handler.
        SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();
        listener.onStartTrackingTouch(bar);
        // setProgress reports the change with fromUser false; the explicit call with true, between
        // the start and stop of tracking, makes the handler see a user's move.
        bar.setProgress(progress);
        listener.onProgressChanged(bar, progress, true);
        listener.onStopTrackingTouch(bar);
    }

    @Test
    public void toningValuesAreSetComparedAndResetWithConfirmation() throws Exception {
        EditPreviewActivity preview = preview(scene().getAllMedia().get(0));
        MediaFilterConfigActivity activity = openTool(preview, R.id.llPartToning, MediaFilterConfigActivity.class);
        // Bar position 75 gives brightness 0.5, and 40 gives vignette 0.4.
        drag((SeekBar) activity.findViewById(R.id.sbar_brightness), 75);
        drag((SeekBar) activity.findViewById(R.id.sbar_vignette), 40);
        // The test keeps this object and checks it again after later steps, so it relies on the
        // activity changing this same object.
        FilterParams params = activity.getFilterParams();
        assertEquals(0.5f, params.brightness, 1e-4);
        assertEquals(0.4f, params.vignette, 1e-4);
        assertEquals(65553, params.toningMode);
        // Setting a value ticks its check box.
        assertTrue(activity.configFragment.brightnessCheck.isChecked());

        // Compare: held, the scene shows untoned; let go, the values come back after 200 ms.
        View diff = activity.findViewById(R.id.btnDiff);
        touch(diff, MotionEvent.ACTION_DOWN, 1, 1);
        // NaN marks an unset value and toningMode -1 marks no toning, and the hint shows while the
        // button is held.
        assertTrue(Float.isNaN(params.brightness));
        assertEquals(-1, params.toningMode);
        assertEquals(View.VISIBLE, activity.hintText.getVisibility());
        touch(diff, MotionEvent.ACTION_UP, 1, 1);
        // 250 ms of looper time passes the 200 ms delay before the values return.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        assertEquals(0.5f, params.brightness, 1e-4);
        assertEquals(65553, params.toningMode);
        assertEquals(View.GONE, activity.hintText.getVisibility());

        // Reset asks first: cancel keeps the values, confirm clears them.
        activity.findViewById(R.id.reset).performClick();
        AlertDialog dialog = (AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Cancel leaves brightness at 0.5.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling lets the dialog's click handling finish before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0.5f, params.brightness, 1e-4);
        activity.findViewById(R.id.reset).performClick();
        dialog = (AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Confirming resets every value to NaN and unticks the box.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Float.isNaN(params.brightness));
        assertTrue(Float.isNaN(params.vignette));
        assertEquals(false, activity.configFragment.brightnessCheck.isChecked());

        // After the reset only contrast is set; bar position 50 gives a contrast of 2.
        drag((SeekBar) activity.findViewById(R.id.sbar_contrast), 50);
        activity.findViewById(R.id.ivSure).performClick();
        handBack(preview, EditPreviewActivity.REQUEST_TONING, activity);
        // The preview keeps toning per scene, keyed by the selected scene.
        FilterParams back = preview.toning.get(preview.selectedScene);
        assertEquals(2f, back.contrast, 1e-4);
        assertTrue(Float.isNaN(back.brightness));
        // Opened again, the scene's toning shows.
        MediaFilterConfigActivity again = openTool(preview, R.id.llPartToning, MediaFilterConfigActivity.class);
        // The tool opens with the stored contrast and its box ticked.
        assertEquals(2f, again.getFilterParams().contrast, 1e-4);
        assertTrue(again.configFragment.contrastCheck.isChecked());
    }
}
