/*
 * Covers the video editor screen: its launch from the edit preview's next button, export with
 * completion and cancellation, drafts saved to the draft database, the leave prompt, and play,
 * pause and the question shown when the preview is tapped midway. setUp installs test media, drops
 * the draft database helper, clears the shared TimelineModel singleton and builds two
 * single-picture scenes, which open() hands to VideoEditActivity.start. The draft tests read the
 * draftInfo table directly; each row's _data column holds a DraftInfo parcel in Base64.
 */
package com.dordavia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.alvaza.VirtualVideo;
import com.alvaza.models.Scene;
import com.ralviria.slideshowmaker.zimi.MainLooper;
import com.ralviria.slideshowmaker.zimi.R;
import com.ralviria.slideshowmaker.zimi.TestMedia;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

import app.editor.TimelineModel;
import app.editor.db.DraftDatabase;
import app.editor.model.CaptionClip;
import app.editor.model.MediaClip;
import app.editor.model.WatermarkClip;
import com.alvaza.models.caption.CaptionLiteObject;
import app.editor.model.DraftInfo;
import f.h.a.c.PathUtils;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class VideoEditActivityTest {

    private ArrayList<Scene> scenes;

    @Before
    public void setUp() throws Exception {
        TestMedia.install();
        // The database helper and TimelineModel are process-wide singletons, so they are reset
        // here to keep one test's drafts and timeline items out of the next.
        DraftDatabase.getInstance().helper = null;
        TimelineModel.mInstance.clear();
        scenes = new ArrayList<>();
        for (String name : new String[]{"one.jpg", "two.png"}) {
            // Each scene holds one 640 by 480 picture; the editor gives the two scenes a 6000 ms
            // duration, as the tests check.
            Scene scene = VirtualVideo.createScene();
            scene.addMedia(TestMedia.picture("DCIM/Camera", name, 640, 480, Color.BLUE).getPath());
            scenes.add(scene);
        }
    }

    /** The editor as the edit preview's "next" opens it: with the scenes, for a result. */
    private VideoEditActivity open() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // start() launches for a result; the test builds the editor from the recorded intent and
        // idles the main looper so posted setup work runs.
        VideoEditActivity.start(caller, scenes, 3);
        Intent intent = shadowOf(caller).getNextStartedActivityForResult().intent;
        VideoEditActivity editor = Robolectric.buildActivity(VideoEditActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return editor;
    }

    /**
     * Returns the latest dialog only when it is showing and holds btnViewVideo, and null
     * otherwise, so runUntil can poll until export has finished.
     */
    private static Dialog exportFinished() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.btnViewVideo) != null ? dialog : null;
    }

    @Test
    public void editPreviewNextOpensTheEditorAndHandsItsResultUp() {
        Intent picked = new Intent(RuntimeEnvironment.getApplication(), EditPreviewActivity.class);
        ArrayList<com.alvaza.models.MediaObject> media = new ArrayList<>();
        for (Scene scene : scenes) {
            media.add(scene.getAllMedia().get(0));
        }
        // The edit preview gets the first media of each scene under the picker's key.
        picked.putParcelableArrayListExtra("extra_media_list", media);
        EditPreviewActivity preview = Robolectric.buildActivity(EditPreviewActivity.class, picked).setup().get();

        // Next passes the scenes under "intent_extra_scene" in their original order.
        preview.findViewById(R.id.btnRight).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult next = shadowOf(preview).getNextStartedActivityForResult();
        assertEquals(VideoEditActivity.class.getName(), next.intent.getComponent().getClassName());
        ArrayList<Scene> handed = next.intent.getParcelableArrayListExtra("intent_extra_scene");
        assertEquals(2, handed.size());
        assertEquals(media.get(1).getMediaPath(), handed.get(1).getAllMedia().get(0).getMediaPath());

        // An OK result from the editor finishes the preview and passes "edit_result" up unchanged.
        shadowOf(preview).receiveResult(next.intent, Activity.RESULT_OK, new Intent().putExtra("edit_result", "/v.mp4"));
        assertTrue(preview.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(preview).getResultCode());
        assertEquals("/v.mp4", shadowOf(preview).getResultIntent().getStringExtra("edit_result"));
    }

    @Test
    public void exportHandsThePathBackAndOpensTheVideo() throws Exception {
        VideoEditActivity editor = open();
        editor.findViewById(R.id.btnExport).performClick();
        assertTrue(editor.exportDialog.isShowing());
        // Export runs asynchronously; the wait ends when the finished dialog appears.
        MainLooper.runUntil(() -> exportFinished() != null);

        // View video sets RESULT_OK with outputPath, opens VideoPreviewActivity on that path and
        // finishes the editor; the file lies in the download folder.
        exportFinished().findViewById(R.id.btnViewVideo).performClick();

        assertTrue(new File(editor.outputPath).isFile());
        assertEquals(new File(PathUtils.getDownloadDir(editor)), new File(editor.outputPath).getParentFile());
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        assertEquals(editor.outputPath, shadowOf(editor).getResultIntent().getStringExtra("edit_result"));
        Intent opened = shadowOf(editor).getNextStartedActivity();
        assertEquals(VideoPreviewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(editor.outputPath, opened.getStringExtra("action_path"));
        assertTrue(editor.isFinishing());
    }

    @Test
    public void cancelledExportLeavesNoVideo() throws Exception {
        VideoEditActivity editor = open();
        editor.findViewById(R.id.btnExport).performClick();
        // Cancelling right after the start must hide the dialog, leave no file and no finished
        // dialog, show export_canceled and keep the editor open.
        editor.exportDialog.findViewById(R.id.ivCancelExport).performClick();
        MainLooper.runUntil(() -> !editor.exportDialog.isShowing());

        assertFalse(editor.exportDialog.isShowing());
        assertFalse(new File(editor.outputPath).exists());
        assertNull(exportFinished());
        assertEquals(editor.getString(R.string.export_canceled), ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
    }

    /**
     * Counts the saved drafts; the helper has to be set again by then.
     */
    private static int rows() {
        try (Cursor c = DraftDatabase.getInstance().helper.getReadableDatabase()
                .rawQuery("SELECT _data FROM draftInfo", null)) {
            return c.getCount();
        }
    }

    /**
     * The newest row by _id, decoded from its Base64 parcel.
     */
    private static DraftInfo lastDraft() {
        try (Cursor c = DraftDatabase.getInstance().helper.getReadableDatabase()
                .rawQuery("SELECT _data FROM draftInfo ORDER BY _id DESC", null)) {
            assertTrue(c.moveToFirst());
            return PathUtils.parcelableFromBase64(c.getString(0), DraftInfo.CREATOR);
        }
    }

    @Test
    public void aDraftRowHoldsTheScenes() throws Exception {
        VideoEditActivity editor = open();
        editor.findViewById(R.id.btnDraft).performClick();
        // Saving runs asynchronously, so the test waits for the draft_saved toast.
        MainLooper.runUntil(() -> editor.getString(R.string.draft_saved).equals(ShadowToast.getTextOfLatestToast()));

        assertEquals(1, rows());
        DraftInfo draft = lastDraft();
        // One clip per scene in order, a 6 s duration, and a cover file inside the draft's folder.
        assertEquals(2, draft.clips.size());
        assertEquals(scenes.get(1).getAllMedia().get(0).getMediaPath(),
                draft.clips.get(1).getAllMedia().get(0).getMediaPath());
        assertEquals(6f, draft.duration, 0.01f);
        assertTrue(new File(draft.coverPath).isFile());
        assertTrue(draft.coverPath.startsWith(draft.draftDir));
        assertFalse(editor.isFinishing());
    }

    @Test
    public void aDraftMovesTheTimelinePicturesIntoItsFolderAndKeepsThemThere() throws Exception {
        VideoEditActivity editor = open();
        // A caption, a watermark and an overlay, each from its own picture in the camera folder,
        // give the draft three timeline pictures to move.
        CaptionClip caption = new CaptionClip();
        caption.endTime = 1000;
        caption.media = new CaptionLiteObject(TestMedia.picture("DCIM/Camera", "caption.png", 20, 20, Color.RED).getPath());
        TimelineModel.mInstance.captions.add(caption);
        WatermarkClip mark = new WatermarkClip();
        mark.endTime = 1000;
        mark.media = new CaptionLiteObject(TestMedia.picture("DCIM/Camera", "mark.png", 20, 20, Color.RED).getPath());
        TimelineModel.mInstance.watermarks.add(mark);
        com.alvaza.models.MediaObject overlay = new com.alvaza.models.MediaObject(
                TestMedia.picture("DCIM/Camera", "overlay.png", 20, 20, Color.RED).getPath());
        overlay.setTimelineRange(0f, 1f);
        TimelineModel.mInstance.mediaObjects.add(new MediaClip(overlay, overlay.getMediaPath()));

        editor.findViewById(R.id.btnDraft).performClick();
        MainLooper.runUntil(() -> editor.getString(R.string.draft_saved).equals(ShadowToast.getTextOfLatestToast()));

        // After saving, each item points to the same file name inside draftDir, and the file
        // exists there.
        String dir = lastDraft().draftDir;
        assertEquals(new File(dir, "caption.png").getPath(), caption.media.getPath());
        assertEquals(new File(dir, "mark.png").getPath(), mark.media.getPath());
        assertEquals(new File(dir, "overlay.png").getPath(),
                TimelineModel.mInstance.mediaObjects.get(0).mediaObject.getMediaPath());
        assertTrue(new File(caption.media.getPath()).isFile());
    }

    @Test
    public void aPictureLaidTwiceOnTheCollageKeepsBothItemsInTheDraft() throws Exception {
        VideoEditActivity editor = open();
        String picture = TestMedia.picture("DCIM/Camera", "twice.png", 20, 20, Color.RED).getPath();
        // The same picture file is laid on the collage as two separate overlay clips.
        for (int i = 0; i < 2; i++) {
            com.alvaza.models.MediaObject overlay = new com.alvaza.models.MediaObject(picture);
            overlay.setTimelineRange(0f, 1f);
            TimelineModel.mInstance.mediaObjects.add(new MediaClip(overlay, picture));
        }

        editor.findViewById(R.id.btnDraft).performClick();
        MainLooper.runUntil(() -> editor.getString(R.string.draft_saved).equals(ShadowToast.getTextOfLatestToast()));

        // The first clip points into the draft folder, and the second keeps its media object after
        // the shared file has moved.
        assertEquals(new File(lastDraft().draftDir, "twice.png").getPath(),
                TimelineModel.mInstance.mediaObjects.get(0).mediaObject.getMediaPath());
        assertNotNull(TimelineModel.mInstance.mediaObjects.get(1).mediaObject);
    }

    @Test
    public void leavingAsksToSave() throws Exception {
        VideoEditActivity editor = open();
        // The back icon asks first; the positive answer saves a draft and then finishes with
        // RESULT_CANCELED.
        editor.findViewById(R.id.ivBack).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertFalse(editor.isFinishing());

        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        MainLooper.runUntil(editor::isFinishing);

        assertTrue(editor.isFinishing());
        assertEquals(1, rows());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(editor).getResultCode());
    }

    @Test
    public void leavingWithoutSavingWritesNoDraft() {
        VideoEditActivity editor = open();
        // Back asks the same question; the negative answer finishes without writing a row.
        editor.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(editor.isFinishing());
        assertEquals(0, rows());
    }

    @Test
    public void playPausesAndTappingThePreviewMidwayAsksToContinue() {
        VideoEditActivity editor = open();
        // 6000 ms is the total the editor computes for the two scenes.
        assertEquals(6000, editor.durationMs);
        editor.findViewById(R.id.btnPlay).performClick();
        assertTrue(editor.playerView.isPlaying());
        editor.findViewById(R.id.btnPlay).performClick();
        assertFalse(editor.playerView.isPlaying());

        // Puts the seek bar, the player and effectSetting.position at the midpoint, 3000 ms or 3
        // s; a tap then asks whether to continue, and the negative answer plays again from 0.
        editor.seekBar.setProgress(3000);
        editor.playerView.seekTo(3000, 1);
        editor.effectSetting.position = 3f;
        editor.playerView.performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertNotNull(ask);
        assertTrue(ask.isShowing());
        ((AlertDialog) ask).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(editor.playerView.isPlaying());
        assertEquals(0f, editor.playerView.getCurrentPosition(), 0.2f);
    }
}
