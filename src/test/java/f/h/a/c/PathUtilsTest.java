/*
 * Checks PathUtils helpers under Robolectric: the download folder's name, copyFile copying bytes,
 * and playVideo. When called on the application, playVideo must scan the file and start
 * VideoPreviewActivity. When the activity is already finishing, it must start nothing.
 */
package f.h.a.c;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.dordavia.VideoPreviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class PathUtilsTest {

    @Test
    public void downloadDirIsTheAppsFolderInDownloads() {
        String dir = PathUtils.getDownloadDir(RuntimeEnvironment.getApplication());
        // Passing dir as the message shows the actual path if the check fails.
        assertTrue(dir, dir.endsWith("/Download/Slideshow Maker"));
    }

    @Test
    public void copyFileWritesTheSourceBytesToTheDestination() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getFilesDir();
        File source = new File(dir, "song.txt");
        Files.write(source.toPath(), "a song".getBytes(StandardCharsets.UTF_8));
        File copy = new File(dir, "copy.txt");

        PathUtils.copyFile(source.getPath(), copy.getPath());

        assertEquals("a song", new String(Files.readAllBytes(copy.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void playVideoScansTheFileAndOpensThePreview() {
        Application app = RuntimeEnvironment.getApplication();
        String path = "/sdcard/Download/Slideshow Maker/video_1.mp4";
        // The caller is the application, not an activity.
        PathUtils.playVideo(app, path);

        // Robolectric's shadow records each path handed to the media scanner.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(path));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoPreviewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(path, started.getStringExtra("action_path"));
        // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK, so the
        // intent must carry it.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void aClosingScreenOpensNoPreview() {
        // setup() takes the activity through create, start and resume; finish() then marks it as
        // finishing.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.finish();
        PathUtils.playVideo(activity, "/sdcard/video.mp4");
        // A null result means playVideo started no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
