/*
 * Exercises the template preview screen with packages built on disk instead of downloaded.
 * template() writes a config.json with three 2 s picture layers and one text layer, picture()
 * writes small PNG files, and open() launches the preview through launchPreview and waits until
 * its slot list is filled. The tests then tap slots and feed back by hand the results of the text
 * editor, the media picker and the speed screen. They also check the export flow with its purchase
 * check, a failed export, the back prompt, and a package without a config. FileProvider's static
 * cache is cleared around every test because each test has its own storage folders.
 */
package com.dordavia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.alvaza.models.MediaObject;
import com.ralviria.slideshowmaker.zimi.MainLooper;
import com.ralviria.slideshowmaker.zimi.R;
import com.ralviria.slideshowmaker.zimi.TestMedia;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;

import app.editor.model.ClipTaskInfo;
import app.editor.model.ae.AETemplateInfo;

/**
 * Native graphics mode makes Bitmap.compress in picture() produce real PNG data.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Template_PreviewActivityTest {

    /**
     * FileProvider keeps the storage folders of the first test that shared a file; each test has its
     * own, so they are looked up again.
     */
    @Before
    @After
    public void forgetSharedFolders() throws Exception {
        // sCache is a private static field, reached by reflection; getDeclaredField throws
        // NoSuchFieldException if the library has no field by that name.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** A template package in the form the detail screen unpacks: three 2 s pictures and a text. */
    static AETemplateInfo template() throws IOException {
        // Every call shares one "template" folder in the cache directory, so each call rewrites
        // the same config.json.
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "template");
        dir.mkdirs();
        try (FileWriter out = new FileWriter(new File(dir, "config.json"))) {
            // The three picture layers run back to back at 0, 2 and 4 s, so 3 × 2 s = 6 s, the
            // declared duration; the text layer covers all 6 s. The preview lists them as four
            // slots, with the text at index 3.
            out.write("{\"name\": \"Balloons\", \"width\": 720, \"height\": 1280, \"duration\": 6.0, \"layers\": ["
                    + "{\"name\": \"pic_1\", \"type\": \"image\", \"start\": 0.0, \"duration\": 2.0},"
                    + "{\"name\": \"pic_2\", \"type\": \"image\", \"start\": 2.0, \"duration\": 2.0},"
                    + "{\"name\": \"pic_3\", \"type\": \"image\", \"start\": 4.0, \"duration\": 2.0},"
                    + "{\"name\": \"text_1\", \"type\": \"text\", \"text\": \"Happy day\", \"start\": 0.0, \"duration\": 6.0}]}");
        }
        AETemplateInfo info = new AETemplateInfo();
        info.name = "Balloons";
        // The preview reads the package from dataPath; no URL is set on this template.
        info.dataPath = dir.getPath();
        return info;
    }

    static MediaObject picture(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 64 by 48 bitmap saved as PNG, which is lossless, so the quality of 100 has no
            // effect.
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return new MediaObject(file.getPath());
    }

    /** The preview as the detail screen opens it for request 600, once the template has loaded. */
    private static Template_PreviewActivity open(Activity caller, int pictures) throws Exception {
        // As on a phone, the public folders are in the shared storage.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // With fewer pictures than the template's three picture layers, the later picture slots
        // stay empty.
        ArrayList<MediaObject> media = new ArrayList<>();
        for (int i = 1; i <= pictures; i++) {
            media.add(picture("pic" + i + ".png"));
        }
        // Request 600 is the code the detail screen uses for the preview.
        Template_PreviewActivity.launchPreview(caller, template(), media, "Birthday", 600);
        // launchPreview starts the preview for a result; the test takes the recorded intent and
        // builds the activity itself.
        Intent intent = shadowOf(caller).getNextStartedActivityForResult().intent;
        Template_PreviewActivity preview = Robolectric.buildActivity(Template_PreviewActivity.class, intent).setup().get();
        // The slot list is filled asynchronously, so the test waits until it has items.
        MainLooper.runUntil(() -> !preview.adapterHolder.items.isEmpty());
        return preview;
    }

    private static void tapSlot(Template_PreviewActivity preview, int position) {
        RecyclerView slots = preview.findViewById(R.id.rvSlots);
        // A measure spec of 0 means UNSPECIFIED with size 0; the 2000 by 300 layout is wide enough
        // to bind every slot, so the holder lookup below does not return null.
        slots.measure(0, 0);
        slots.layout(0, 0, 2000, 300);
        slots.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void fillsPlaysExportsAndHandsTheVideoBack() throws Exception {
        // The detail screen's picker result (601) opens the preview, which hands its video back (600).
        AETemplateInfo info = template();
        // The detail screen gets a local file URI for its preview video.
        info.videoUrl = new File(info.dataPath, "preview.mp4").toURI().toString();
        ArrayList<AETemplateInfo> list = new ArrayList<>();
        list.add(info);
        Template_DetailActivity caller = Robolectric.buildActivity(Template_DetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), Template_DetailActivity.class)
                        .putParcelableArrayListExtra("param_ae_list", list)).setup().get();
        // Set by hand because no download ran; the 601 result below relies on it to launch the
        // preview.
        caller.selectedTemplate = info;
        ArrayList<MediaObject> picked = new ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            picked.add(picture("pic" + i + ".png"));
        }
        // Calling onActivityResult directly plays the picker's return with three pictures; the
        // detail screen must answer by starting the preview for 600.
        caller.onActivityResult(601, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("extra_media_list", picked));
        org.robolectric.shadows.ShadowActivity.IntentForResult previewRequest = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(600, previewRequest.requestCode);
        // Same public-folder setup as open(), done before export writes under it.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        Template_PreviewActivity preview = Robolectric.buildActivity(Template_PreviewActivity.class, previewRequest.intent).setup().get();
        MainLooper.runUntil(() -> !preview.adapterHolder.items.isEmpty());

        // Three picture slots and then the text at index 3; the 6 s duration is the three 2 s
        // pictures played end to end.
        assertEquals(4, preview.adapterHolder.items.size());
        assertEquals(ClipTaskInfo.Type.TEXT, preview.adapterHolder.getItem(3).type);
        assertTrue(preview.player.isPlaying());
        assertEquals(6f, preview.player.getDuration(), 0.01f);

        // The purchase check: unpaid, nothing is exported; the test itself stands behind it.
        preview.findViewById(R.id.btnExport).performClick();
        // Unpaid, export only shows purchase_unpaid and opens no dialog.
        assertEquals(preview.getString(R.string.purchase_unpaid), ShadowToast.getTextOfLatestToast());
        assertEquals(null, ShadowDialog.getLatestDialog());
        // Setting premium on the loaded template config is what lets the second press export.
        preview.templateConfig.premium = true;
        preview.findViewById(R.id.btnExport).performClick();
        // Export runs off the main thread; the wait ends when the dialog holding the share button
        // appears.
        MainLooper.runUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.btnShareResult) != null);
        Dialog shareResult = ShadowDialog.getLatestDialog();
        shareResult.findViewById(R.id.btnShareResult).performClick();

        // Sharing sets RESULT_OK with the video path under "edit_result", finishes the preview,
        // and the file exists at that path.
        String path = shadowOf(preview).getResultIntent().getStringExtra("edit_result");
        assertEquals(Activity.RESULT_OK, shadowOf(preview).getResultCode());
        assertTrue(preview.isFinishing());
        assertTrue(new File(path).isFile());
        // Started last to first: the video opened, then the share chooser.
        Intent opened = shadowOf(preview).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(preview).getNextStartedActivity().getAction());
        assertEquals(VideoPreviewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(path, opened.getStringExtra("action_path"));
        // Forwarding the preview's result to the caller as request 600 makes the caller set its
        // own result with the same path.
        shadowOf(caller).receiveResult(previewRequest.intent, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
        assertEquals(path, shadowOf(caller).getResultIntent().getStringExtra("edit_result"));
    }

    @Test
    public void anEditedTextComesBackIntoItsSlot() throws Exception {
        // A plain Activity is enough as caller, since only the launch intent it records is used.
        Template_PreviewActivity preview = open(Robolectric.buildActivity(Activity.class).setup().get(), 3);

        // Slot 3 is the text layer; tapping it must open the text editor with request 21.
        tapSlot(preview, 3);
        org.robolectric.shadows.ShadowActivity.IntentForResult request = shadowOf(preview).getNextStartedActivityForResult();
        assertEquals(21, request.requestCode);
        Template_TextActivity text = Robolectric.buildActivity(Template_TextActivity.class, request.intent).setup().get();
        EditText editor = text.findViewById(R.id.etText);
        // The editor shows the template's default text from config.json as its hint.
        assertEquals("Happy day", editor.getHint().toString());
        editor.setText("Happy birthday, Ana");
        text.findViewById(R.id.btnDone).performClick();
        // Feeding the text screen's result back stores the new text in slot 3.
        shadowOf(preview).receiveResult(request.intent, shadowOf(text).getResultCode(), shadowOf(text).getResultIntent());

        assertEquals("Happy birthday, Ana", preview.adapterHolder.getItem(3).text);
        RecyclerView slots = preview.findViewById(R.id.rvSlots);
        // Laying the list out again lets it bind the changed item before its label is read.
        slots.layout(0, 0, 2000, 300);
        TextView label = slots.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.tvSlot);
        assertEquals("Happy birthday, Ana", label.getText().toString());
    }

    @Test
    public void anEmptySlotOpensThePickerForItsKindAndTakesThePick() throws Exception {
        Template_PreviewActivity preview = open(Robolectric.buildActivity(Activity.class).setup().get(), 2);
        // With two pictures, slot 2 stays empty and only the two filled 2 s slots count, giving 4
        // s.
        assertEquals(null, preview.adapterHolder.getItem(2).media);
        assertEquals(4f, preview.player.getDuration(), 0.01f);

        tapSlot(preview, 2);
        org.robolectric.shadows.ShadowActivity.IntentForResult request = shadowOf(preview).getNextStartedActivityForResult();
        assertEquals(Select_MediaActivity.class.getName(), request.intent.getComponent().getClassName());
        // An empty picture slot opens the picker with request 10, asking for exactly one picture
        // and no videos.
        assertEquals(10, request.requestCode);
        assertEquals(1, request.intent.getIntExtra("picture_count", 0));
        assertEquals(0, request.intent.getIntExtra("video_count", -1));

        ArrayList<MediaObject> picked = new ArrayList<>();
        picked.add(picture("picked.png"));
        // The picked picture goes back as the picker's result; the slot list is rebuilt
        // asynchronously, so the test waits for four items again.
        shadowOf(preview).receiveResult(request.intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("extra_media_list", picked));
        MainLooper.runUntil(() -> preview.adapterHolder.items.size() == 4);

        ClipTaskInfo slot = preview.adapterHolder.getItem(2);
        assertEquals(picked.get(0).getMediaPath(), slot.media.getMediaPath());
        // The slot takes the picked path and gets a thumbnail file, loading is hidden, and the
        // duration returns to 3 × 2 s = 6 s.
        assertTrue(new File(slot.thumbnailPath).isFile());
        assertFalse(preview.loadingView.isShown());
        assertEquals(6f, preview.player.getDuration(), 0.01f);
    }

    @Test
    public void aPictureSlotHoldingAVideoOffersReplaceAndSpeed() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<MediaObject> media = new ArrayList<>();
        // install() must run before TestMedia.video creates the clip.
        TestMedia.install();
        // A single video is the only media, so slot 0, a picture layer, holds a video.
        media.add(new MediaObject(TestMedia.video("DCIM/Camera", "walk.mp4", 3000).getPath()));
        Template_PreviewActivity.launchPreview(caller, template(), media, "Birthday", 600);
        Template_PreviewActivity preview = Robolectric.buildActivity(Template_PreviewActivity.class,
                shadowOf(caller).getNextStartedActivityForResult().intent).setup().get();
        MainLooper.runUntil(() -> !preview.adapterHolder.items.isEmpty());

        tapSlot(preview, 0);
        // A video in a picture slot opens a list dialog; item 0 opens the picker with request 10
        // for one picture.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        org.robolectric.shadows.ShadowActivity.IntentForResult request = shadowOf(preview).getNextStartedActivityForResult();
        assertEquals(10, request.requestCode);
        assertEquals(1, request.intent.getIntExtra("picture_count", 0));

        // the speed item plays the clip and hands it back to its slot
        tapSlot(preview, 0);
        // Item 1 opens SpeedPreviewActivity for the clip.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        request = shadowOf(preview).getNextStartedActivityForResult();
        assertEquals(SpeedPreviewActivity.class.getName(), request.intent.getComponent().getClassName());
        SpeedPreviewActivity speed = Robolectric.buildActivity(SpeedPreviewActivity.class, request.intent).setup().get();
        // Back on the speed screen sets its result; fed to the preview, it shows loading while the
        // slots are rebuilt, and slot 0 keeps the same clip.
        speed.onBackPressed();
        shadowOf(preview).receiveResult(request.intent, shadowOf(speed).getResultCode(), shadowOf(speed).getResultIntent());
        assertTrue(preview.loadingView.isShown());
        MainLooper.runUntil(() -> preview.adapterHolder.items.size() == 4 && !preview.loadingView.isShown());
        assertEquals(media.get(0).getMediaPath(), preview.adapterHolder.getItem(0).media.getMediaPath());
    }

    @Test
    public void aFailedExportLeavesThePreviewUsable() throws Exception {
        Template_PreviewActivity preview = open(Robolectric.buildActivity(Activity.class).setup().get(), 3);
        // The app's video folder cannot be made: a file stands in its place.
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                preview.getString(R.string.app_name));
        // Creating a plain file at the folder's path keeps the export from making that folder.
        folder.getParentFile().mkdirs();
        folder.createNewFile();

        preview.templateConfig.premium = true;
        preview.findViewById(R.id.btnExport).performClick();
        // A failed export is reported by a toast, so the test waits for one.
        MainLooper.runUntil(() -> ShadowToast.getLatestToast() != null);

        assertEquals(preview.getString(R.string.preview_export_failed), ShadowToast.getTextOfLatestToast());
        // After the failure the progress dialog is closed, the preview stays open and its player
        // can start again.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(preview.isFinishing());
        preview.player.start();
        assertTrue(preview.player.isPlaying());
    }

    @Test
    public void backAsksBeforeLeaving() throws Exception {
        Template_PreviewActivity preview = open(Robolectric.buildActivity(Activity.class).setup().get(), 3);

        // The back button asks first; the negative answer keeps the preview, and idling runs the
        // queued dialog callbacks.
        preview.findViewById(R.id.btnLeft).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(preview.isFinishing());

        preview.findViewById(R.id.btnLeft).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(preview.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(preview).getResultCode());
    }

    @Test
    public void aPackageThatCannotBeReadClosesThePreview() throws Exception {
        AETemplateInfo info = template();
        // Without config.json the package cannot be read; the intent passes the template under
        // "template" directly, without launchPreview.
        new File(info.dataPath, "config.json").delete();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Template_PreviewActivity.class)
                .putExtra("template", info);
        Template_PreviewActivity preview = Robolectric.buildActivity(Template_PreviewActivity.class, intent).setup().get();
        // The load fails asynchronously, so the test waits until the preview finishes itself.
        MainLooper.runUntil(preview::isFinishing);

        assertTrue(preview.isFinishing());
        assertEquals(preview.getString(R.string.ae_template_error), ShadowToast.getTextOfLatestToast());
        // adapterHolder still exists after the failed load.
        assertNotNull(preview.adapterHolder);
    }
}
