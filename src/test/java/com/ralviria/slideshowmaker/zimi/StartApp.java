package com.ralviria.slideshowmaker.zimi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvaza.VirtualVideo;
import com.alvaza.models.Scene;
import com.dordavia.Template_DetailActivity;
import com.dordavia.VideoEditActivity;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.ralviria.slideshowmaker.zimi.Data.Glob;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.gallery.ui.list.CategoryAdapter;
import app.video.player.ExportProgressDialog;
import appserver.LoopbackServer;
import appserver.PromoServer;
import appserver.TemplateServer;

/**
 * Starts the app as Android does, under Robolectric: `mvn -q test -Dtest=StartApp` (see README).
 * It starts the replacement servers, points the app's settings at them, launches the manifest's
 * launcher activity, grants its permission request as a user would, and lets the app's own timers
 * and intents run; for each screen it prints the name and visible texts and saves
 * target/screens/N-Name.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class StartApp {

    private static final File SCREENS = new File("target/screens");
    /** The password that stubs/appserver/files/template.zip is encrypted with. */
    static final String TEMPLATE_PASSWORD = "slideshow-zip-2026";

    @Test
    public void start() throws Exception {
        TemplateServer templates = new TemplateServer(LoopbackServer.DATA_DIR, 0);
        PromoServer promo = new PromoServer(LoopbackServer.DATA_DIR, 0);
        try {
            // The app's settings: Remote Config's links to the template server, the promo server's address,
            // and the music list (no server of its own) on the loopback too.
            File settings = new File("target/remote_config.properties");
            try (FileWriter out = new FileWriter(settings)) {
                out.write("token_link=" + templates.url("token/") + "\n"
                        + "cat_link=" + templates.url("catlist/") + "\n"
                        + "data_link=" + templates.url("videomaker/") + "\n"
                        + "zip_password=" + TEMPLATE_PASSWORD + "\n");
            }
            System.setProperty(FirebaseRemoteConfig.SETTINGS_FILE_PROPERTY, settings.getPath());
            Glob.More_Url = promo.url("");
            Glob.API_MUSIC = templates.url("audiostatus");

            String pkg = RuntimeEnvironment.getApplication().getPackageName();
            Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
            SCREENS.mkdirs();
            int n = 1;
            Activity activity = null;
            for (; intent != null && n <= 5; n++) {
                activity = open(n, intent);
                intent = run(activity);
            }
            // From home, a user's taps: a category tab, My creations, then Settings and its More apps.
            MainActivity home = (MainActivity) activity;
            System.out.println("tap: the second category tab");
            home.categoryTabList.findViewHolderForAdapterPosition(1).itemView.performClick();
            open(n++, shadowOf(home).getNextStartedActivity());
            tourTemplate(n++, home);
            System.out.println("tap: My creations");
            home.findViewById(R.id.my_creation).performClick();
            open(n++, shadowOf(home).getNextStartedActivity());
            System.out.println("tap: Settings");
            home.findViewById(R.id.settings).performClick();
            Activity settingsScreen = open(n++, shadowOf(home).getNextStartedActivity());
            System.out.println("tap: More apps");
            settingsScreen.findViewById(R.id.ll_more).performClick();
            open(n++, shadowOf(settingsScreen).getNextStartedActivity());
            n = tourEditor(n, home);
        } finally {
            templates.stop();
            promo.stop();
        }
    }

    /**
     * From home, taps the first template of a template row: the detail screen opens through the app's own
     * intent; then "use": the package downloads from the template server with progress and opens.
     *
     * @return the next screen's intent (media selection for the template's pictures)
     */
    private static Intent tourTemplate(int n, MainActivity home) throws Exception {
        RecyclerView row = null;
        for (int i = 0; row == null || row.findViewHolderForAdapterPosition(0) == null; i++) {
            row = ((CategoryAdapter.CategoryHolder) home.categoryList.findViewHolderForAdapterPosition(i)).templateList;
        }
        System.out.println("tap: the first template of a template row");
        row.findViewHolderForAdapterPosition(0).itemView.performClick();
        Template_DetailActivity detail = (Template_DetailActivity) open(n, shadowOf(home).getNextStartedActivity());
        System.out.println("tap: " + ((TextView) detail.findViewById(R.id.btnPreview)).getText());
        detail.findViewById(R.id.btnPreview).performClick();
        ExportProgressDialog dialog = detail.downloadDialog;
        int shown = -1;
        for (int i = 0; i < 200 && (detail.downloadDialog != null || shown < dialog.progress); i++) {
            if (dialog.progress != shown) {
                shown = dialog.progress;
                System.out.println("  dialog: " + dialog.messageView.getText() + " " + dialog.percentText.getText());
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        Intent next = shadowOf(detail).getNextStartedActivity();
        System.out.println("  opened into " + detail.selectedTemplate.dataPath + ", next: " + next.getComponent().getShortClassName());
        return next;
    }

    /**
     * The video editor, opened with the scenes that the edit preview's "next" hands it: play, pause,
     * save a draft, export, the export-finished dialog's button (the video opens), then My creations.
     */
    private static int tourEditor(int n, MainActivity home) throws Exception {
        ArrayList<Scene> scenes = new ArrayList<>();
        int[] colors = {Color.RED, Color.GREEN, Color.BLUE};
        for (int i = 0; i < colors.length; i++) {
            File picture = new File(home.getExternalFilesDir(null), "scene" + i + ".png");
            Bitmap bitmap = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(colors[i]);
            try (FileOutputStream out = new FileOutputStream(picture)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            Scene scene = VirtualVideo.createScene();
            scene.addMedia(picture.getPath());
            scenes.add(scene);
        }
        System.out.println("next (edit preview): the video editor with " + scenes.size() + " scenes");
        VideoEditActivity.start(home, scenes, 3);
        VideoEditActivity editor = (VideoEditActivity) open(n++, shadowOf(home).getNextStartedActivity());
        System.out.println("tap: Play");
        editor.findViewById(R.id.btnPlay).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        System.out.println("tap: Pause");
        editor.findViewById(R.id.btnPlay).performClick();
        show(n++, editor);
        System.out.println("tap: Save draft");
        editor.findViewById(R.id.btnDraft).performClick();
        String saved = editor.getString(R.string.draft_saved);
        MainLooper.runUntil(() -> saved.equals(ShadowToast.getTextOfLatestToast()));
        System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
        System.out.println("tap: Export");
        editor.findViewById(R.id.btnExport).performClick();
        MainLooper.runUntil(() -> !editor.exportDialog.isShowing());
        Dialog finished = ShadowDialog.getLatestDialog();
        List<String> texts = new ArrayList<>();
        collect(finished.getWindow().getDecorView(), texts);
        System.out.println("Dialog: " + texts);
        System.out.println("tap: View video");
        finished.findViewById(R.id.btnViewVideo).performClick();
        System.out.println("  edit_result: " + shadowOf(editor).getResultIntent().getStringExtra("edit_result"));
        open(n++, shadowOf(editor).getNextStartedActivity());
        System.out.println("tap: My creations");
        home.findViewById(R.id.my_creation).performClick();
        open(n++, shadowOf(home).getNextStartedActivity());
        return n;
    }

    /** Starts the screen that the intent names, lets it settle and shows it. */
    private static Activity open(int n, Intent intent) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        settle(activity);
        show(n, activity);
        return activity;
    }

    /** Runs the app's timers and answers its permission requests until it starts another screen. */
    private static Intent run(Activity activity) throws InterruptedException {
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.PermissionsRequest answered = null;
        for (int i = 0; i < 200; i++) {
            ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
            if (request != null && request != answered) {
                answered = request;
                System.out.println("  permission request " + String.join(", ", request.requestedPermissions) + ": granted");
                shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
                int[] results = new int[request.requestedPermissions.length];
                activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
            }
            Intent next = shadow.getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                return next;
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return null;
    }

    /** Lets the screen's loads finish: until its views and texts stay the same for two seconds (20 s at most). */
    private static void settle(Activity activity) throws InterruptedException {
        String last = "";
        int same = 0;
        for (int i = 0; i < 200 && same < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            List<String> texts = new ArrayList<>();
            int views = collect(activity.getWindow().getDecorView(), texts);
            String now = views + " " + texts;
            same = now.equals(last) ? same + 1 : 0;
            last = now;
        }
    }

    private static int collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return 0;
        }
        int views = 1;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                views += collect(group.getChildAt(i), texts);
            }
        }
        return views;
    }

    private static void show(int n, Activity activity) throws IOException {
        String name = activity.getClass().getSimpleName();
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println("Screen " + n + ": " + name);
        for (String text : texts) {
            System.out.println("  " + text);
        }
        if (texts.isEmpty()) {
            System.out.println("  (no visible text)");
        }
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File(SCREENS, n + "-" + name + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  screenshot " + png.getPath());
    }
}
