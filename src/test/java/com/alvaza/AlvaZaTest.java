/*
 * Exercises the static AlvaZa entry points under Robolectric. initialize builds an MV folder in
 * the given workspace and ignores later calls until recycle. The tests also cover the app key
 * check, the TTF name-to-path and Typeface registry, and registerMV, which unpacks an MV zip into
 * that folder and lists it. Each test gets its own TemporaryFolder and a freshly reset engine. The
 * zip and font files come from the two helpers at the end.
 */
package com.alvaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.graphics.Typeface;

import com.alvaza.exception.InitializeException;
import com.alvaza.models.MVInfo;
import com.alvaza.models.mv.MVConfig;
import com.alvaza.utils.internal.WorkspaceUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Optional;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class AlvaZaTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // The engine's state is static and outlives a test: each test starts it afresh.
        AlvaZa.initialized = false;
        AlvaZa.recycle();
    }

    @Test
    public void initializeSetsTheWorkspaceUpOnceAndRefusesAnEmptyKey() throws Exception {
        File first = new File(temp.getRoot(), "first");
        File second = new File(temp.getRoot(), "second");
        // An empty app key must throw InitializeException and leave the engine uninitialized, so
        // the later valid call still does its first-time setup.
        try {
            AlvaZa.initialize(context, first.getPath(), "", "secret", false);
            fail("an empty app key was accepted");
        } catch (InitializeException expected) {
            assertFalse(AlvaZa.isInitialized());
        }

        AlvaZa.initialize(context, first.getPath(), "key", "secret", false);
        assertTrue(AlvaZa.isInitialized());
        // A successful first call creates the MV folder inside the workspace.
        assertTrue(new File(first, "MV").isDirectory());

        // A second call while initialized is ignored as a whole: the new workspace is never
        // created, the forced software decoder flag stays false and the MV folder still points
        // into the first workspace.
        AlvaZa.initialize(context, second.getPath(), "key", "secret", true);
        assertFalse(second.exists());
        assertFalse(AlvaZa.isForceSWDecoder());
        assertEquals(new File(first, "MV").getAbsolutePath(), WorkspaceUtils.getMVDir());
    }

    @Test
    public void initializeAfterRecycleSetsTheSdkUpAgain() throws Exception {
        File first = new File(temp.getRoot(), "first");
        File second = new File(temp.getRoot(), "second");
        AlvaZa.initialize(context, first.getPath(), "key", "secret", false);
        // recycle clears the initialized state, so the next initialize is honoured with the second
        // workspace.
        AlvaZa.recycle();

        AlvaZa.initialize(context, second.getPath(), "key", "secret", false);
        assertTrue(AlvaZa.isInitialized());
        assertEquals(new File(second, "MV").getAbsolutePath(), WorkspaceUtils.getMVDir());
        assertTrue(new File(second, "MV").isDirectory());
    }

    @Test
    public void checkAppKeyIsRefusedWithoutALicence() throws Exception {
        // With an arbitrary key and secret the app key check is expected to fail.
        AlvaZa.initialize(context, temp.getRoot().getPath(), "key", "secret", false);
        assertFalse(AlvaZa.checkAppKey(context));
    }

    @Test
    public void registeredFontIsFoundAndLoadedOnce() throws IOException {
        File font = copyAFont(new File(temp.getRoot(), "font.ttf"));
        AlvaZa.registerTTF("title", font.getPath());
        // getTTF maps the registered name back to the font path.
        assertEquals(font.getPath(), AlvaZa.getTTF("title"));
        Typeface face = AlvaZa.getTTFace(font.getPath());
        assertNotNull(face);
        // A second getTTFace for the same path returns the identical Typeface, so faces are cached
        // per path rather than loaded again.
        assertSame(face, AlvaZa.getTTFace(font.getPath()));
    }

    @Test
    public void missingOrEmptyFontIsIgnored() throws IOException {
        File empty = temp.newFile("empty.ttf");
        File missing = new File(temp.getRoot(), "missing.ttf");
        // Registration checks the file: an empty file and a missing one are both left
        // unregistered, so getTTF gives null for each.
        AlvaZa.registerTTF("empty", empty.getPath());
        AlvaZa.registerTTF("missing", missing.getPath());
        assertNull(AlvaZa.getTTF("empty"));
        assertNull(AlvaZa.getTTF("missing"));
        assertNull(AlvaZa.getTTFace(missing.getPath()));
    }

    @Test
    public void registerMVUnpacksOnceAndListsThePackageOnce() throws Exception {
        File workspace = temp.newFolder("workspace");
        AlvaZa.initialize(context, workspace.getPath(), "key", "secret", false);
        File zip = new File(temp.getRoot(), "sunset.zip");
        writeMV(zip, "Sunset");

        // The name and the head and tail durations come from the rdsetting part of the zip's
        // config.json.
        MVInfo info = AlvaZa.registerMV(zip.getPath());
        assertEquals("Sunset", info.getName());
        assertEquals(1.5f, info.getHeadDuration(), 0.001f);
        assertEquals(2f, info.getTailDuration(), 0.001f);
        // The package is unpacked under the MV folder into a directory named by the decimal
        // hashCode of the zip's path string, which can carry a minus sign.
        File unpacked = new File(WorkspaceUtils.getMVDir(), Integer.toString(zip.getPath().hashCode()));
        assertTrue(new File(unpacked, "Sunset/config.json").isFile());
        MVConfig config = AlvaZa.getCurrentMV(info.getId());
        // config.json lists two background files but the zip only holds bg.mp4, so the clip for
        // the missing gone.mp4 is dropped and one clip is left, with an absolute path inside the
        // unpacked theme folder.
        assertEquals(1, config.getClips().size());
        assertEquals(new File(unpacked, "Sunset/bg.mp4").getAbsolutePath(),
                config.getClips().get(0).getMediaPath());

        // The archive changes, but the unpacked folder is still valid: it is used as it is.
        writeMV(zip, "Dawn");
        // Same path, same hash folder: the existing unpacked folder is read instead of the
        // rewritten zip, so the name is still Sunset, the id is unchanged and mvList still holds
        // one entry.
        MVInfo again = AlvaZa.registerMV(zip.getPath());
        assertEquals("Sunset", again.getName());
        assertEquals(info.getId(), again.getId());
        assertEquals(1, AlvaZa.mvList.size());
    }

    /**
     * Writes an MV zip whose entries sit in a folder named after the theme: config.json and a
     * three-byte bg.mp4. The config also names gone.mp4, which is never written, and that is what
     * leaves one clip.
     */
    private static void writeMV(File zip, String theme) throws IOException {
        String config = "{\"ver\":1,\"rdsetting\":{\"theme\":\"" + theme + "\",\"head\":{\"duration\":1.5},"
                + "\"tail\":{\"duration\":2},\"background\":[{\"fileName\":\"bg.mp4\"},{\"fileName\":\"gone.mp4\"}]}}";
        // FileOutputStream truncates an existing file, so the second call in the test replaces the
        // first archive.
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry(theme + "/config.json"));
            out.write(config.getBytes(StandardCharsets.UTF_8));
            out.putNextEntry(new ZipEntry(theme + "/bg.mp4"));
            out.write(new byte[]{1, 2, 3});
            // Closing the stream at the end of the try also finishes the zip and writes its
            // central directory, which readers need to find the entries.
            out.closeEntry();
        }
    }

    /**
     * Copies a TrueType font of this machine, or else the one Robolectric's runtime carries.
     */
    private static File copyAFont(File target) throws IOException {
        // Looks for any .ttf under the system font folder first; the walk stream is closed by
        // try-with-resources because it holds open directory handles.
        Path fonts = Paths.get("/usr/share/fonts");
        if (Files.isDirectory(fonts)) {
            try (Stream<Path> found = Files.walk(fonts)) {
                Optional<Path> ttf = found.filter(p -> p.toString().endsWith(".ttf")).findFirst();
                if (ttf.isPresent()) {
                    // Files.copy without options refuses an existing target; the target is a fresh
                    // path inside the temporary folder.
                    return Files.copy(ttf.get(), target.toPath()).toFile();
                }
            }
        }
        // Fallback: the font carried as a classpath resource, copied over any existing target.
        try (InputStream in = AlvaZaTest.class.getClassLoader().getResourceAsStream("fonts/DroidSans.ttf")) {
            Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        return target;
    }
}
