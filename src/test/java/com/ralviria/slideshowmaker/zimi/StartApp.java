/*
 * Drives the whole app under Robolectric, printing each screen and saving its PNG. start() starts
 * three loopback servers, writes a Remote Config settings file and sets Glob's addresses, and
 * makes Glide load on the calling thread. It then follows the launcher's chain of screens through
 * open() and run(), and calls the tour methods in a fixed order on the home screen reached last.
 * Each tour takes and returns the running screen number n, which names the screenshots.
 * Robolectric never delivers activity results itself, so each tour hands a screen's result back to
 * its caller with receiveResult, in the order the app expects.
 */
package com.ralviria.slideshowmaker.zimi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alvaza.models.Scene;
import com.dordavia.VideoEditActivity;
import com.dordavia.demo.VideoEditAloneActivity;
import com.dordavia.ui.PaintView;
import com.dordavia.ui.RulerSeekbar;
import com.dordavia.MoreMusicActivity;
import com.alvaza.VirtualVideo;

import android.widget.HorizontalScrollView;

import com.alvaza.models.MediaObject;
import com.dordavia.EditPreviewActivity;
import com.dordavia.Simple_SelectMediaActivity;
import com.dordavia.SortMediaActivity;
import android.widget.GridView;

import com.dordavia.Select_MediaActivity;

import com.dordavia.Template_DetailActivity;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import com.dordavia.CropRotate_Activity;
import com.dordavia.MediaFilterConfigActivity;
import com.dordavia.SpeedPreviewActivity;

import app.collage.ui.FilterListLoader;
import com.dordavia.Template_PreviewActivity;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.ralviria.slideshowmaker.zimi.Data.Glob;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.executor.DirectGlideExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.collage.ui.CaptionEditor;
import app.collage.ui.GraffitiFragment;
import app.collage.ui.MixCollageFragment;
import app.collage.ui.TimelineFragment;
import app.editor.model.ae.AETemplateInfo;
import app.editor.v3.MusicContent;
import app.gallery.ui.list.CategoryAdapter;
import app.video.player.ExportProgressDialog;
import appserver.LoopbackServer;
import appserver.MusicServer;
import appserver.PromoServer;
import appserver.TemplateServer;
import f.h.a.c.PathUtils;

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

    /**
     * The path is relative to the working directory; start() creates it before the first
     * screenshot.
     */
    private static final File SCREENS = new File("target/screens");
    /** The password that stubs/appserver/files/template.zip is encrypted with. */
    static final String TEMPLATE_PASSWORD = "slideshow-zip-2026";

    @Test
    public void start() throws Exception {
        // Each server takes a free port; the finally block stops all three even when a step
        // throws.
        TemplateServer templates = new TemplateServer(LoopbackServer.DATA_DIR, 0);
        PromoServer promo = new PromoServer(LoopbackServer.DATA_DIR, 0);
        MusicServer music = new MusicServer(LoopbackServer.DATA_DIR, 0);
        try {
            // The app's settings: Remote Config's links to the template server, the promo server's address,
            // and the music server (song list, download counts, sounds) on the loopback too.
            File settings = new File("target/remote_config.properties");
            // The file is rewritten on every run, so the links always carry this run's ports.
            try (FileWriter out = new FileWriter(settings)) {
                out.write("token_link=" + templates.url("token/") + "\n"
                        + "cat_link=" + templates.url("catlist/") + "\n"
                        + "data_link=" + templates.url("videomaker/") + "\n"
                        + "zip_password=" + TEMPLATE_PASSWORD + "\n");
            }
            // The property points FirebaseRemoteConfig at the file just written.
            System.setProperty(FirebaseRemoteConfig.SETTINGS_FILE_PROPERTY, settings.getPath());
            // The promo and music addresses go on Glob directly rather than through the settings
            // file.
            Glob.More_Url = promo.url("");
            Glob.API_MUSIC = music.url("audiostatus");
            Glob.API_MUSIC_COUNT = music.url("musicdowncount");
            Glob.API_SOUND = music.url("soundlist");

            // Thumbnails load on the asking thread: see DirectGlideExecutor.
            Glide.init(RuntimeEnvironment.getApplication(), new GlideBuilder()
                    .setSourceExecutor(DirectGlideExecutor.create())
                    .setDiskCacheExecutor(DirectGlideExecutor.create())
                    .setAnimationExecutor(DirectGlideExecutor.create()));
            String pkg = RuntimeEnvironment.getApplication().getPackageName();
            // The launch intent comes from the manifest's launcher activity, as a real start
            // would.
            Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
            SCREENS.mkdirs();
            int n = 1;
            Activity activity = null;
            // Each round shows a screen and waits for the intent it starts; the loop stops after
            // five screens or when run() returns null. n ends one past the last screen shown.
            for (; intent != null && n <= 5; n++) {
                activity = open(n, intent);
                intent = run(activity);
            }
            // From home, a user's taps: a category tab, My creations, then Settings and its More apps.
            MainActivity home = (MainActivity) activity;
            System.out.println("tap: the second category tab");
            // Position 1 is the second tab; its click starts a screen that is opened under the
            // next number.
            home.categoryTabList.findViewHolderForAdapterPosition(1).itemView.performClick();
            open(n++, shadowOf(home).getNextStartedActivity());
            // The detail screen takes number n; tourTemplate leaves its media-selection intent
            // queued for tourPicker.
            Template_DetailActivity detail = tourTemplate(n++, home);
            n = tourPicker(n, detail, shadowOf(detail).getNextStartedActivity());
            // Once the picker's result is back, the detail screen has started the template
            // preview, whose intent is passed on here.
            n = tourTemplatePreview(n, home, detail, shadowOf(detail).getNextStartedActivity());
            System.out.println("tap: Settings");
            home.findViewById(R.id.settings).performClick();
            Activity settingsScreen = open(n++, shadowOf(home).getNextStartedActivity());
            System.out.println("tap: More apps");
            settingsScreen.findViewById(R.id.ll_more).performClick();
            open(n++, shadowOf(settingsScreen).getNextStartedActivity());
            // The later tours reuse home and the media and servers set up above, so their order
            // matters only through n and the shared files.
            n = tourSlideshow(home, n);
            n = tourEditor(n, home);
            n = tourPanels(n, home);
            n = tourSceneTools(n, home, templates);
            n = tourMusic(n, home);
        } finally {
            // Stopping the servers here frees the ports whether or not the tours finished.
            templates.stop();
            music.stop();
            promo.stop();
        }
    }

    /**
     * The editor panels, each opened through its control in the video editor, which home starts here
     * on three pictures of the media store (tourEditor reaches it through the edit preview's Next): a
     * caption added and its colour changed, a sticker added, a graffiti line drawn and kept, a collage
     * photo added.
     */
    private static int tourPanels(int n, MainActivity home) throws Exception {
        // fill() returns the media it placed; indices 0, 1 and 4 give the three files used for
        // scenes.
        File[] media = TestMedia.fill();
        ArrayList<Scene> scenes = new ArrayList<>();
        for (int i : new int[]{0, 1, 4}) {
            // Each file becomes its own scene with a single media item.
            Scene scene = new Scene();
            scene.addMedia(media[i].getPath());
            scenes.add(scene);
        }
        // VideoEditActivity.start only queues an intent on home, which is taken off and opened
        // just below.
        VideoEditActivity.start(home, scenes, 3);
        VideoEditActivity editor = (VideoEditActivity) open(n++, shadowOf(home).getNextStartedActivity());

        VideoEditAloneActivity host = openPanel(n++, editor, R.id.btnCaption);
        // Every panel host keeps its fragment in R.id.panel_container, which is how each fragment
        // is found.
        TimelineFragment captions = (TimelineFragment) host.getSupportFragmentManager().findFragmentById(R.id.panel_container);
        tap("Add", captions.addButton);
        ((EditText) host.findViewById(R.id.etCaption)).setText("Happy holidays");
        tap("Save", host.findViewById(R.id.btnRight));
        // The new caption must be selected in the list before Edit acts on it.
        tap("the caption in the list", captions.recyclerView.findViewHolderForAdapterPosition(0).itemView);
        tap("Edit", captions.editButton);
        CaptionEditor style = captions.captionEditor;
        System.out.println("tap: the red swatch");
        long t = SystemClock.uptimeMillis();
        // 1.5 cell widths is the centre of the second cell: with a 40 px cell, x = 60.
        float x = style.colorPicker.cellSize() * 1.5f;
        // A down and an up at the same point and time make a single tap.
        style.colorPicker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        style.colorPicker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, 10, 0));
        // settle() runs the posted work and lets the views stop changing before the screenshot.
        settle(host);
        show(n++, host);
        tap("OK", host.findViewById(R.id.btnRight));
        tap("OK", host.findViewById(R.id.btnRight));

        host = openPanel(n++, editor, R.id.btnSticker);
        TimelineFragment stickers = (TimelineFragment) host.getSupportFragmentManager().findFragmentById(R.id.panel_container);
        tap("Add", stickers.addButton);
        tap("Presets", host.findViewById(R.id.btnPresets));
        RecyclerView presets = host.findViewById(R.id.rvPresets);
        settle(host);
        // Presets are tapped only after settle(), so the list has view holders; position 1 is the
        // second preset.
        tap("the heart sticker", presets.findViewHolderForAdapterPosition(1).itemView);
        tap("Save", host.findViewById(R.id.btnRight));
        show(n++, host);
        tap("OK", host.findViewById(R.id.btnRight));

        host = openPanel(n++, editor, R.id.btnGraffiti);
        GraffitiFragment graffiti = (GraffitiFragment) host.getSupportFragmentManager().findFragmentById(R.id.panel_container);
        tap("Add", graffiti.addButton);
        System.out.println("draw: a line over the video");
        PaintView paint = host.paintView;
        t = SystemClock.uptimeMillis();
        // Down, move and up form one stroke from (40,40) through (200,160) to (300,120).
        paint.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 40, 40, 0));
        paint.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 200, 160, 0));
        paint.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 300, 120, 0));
        show(n++, host);
        tap("OK (place the drawing; the video plays)", host.findViewById(R.id.btnRight));
        // 1.5 s of looper time lets the playback that follows OK advance before Complete.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        tap("Complete", graffiti.addButton);
        show(n++, host);
        tap("OK", host.findViewById(R.id.btnRight));

        host = openPanel(n++, editor, R.id.btnCollage);
        MixCollageFragment collage = (MixCollageFragment) host.getSupportFragmentManager().findFragmentById(R.id.panel_container);
        tap("Add", collage.addButton);
        settle(host);
        show(n++, host);
        ViewPager pages = (ViewPager) collage.innerFragment.getView();
        RecyclerView photos = null;
        // The pager's current page is the child whose left edge equals its scroll offset; the
        // photo list is taken from that child.
        for (int i = 0; i < pages.getChildCount(); i++) {
            if (pages.getChildAt(i).getLeft() == pages.getScrollX()) {
                photos = (RecyclerView) pages.getChildAt(i);
            }
        }
        tap("the first photo", photos.findViewHolderForAdapterPosition(0).itemView);
        tap("Complete", collage.addButton);
        show(n++, host);
        tap("OK", host.findViewById(R.id.btnRight));
        return n;
    }

    /** Taps the panel's control in the editor and shows the panel host it opens. */
    private static VideoEditAloneActivity openPanel(int n, VideoEditActivity editor, int control) throws Exception {
        // The control's own label is printed as the tap's name, so each control must be a
        // TextView.
        tap(((TextView) editor.findViewById(control)).getText().toString(), editor.findViewById(control));
        return (VideoEditAloneActivity) open(n, shadowOf(editor).getNextStartedActivity());
    }

    private static void tap(String what, View view) {
        System.out.println("tap: " + what);
        view.performClick();
        // 200 ms of looper time after each click lets the click's posted work run before the next
        // step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /**
     * The music screen from the template preview's music button (the preview opened as in its own leg):
     * a song of the shown tab is downloaded and used, and the preview plays with it as its music; then the
     * music screen opens again and its text links open its other pages.
     */
    private static int tourMusic(int n, MainActivity home) throws Exception {
        // The template is parsed straight from the server's data folder, without a download.
        AETemplateInfo template = PathUtils.parseTemplate(new File(LoopbackServer.DATA_DIR, "files/template.zip").getPath());
        ArrayList<MediaObject> picked = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            // Three 360×640 pictures in DCIM/Camera stand as the user's picks.
            picked.add(new MediaObject(TestMedia.picture("DCIM/Camera", "song" + i + ".png", 360, 640, Color.MAGENTA).getPath()));
        }
        Template_PreviewActivity.launchPreview(home, template, picked, template.category, 600);
        Template_PreviewActivity preview = (Template_PreviewActivity) open(n++, shadowOf(home).getNextStartedActivity());
        System.out.println("tap: Music");
        preview.findViewById(R.id.btnMusic).performClick();
        Intent intent = shadowOf(preview).getNextStartedActivity();
        // The controller is kept so that later intents can be delivered to this same screen with
        // newIntent.
        ActivityController<MoreMusicActivity> controller = Robolectric.buildActivity(MoreMusicActivity.class, intent).setup();
        MoreMusicActivity screen = controller.get();
        settle(screen);
        show(n++, screen);
        // The shown tab's songs.
        ViewPager tabs = screen.findViewById(R.id.viewpager);
        RecyclerView songs = null;
        for (int i = 0; i < tabs.getChildCount(); i++) {
            // As in tourPanels, the current tab page is the child whose left edge equals the
            // pager's scroll offset.
            if (tabs.getChildAt(i).getLeft() == tabs.getScrollX()) {
                songs = tabs.getChildAt(i).findViewById(R.id.main_recyclerView);
            }
        }
        app.music.MusicAdapter adapter = (app.music.MusicAdapter) songs.getAdapter();
        String title = adapter.songs.get(0).title;
        System.out.println("tap: Download on " + title);
        songs.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_song_download).performClick();
        settle(screen);
        // The music folder string is joined directly to the title, so the path it returns is
        // expected to end with a separator.
        File song = new File(adapter.getMusicFolder() + title + ".mp3");
        System.out.println("  downloaded " + song.getPath() + " (" + song.length() + " bytes)");
        show(n++, screen);
        // Robolectric's player does not decode: it is told the song's length.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getPath()), new ShadowMediaPlayer.MediaInfo(500, 0));
        System.out.println("tap: Use on " + title);
        songs.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_song_use).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent result = shadowOf(screen).getResultIntent();
        MusicContent content = (MusicContent) result.getSerializableExtra(MoreMusicActivity.EXTRA_CONTENT);
        System.out.println("  the music screen " + (screen.isFinishing() ? "closed" : "stayed") + " and returned "
                + content.path + " (" + content.duration + " ms)");
        // The music screen's result code and intent reach the preview's onActivityResult through
        // the original intent.
        shadowOf(preview).receiveResult(intent, shadowOf(screen).getResultCode(), result);
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("  the preview's music: " + preview.music.musicPath + ", mix " + preview.music.mMixFactor
                + ", in the video: " + preview.video.getMusics().contains(preview.music) + ", playing: " + preview.player.isPlaying());
        show(n++, preview);

        System.out.println("tap: Music");
        preview.findViewById(R.id.btnMusic).performClick();
        controller = Robolectric.buildActivity(MoreMusicActivity.class, shadowOf(preview).getNextStartedActivity()).setup();
        screen = controller.get();
        settle(screen);
        for (int page : new int[]{R.string.music_page_local, R.string.music_page_library, R.string.music_page_collection}) {
            String label = screen.getString(page);
            System.out.println("tap: the link " + label);
            TextView links = screen.findViewById(R.id.tv_music_links);
            // Each page link is a ClickableSpan inside one text; the span under the first
            // character of the label is clicked with the TextView as its view.
            Spanned text = (Spanned) links.getText();
            int start = text.toString().indexOf(label);
            text.getSpans(start, start + 1, ClickableSpan.class)[0].onClick(links);
            // The link's intent goes to the existing music screen as a new intent, so the same
            // screen object is settled and shown.
            controller.newIntent(shadowOf(screen).getNextStartedActivity());
            settle(screen);
            show(n++, screen);
            // Only the local page also switches to its sounds tab for an extra screenshot.
            if (page == R.string.music_page_local) {
                System.out.println("tap: " + screen.getString(R.string.music_tab_sounds));
                screen.findViewById(R.id.rbLocalVideo).performClick();
                settle(screen);
                show(n++, screen);
            }
        }
        return n;
    }

    /**
     * Home's New slideshow: the picker (three photos and a video), the scenes, a text picture,
     * sorting (one scene moved), and splitting the video.
     */
    private static int tourSlideshow(MainActivity home, int n) throws Exception {
        // The media store is filled before the picker opens, so its folder and grid queries find
        // the files.
        TestMedia.fill();
        System.out.println("tap: New slideshow");
        home.findViewById(R.id.new_slideshow).performClick();
        Intent pickerIntent = shadowOf(home).getNextStartedActivity();
        Simple_SelectMediaActivity picker = (Simple_SelectMediaActivity) open(n++, pickerIntent);
        System.out.println("tap: the folder " + picker.photoFragment.bucketNames.get(0) + ", then three photos");
        // Tapping the first folder row loads that folder's photos into the grid.
        picker.photoFragment.folderList.getChildAt(0).performClick();
        settle(picker);
        // cell 0 is the text picture
        for (int i = 1; i <= 3; i++) {
            picker.photoFragment.gridView.getChildAt(i).performClick();
        }
        System.out.println("tap: the tab Videos, then a video");
        picker.findViewById(R.id.tvTabVideo).performClick();
        settle(picker);
        GridView videos = picker.videoFragment.gridView;
        // performItemClick with position 1 and id 1 picks the second video cell.
        videos.performItemClick(videos.getChildAt(1), 1, 1);
        settle(picker);
        show(n++, picker);
        System.out.println("tap: Next");
        picker.findViewById(R.id.btnNext).performClick();
        // Home receives the picker's result and then starts the edit preview that is opened next.
        shadowOf(home).receiveResult(pickerIntent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        EditPreviewActivity preview = (EditPreviewActivity) open(n++, shadowOf(home).getNextStartedActivity());

        System.out.println("tap: Add, then Text picture");
        preview.findViewById(R.id.llParteditAdd).performClick();
        settle(preview);
        show(n++, preview);
        preview.findViewById(R.id.tvAddText).performClick();
        Intent textIntent = shadowOf(preview).getNextStartedActivity();
        Activity text = open(n++, textIntent);
        System.out.println("type: Happy birthday; tap: Background, a blue swatch, then the tick");
        ((TextView) text.findViewById(R.id.etEditPic)).setText("Happy\nbirthday");
        text.findViewById(R.id.rbBackgroundColor).performClick();
        View palette = text.findViewById(R.id.bgColorPicker);
        settle(text);
        // The palette is taken as ten equal cells across, and the tap goes to the centre of the
        // last one: at 500 px wide, a cell is 50 px and the tap lands at (475,25).
        int cell = palette.getWidth() / 10;
        tap(palette, cell * 9 + cell / 2, cell / 2);
        settle(text);
        show(n++, text);
        text.findViewById(R.id.btnRight).performClick();
        // The text screen's result goes back to the preview, which adds the text picture as a
        // scene.
        shadowOf(preview).receiveResult(textIntent, shadowOf(text).getResultCode(), shadowOf(text).getResultIntent());
        settle(preview);
        show(n++, preview);

        System.out.println("tap: the sort cell at the end of the scenes");
        ViewGroup strip = preview.findViewById(R.id.gridVideosArray);
        ((ViewGroup) strip.getChildAt(strip.getChildCount() - 1)).getChildAt(0).performClick();
        Intent sortIntent = shadowOf(preview).getNextStartedActivity();
        SortMediaActivity sort = (SortMediaActivity) open(n++, sortIntent);
        System.out.println("drag: the first scene past the second");
        View first = sort.gridView.getChildAt(0);
        int[] at = new int[2];
        first.getLocationOnScreen(at);
        // The drag starts at the centre of the first cell and moves right in 10 px steps to 1.5
        // item widths; with itemWidth 120 that is 18 moves to dx 180.
        int x = at[0] + first.getWidth() / 2;
        int y = at[1] + first.getHeight() / 2;
        int step = sort.gridView.itemWidth;
        // Events go through the decor view so the grid and its parents see them as they would a
        // finger.
        View screen = sort.getWindow().getDecorView();
        touch(screen, MotionEvent.ACTION_DOWN, x, y);
        // Holding past the long-press timeout, plus 100 ms, starts the drag before any move is
        // sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        for (int dx = 10; dx <= step + step / 2; dx += 10) {
            touch(screen, MotionEvent.ACTION_MOVE, x + dx, y);
        }
        touch(screen, MotionEvent.ACTION_UP, x + step + step / 2, y);
        settle(sort);
        show(n++, sort);
        System.out.println("tap: save");
        sort.findViewById(R.id.public_menu_sure).performClick();
        settle(sort);
        shadowOf(preview).receiveResult(sortIntent, shadowOf(sort).getResultCode(), shadowOf(sort).getResultIntent());
        settle(preview);
        show(n++, preview);

        System.out.println("tap: the video scene, then Split");
        // After sorting, the strip's child at index 3 is tapped at its centre as the video scene.
        View video = strip.getChildAt(3);
        tap(strip, video.getLeft() + video.getWidth() / 2, video.getTop() + video.getHeight() / 2);
        preview.findViewById(R.id.llPartSplit).performClick();
        settle(preview);
        show(n++, preview);
        System.out.println("tap: the hint away; scroll to the middle of the clip; tap: Split");
        // The hint overlay has to be tapped away before the split controls respond.
        preview.findViewById(R.id.rlSplitScreen).performClick();
        HorizontalScrollView timeline = preview.findViewById(R.id.priview_edit_split);
        // Scrolling by half the thumbnail strip's width puts the split point in the middle of the
        // clip.
        timeline.scrollTo(preview.splitController.thumbnailView.getWidth() / 2, 0);
        settle(preview);
        preview.findViewById(R.id.prepare_split).performClick();
        settle(preview);
        show(n++, preview);
        System.out.println("tap: the tick");
        preview.findViewById(R.id.ivSure).performClick();
        settle(preview);
        show(n++, preview);

        System.out.println("tap: Add, then Image; in the picker: Videos, then cell 0, the text picture");
        preview.findViewById(R.id.llParteditAdd).performClick();
        preview.findViewById(R.id.tvAddImage).performClick();
        Intent addIntent = shadowOf(preview).getNextStartedActivity();
        Activity more = open(n++, addIntent);
        more.findViewById(R.id.tvTabVideo).performClick();
        settle(more);
        GridView cells = ((Simple_SelectMediaActivity) more).videoFragment.gridView;
        // Cell 0 of the add picker's video grid is the text picture, which starts a text screen
        // from inside the picker.
        cells.performItemClick(cells.getChildAt(0), 0, 0);
        Intent endIntent = shadowOf(more).getNextStartedActivity();
        Activity end = open(n++, endIntent);
        System.out.println("type: The end; tap: the tick");
        ((TextView) end.findViewById(R.id.etEditPic)).setText("The end");
        end.findViewById(R.id.btnRight).performClick();
        // Results go back in nesting order: the text screen to the add picker, then the add picker
        // to the preview.
        shadowOf(more).receiveResult(endIntent, shadowOf(end).getResultCode(), shadowOf(end).getResultIntent());
        shadowOf(preview).receiveResult(addIntent, shadowOf(more).getResultCode(), shadowOf(more).getResultIntent());
        settle(preview);
        show(n++, preview);
        return n;
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down and up events share one timestamp, so a pair of them reads as a tap with no
        // movement.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        // recycle() returns the event to MotionEvent's pool once the dispatch has finished with
        // it.
        event.recycle();
    }

    private static void tap(View view, float x, float y) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_UP, x, y);
    }

    /**
     * The media picker that the intent starts, over a media store that the run fills: taps the folder of all
     * photos and as many photos as the intent asks for, then the video tab and as many videos, shows the picks,
     * taps Next and hands the result back to the caller (its onActivityResult).
     */
    private static int tourPicker(int n, Activity caller, Intent intent) throws Exception {
        TestMedia.fill();
        Select_MediaActivity picker = (Select_MediaActivity) open(n++, intent);
        // Missing extras read as 0, which skips that part of the picking.
        int pictures = intent.getIntExtra("picture_count", 0);
        int videos = intent.getIntExtra("video_count", 0);
        if (pictures > 0) {
            System.out.println("tap: the folder " + picker.photoFragment.bucketNames.get(0));
            picker.photoFragment.folderList.getChildAt(0).performClick();
            settle(picker);
            for (int i = 0; i < pictures; i++) {
                System.out.println("tap: photo " + (i + 1));
                // Unlike the New slideshow picker, this grid starts picking from cell 0.
                picker.photoFragment.gridView.getChildAt(i).performClick();
            }
        }
        if (videos > 0) {
            System.out.println("tap: the tab Videos");
            picker.findViewById(R.id.tvTabVideo).performClick();
            settle(picker);
            GridView grid = picker.videoFragment.gridView;
            for (int i = 0; i < videos; i++) {
                System.out.println("tap: video " + (i + 1));
                grid.performItemClick(grid.getChildAt(i), i, i);
            }
        }
        settle(picker);
        show(n++, picker);
        System.out.println("tap: Next");
        picker.findViewById(R.id.btnNext).performClick();
        // The picks are read back from "extra_media_list", the extra the caller's result carries.
        ArrayList<MediaObject> picked = shadowOf(picker).getResultIntent().getParcelableArrayListExtra("extra_media_list");
        for (MediaObject media : picked) {
            System.out.println("  picked " + media.getMediaPath());
        }
        shadowOf(caller).receiveResult(intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        return n;
    }

    /**
     * From home, taps the first template of a template row: the detail screen opens through the app's own
     * intent; then "use": the package downloads from the template server with progress and opens.
     *
     * @return the detail screen, which has started media selection for the template's pictures
     */
    private static Template_DetailActivity tourTemplate(int n, MainActivity home) throws Exception {
        RecyclerView row = null;
        // Rows are tried in order until one has a laid-out first template; the row at each
        // position must already have a view holder.
        for (int i = 0; row == null || row.findViewHolderForAdapterPosition(0) == null; i++) {
            row = ((CategoryAdapter.CategoryHolder) home.categoryList.findViewHolderForAdapterPosition(i)).templateList;
        }
        System.out.println("tap: the first template of a template row");
        row.findViewHolderForAdapterPosition(0).itemView.performClick();
        Template_DetailActivity detail = (Template_DetailActivity) open(n, shadowOf(home).getNextStartedActivity());
        System.out.println("tap: " + ((TextView) detail.findViewById(R.id.btnPreview)).getText());
        detail.findViewById(R.id.btnPreview).performClick();
        // The dialog is kept in a local variable because detail.downloadDialog is cleared when the
        // download ends, which is what ends the loop.
        ExportProgressDialog dialog = detail.downloadDialog;
        int shown = -1;
        // Starting from -1 makes the first progress value print; the loop runs while the dialog is
        // attached or a newer progress is unprinted, at most 200 rounds of 20 ms real time and 50
        // ms looper time.
        for (int i = 0; i < 200 && (detail.downloadDialog != null || shown < dialog.progress); i++) {
            if (dialog.progress != shown) {
                shown = dialog.progress;
                System.out.println("  dialog: " + dialog.messageView.getText() + " " + dialog.percentText.getText());
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // peek leaves the intent queued, so tourPicker can take it from the detail screen next.
        Intent next = shadowOf(detail).peekNextStartedActivity();
        System.out.println("  opened into " + detail.selectedTemplate.dataPath + ", next: " + next.getComponent().getShortClassName());
        return detail;
    }

    /**
     * The video editor, from home's New slideshow with three picked pictures (the picker's result), the
     * edit preview's Next: play, pause, save a draft, export, the export-finished dialog's button (the
     * video opens), then My creations with the new video.
     */
    private static int tourEditor(int n, MainActivity home) throws Exception {
        // Three plain 320×240 pictures in red, green and blue become the slideshow's scenes.
        Activity preview = newSlideshow(n++, home, "scene", 320, 240, Color.RED, Color.GREEN, Color.BLUE);
        System.out.println("tap: Next");
        preview.findViewById(R.id.btnRight).performClick();
        // The for-result entry keeps the intent that is later needed to hand the editor's result
        // back.
        ShadowActivity.IntentForResult toEditor = shadowOf(preview).getNextStartedActivityForResult();
        VideoEditActivity editor = (VideoEditActivity) open(n++, toEditor.intent);
        System.out.println("tap: Play");
        editor.findViewById(R.id.btnPlay).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        System.out.println("tap: Pause");
        editor.findViewById(R.id.btnPlay).performClick();
        show(n++, editor);
        System.out.println("tap: Save draft");
        editor.findViewById(R.id.btnDraft).performClick();
        String saved = editor.getString(R.string.draft_saved);
        // This polls for up to 5 s until the latest toast shows the draft-saved string.
        MainLooper.runUntil(() -> saved.equals(ShadowToast.getTextOfLatestToast()));
        System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
        System.out.println("tap: Export");
        editor.findViewById(R.id.btnExport).performClick();
        // Export ends when its progress dialog hides; the latest dialog after that is the finished
        // dialog.
        MainLooper.runUntil(() -> !editor.exportDialog.isShowing());
        Dialog finished = ShadowDialog.getLatestDialog();
        List<String> texts = new ArrayList<>();
        collect(finished.getWindow().getDecorView(), texts);
        System.out.println("Dialog: " + texts);
        System.out.println("tap: View video");
        finished.findViewById(R.id.btnViewVideo).performClick();
        Intent opened = shadowOf(editor).getNextStartedActivity();
        // The preview passes the editor's result up as "edit_result" on its own result intent,
        // which is printed next.
        shadowOf(preview).receiveResult(toEditor.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        System.out.println("  edit_result handed up by the edit preview: "
                + shadowOf(preview).getResultIntent().getStringExtra("edit_result"));
        // The video screen that View video started is opened only after the result hand-off.
        open(n++, opened);
        System.out.println("tap: My creations");
        home.findViewById(R.id.my_creation).performClick();
        open(n++, shadowOf(home).getNextStartedActivity());
        return n;
    }

    /**
     * The template preview that the caller started with the picker's result: a text slot edited, the
     * export, the share-result dialog (its "edit_result" goes back to the caller), the video opened, then
     * My creations with the new video.
     */
    private static int tourTemplatePreview(int n, MainActivity home, Activity caller, Intent intent) throws Exception {
        // As on a phone, the public folders are in the shared storage.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        Template_PreviewActivity preview = (Template_PreviewActivity) open(n++, intent);

        System.out.println("tap: the text slot");
        RecyclerView slots = preview.findViewById(R.id.rvSlots);
        // The last slot is the text slot.
        slots.findViewHolderForAdapterPosition(slots.getAdapter().getItemCount() - 1).itemView.performClick();
        Intent textIntent = shadowOf(preview).getNextStartedActivity();
        Activity text = open(n++, textIntent);
        ((EditText) text.findViewById(R.id.etText)).setText("Happy birthday, Ana");
        System.out.println("type: Happy birthday, Ana; tap: Done");
        text.findViewById(R.id.btnDone).performClick();
        shadowOf(preview).receiveResult(textIntent, shadowOf(text).getResultCode(), shadowOf(text).getResultIntent());
        settle(preview);
        show(n++, preview);

        System.out.println("  the preview plays for " + preview.player.getDuration() + " s");
        System.out.println("tap: the third slot, a picture slot holding the video; then Speed");
        slots.findViewHolderForAdapterPosition(2).itemView.performClick();
        // The slot's list dialog offers actions, and item 1 is taken as Speed.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent speedIntent = shadowOf(preview).getNextStartedActivity();
        SpeedPreviewActivity speed = (SpeedPreviewActivity) open(n++, speedIntent);
        System.out.println("drag: the ruler to 0.5x; tap: back");
        // The ruler is dragged to a quarter of its track, and the printed duration shows the
        // effect.
        dragRuler(speed, 0.25f);
        show(n++, speed);
        // Back ends the speed screen, and its result is handed to the preview below.
        speed.onBackPressed();
        shadowOf(preview).receiveResult(speedIntent, shadowOf(speed).getResultCode(), shadowOf(speed).getResultIntent());
        settle(preview);
        System.out.println("  the preview plays for " + preview.player.getDuration() + " s");
        show(n++, preview);

        System.out.println("tap: Export");
        preview.findViewById(R.id.btnExport).performClick();
        // This prints whatever toast the first Export left.
        System.out.println("  " + ShadowToast.getTextOfLatestToast());
        System.out.println("(the run stands behind the purchase check: it sets the template premium itself)");
        // Marking the template premium lets the second Export go ahead.
        preview.templateConfig.premium = true;
        System.out.println("tap: Export");
        preview.findViewById(R.id.btnExport).performClick();
        // This polls up to 100 rounds of 20 ms real time and 100 ms looper time until the
        // share-result dialog with its Share button appears.
        for (int i = 0; i < 100 && (ShadowDialog.getLatestDialog() == null
                || ShadowDialog.getLatestDialog().findViewById(R.id.btnShareResult) == null); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        Dialog shareResult = ShadowDialog.getLatestDialog();
        List<String> texts = new ArrayList<>();
        collect(shareResult.getWindow().getDecorView(), texts);
        System.out.println("Dialog: share result " + texts);
        System.out.println("tap: Share");
        shareResult.findViewById(R.id.btnShareResult).performClick();
        System.out.println("  edit_result " + shadowOf(preview).getResultIntent().getStringExtra("edit_result"));
        // The caller, the detail screen, receives the preview's result, which includes
        // "edit_result".
        shadowOf(caller).receiveResult(intent, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
        // Share starts two screens in turn: the first, the video, is opened, and the second is the
        // share chooser, whose action is printed.
        open(n++, shadowOf(preview).getNextStartedActivity());
        System.out.println("  share chooser: " + shadowOf(preview).getNextStartedActivity().getAction());

        System.out.println("tap: My creations");
        home.findViewById(R.id.my_creation).performClick();
        open(n++, shadowOf(home).getNextStartedActivity());
        return n;
    }

    /** Home's New slideshow, with the picker's result standing for plain pictures of the given colours. */
    private static Activity newSlideshow(int n, MainActivity home, String name, int width, int height, int... colors)
            throws Exception {
        ArrayList<MediaObject> picked = new ArrayList<>();
        for (int i = 0; i < colors.length; i++) {
            // The pictures go in the app's external files folder, named by the given name plus
            // their index.
            File picture = new File(home.getExternalFilesDir(null), name + i + ".png");
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // eraseColor fills the whole bitmap with one colour.
            bitmap.eraseColor(colors[i]);
            try (FileOutputStream out = new FileOutputStream(picture)) {
                // PNG is lossless, so the quality value 100 has no effect on it.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            picked.add(new MediaObject(picture.getPath()));
        }
        System.out.println("tap: New slideshow; the picker hands back " + picked.size() + " pictures");
        home.findViewById(R.id.new_slideshow).performClick();
        // The picker is never opened; its request is taken off the queue and a RESULT_OK with the
        // pictures is handed straight back to home.
        Intent picker = shadowOf(home).getNextStartedActivityForResult().intent;
        shadowOf(home).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("extra_media_list", picked));
        // Home answers the picker's result by starting the edit preview, which is opened and
        // returned.
        return open(n, shadowOf(home).getNextStartedActivity());
    }

    /** Starts the screen that the intent names, lets it settle and shows it. */
    /**
     * A scene's tools from the edit preview (crop and rotate, speed, toning with compare and reset),
     * then in the editor the filter, online filter (downloaded from the template server), transition
     * and ratio panels.
     */
    private static int tourSceneTools(int n, MainActivity home, TemplateServer templates) throws Exception {
        // Online filters download from the template server's filter path.
        Glob.API_FILTER = templates.url("filter/");
        EditPreviewActivity preview = (EditPreviewActivity) newSlideshow(n++, home, "tool", 320, 180, Color.MAGENTA, Color.CYAN);

        System.out.println("tap: " + preview.getString(R.string.crop_rotate));
        preview.findViewById(R.id.llPartCrop).performClick();
        ShadowActivity.IntentForResult toCrop = shadowOf(preview).getNextStartedActivityForResult();
        CropRotate_Activity crop = (CropRotate_Activity) open(n++, toCrop.intent);
        System.out.println("tap: +90°, then a drag over the picture");
        crop.findViewById(R.id.btnRotate1).performClick();
        long t = SystemClock.uptimeMillis();
        int w = crop.cropView.getWidth(), h = crop.cropView.getHeight();
        // A down at a quarter and an up at three quarters, with no moves between: on a 400×300
        // view that is (100,75) then (300,225).
        crop.cropView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w / 4f, h / 4f, 0));
        crop.cropView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, w * 3 / 4f, h * 3 / 4f, 0));
        show(n++, crop);
        System.out.println("tap: OK");
        crop.findViewById(R.id.ivSure).performClick();
        shadowOf(preview).receiveResult(toCrop.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        // The scene's first media item carries the angle and the clip rectangle that the crop
        // screen returned.
        MediaObject cropped = preview.selectedScene.getAllMedia().get(0);
        System.out.println("  the scene comes back turned " + cropped.getAngle() + "°, cropped to " + cropped.getClipRectF());

        System.out.println("tap: " + preview.getString(R.string.speed));
        preview.findViewById(R.id.llPartSpeed).performClick();
        ShadowActivity.IntentForResult toSpeed = shadowOf(preview).getNextStartedActivityForResult();
        SpeedPreviewActivity speed = (SpeedPreviewActivity) open(n++, toSpeed.intent);
        System.out.println("drag: the ruler to 2x; tap: Pause, then Back");
        // Three quarters of the ruler's track stands for the 2x that is printed.
        dragRuler(speed, 0.75f);
        speed.findViewById(R.id.btnPlay).performClick();
        show(n++, speed);
        speed.findViewById(R.id.btnBack).performClick();
        shadowOf(preview).receiveResult(toSpeed.intent, shadowOf(speed).getResultCode(), shadowOf(speed).getResultIntent());
        System.out.println("  the scene comes back lasting " + preview.selectedScene.getDuration() + " s");

        System.out.println("tap: " + preview.getString(R.string.toning));
        preview.findViewById(R.id.llPartToning).performClick();
        ShadowActivity.IntentForResult toToning = shadowOf(preview).getNextStartedActivityForResult();
        MediaFilterConfigActivity toning = (MediaFilterConfigActivity) open(n++, toToning.intent);
        System.out.println("drag: brightness and saturation");
        drag(toning.findViewById(R.id.sbar_brightness), 80);
        drag(toning.findViewById(R.id.sbar_saturation), 70);
        show(n++, toning);
        System.out.println("hold: Compare");
        View diff = toning.findViewById(R.id.btnDiff);
        // Compare is held down across the screenshot and released after it.
        diff.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        show(n++, toning);
        diff.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        System.out.println("tap: Reset, and confirm");
        toning.findViewById(R.id.reset).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        drag(toning.findViewById(R.id.sbar_contrast), 40);
        System.out.println("tap: OK");
        toning.findViewById(R.id.ivSure).performClick();
        shadowOf(preview).receiveResult(toToning.intent, shadowOf(toning).getResultCode(), shadowOf(toning).getResultIntent());
        // The preview keys its toning settings by scene.
        System.out.println("  the scene's contrast: " + preview.toning.get(preview.selectedScene).contrast);

        System.out.println("tap: Next");
        preview.findViewById(R.id.btnRight).performClick();
        VideoEditActivity editor = (VideoEditActivity) open(n++, shadowOf(preview).getNextStartedActivityForResult().intent);
        for (String panel : new String[]{"filter", "online_filter", "transition", "ratio"}) {
            System.out.println("tap: the " + panel + " panel");
            // Each panel's control is found by its tag inside llPanels.
            editor.findViewById(R.id.llPanels).findViewWithTag(panel).performClick();
            ShadowActivity.IntentForResult toPanel = shadowOf(editor).getNextStartedActivityForResult();
            // The host opens under n and is shown again under the same n after the panel's
            // changes, so the second screenshot replaces the first.
            Activity host = open(n, toPanel.intent);
            if (panel.equals("filter")) {
                System.out.println("tap: Lomo, its second filter");
                host.findViewById(R.id.rbFliterLemo).performClick();
                settle(host);
                ((RecyclerView) host.findViewById(R.id.recyclerViewFilter)).findViewHolderForAdapterPosition(1).itemView.performClick();
            } else if (panel.equals("online_filter")) {
                System.out.println("tap: Warm (download), then OK");
                ((RecyclerView) host.findViewById(R.id.recyclerViewFilter)).findViewHolderForAdapterPosition(1).itemView.performClick();
                // The online filter counts as chosen once its download finishes and lastSelected
                // becomes 1; this polls up to 5 s.
                MainLooper.runUntil(() -> ((FilterListLoader) ((VideoEditAloneActivity) host).getSupportFragmentManager()
                        .findFragmentById(R.id.panel_container)).lastSelected == 1);
                settle(host);
            } else if (panel.equals("transition")) {
                System.out.println("tap: Fade, 2 s, apply to all, Save");
                ((RadioButton) ((RadioGroup) host.findViewById(R.id.rgTransition)).getChildAt(1)).performClick();
                SeekBar bar = host.findViewById(R.id.sbTransitionDuration);
                // Dragging to getMax() selects the longest transition.
                drag(bar, bar.getMax());
                ((CheckBox) host.findViewById(R.id.cbTransitionApplyToAll)).setChecked(true);
            } else {
                System.out.println("tap: 1:1, then OK");
                host.findViewById(R.id.rbRatio1x1).performClick();
            }
            show(n++, host);
            // Transition saves with its own button and the other panels with ivSure; a host that
            // has neither is committed directly, which needs it to be a VideoEditAloneActivity.
            View done = host.findViewById(panel.equals("transition") ? R.id.btnTransitionSave : R.id.ivSure);
            if (done != null) {
                done.performClick();
            } else {
                ((VideoEditAloneActivity) host).commit();
            }
            // Each panel's result reaches the editor before the next panel opens, so the printout
            // below shows all four changes.
            shadowOf(editor).receiveResult(toPanel.intent, shadowOf(host).getResultCode(), shadowOf(host).getResultIntent());
        }
        // Index 1 is the second scene, the one that carries a transition from the first.
        System.out.println("  the editor's scenes: transition " + editor.scenes.get(1).getTransition().getTitle()
                + " " + editor.scenes.get(1).getTransition().getDuration() + " s; ratio " + editor.params.aspectRatio
                + "; filter " + editor.params.filterConfig);
        System.out.println("tap: the ratio panel again; then Cancel");
        editor.findViewById(R.id.llPanels).findViewWithTag("ratio").performClick();
        Activity again = open(n++, shadowOf(editor).getNextStartedActivityForResult().intent);
        // Reopening the ratio panel shows whether the 1:1 choice was kept; Cancel then closes it
        // without handing a result to the editor.
        System.out.println("  1:1 checked: " + ((RadioButton) again.findViewById(R.id.rbRatio1x1)).isChecked());
        again.findViewById(R.id.ivCancel).performClick();
        return n;
    }

    /** A finger's drag on the speed ruler from its thumb to the share of its track. */
    private static void dragRuler(SpeedPreviewActivity speed, float share) {
        RulerSeekbar ruler = speed.ruler;
        // The target x is the track's left edge plus the share of its width: left 20, width 400
        // and share 0.25 give x = 120.
        float y = ruler.getHeight() / 2f, x = ruler.trackRect.left + ruler.trackRect.width() * share;
        // The drag starts on the thumb, so the ruler takes it as a thumb drag.
        touch(ruler, MotionEvent.ACTION_DOWN, ruler.thumbX, y);
        touch(ruler, MotionEvent.ACTION_MOVE, x, y);
        touch(ruler, MotionEvent.ACTION_UP, x, y);
    }

    /** A user's drag of a bar to the progress. */
    private static void drag(SeekBar bar, int progress) {
        // The bar's listener is called directly in a real drag's order. setProgress reports the
        // change with fromUser false, so the explicit onProgressChanged call is the one that
        // handlers checking fromUser react to.
        SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();
        listener.onStartTrackingTouch(bar);
        bar.setProgress(progress);
        listener.onProgressChanged(bar, progress, true);
        listener.onStopTrackingTouch(bar);
    }

    private static Activity open(int n, Intent intent) throws Exception {
        // The screen class comes from the intent's component, so only explicit intents can be
        // opened here.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start and resume before it is settled and
        // shown.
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
            // Requests are compared by identity, so the same request is never answered twice.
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
        // isShown() is false when the view or any ancestor is hidden, so hidden subtrees add no
        // views and no texts.
        if (!view.isShown()) {
            return 0;
        }
        int views = 1;
        // Buttons and edit fields are TextViews too, so their texts are collected depth first in
        // layout order.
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
        // The decor view must already have a non-zero size, or createBitmap throws; native
        // graphics mode makes draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The file is named by number and screen class, so showing the same screen under the same
        // number overwrites its PNG.
        File png = new File(SCREENS, n + "-" + name + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  screenshot " + png.getPath());
    }
}
