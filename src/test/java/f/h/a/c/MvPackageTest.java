/*
 * Writes an MV package, a zip holding one named folder with a config.json, and loads it with
 * PathUtils.loadMvPackage. The test checks the parsed values and that file paths resolve inside
 * the folder it was unpacked to. It then rewrites the archive and loads it again, expecting the
 * already unpacked folder to be used unchanged.
 */
package f.h.a.c;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alvaza.AlvaZa;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import app.editor.mv.model.ImageMV;
import app.editor.mv.model.MvBackground;
import app.editor.mv.model.MvConfig;

@RunWith(RobolectricTestRunner.class)
public class MvPackageTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Test
    public void packageIsUnpackedReadAndThenTakenFromTheCache() throws Exception {
        // The flag is static and can stay set from an earlier test in the same JVM. Clearing it
        // makes initialize take this test's workspace.
        AlvaZa.initialized = false;
        AlvaZa.initialize(RuntimeEnvironment.getApplication(), temp.newFolder("workspace").getPath(), "key", "secret", false);
        File zip = new File(temp.getRoot(), "boxed.zip");
        writePackage(zip, "Boxed");

        MvConfig config = PathUtils.loadMvPackage(zip.getPath());
        // The unpack folder is workspace/AE/ followed by the zip path's hashCode and the archive's
        // top folder, "Boxed" here.
        File dir = new File(new File(temp.getRoot(), "workspace/AE"), Integer.toString(zip.getPath().hashCode()) + "/Boxed");
        assertEquals(2, config.version);
        // The config's "fr" of 29.97 is expected as the whole number 30.
        assertEquals(30, config.frameRate);
        ImageMV image = (ImageMV) config.assets.get(0);
        assertEquals(new File(dir, "images/img_0.png").getAbsolutePath(), image.path);
        assertEquals(720, image.width);
        // Unlike the other path checks, this one compares against the folder joined to the
        // relative path with "/", not against an absolute path.
        assertEquals(dir + "/texts/t1.png", config.textList.get(0).path);
        // The first text has no preset in the JSON and is expected with "boxed_1". The second has
        // preset "bold" and is expected with an empty one.
        assertEquals("boxed_1", config.textList.get(0).preset);
        assertEquals("", config.textList.get(1).preset);
        MvBackground background = config.backgrounds.get(0);
        assertEquals(new File(dir, "bg.mp4").getAbsolutePath(), background.path);
        assertEquals(1.5f, background.beginTime, 0.001f);
        assertEquals(1, config.effects.size());

        // The archive changes, but the unpacked folder is still valid: it is read as it is.
        writePackage(zip, "Other");
        // The zip path is unchanged, so the hash folder is the same. The result still points into
        // "Boxed" although the archive now holds "Other", so nothing was unpacked again.
        MvConfig again = PathUtils.loadMvPackage(zip.getPath());
        assertEquals(new File(dir, "bg.mp4").getAbsolutePath(), again.backgrounds.get(0).path);
        assertTrue(new File(dir, "config.json").isFile());
    }

    /**
     * The name is used both as the archive's top folder and as the rdsetting theme.
     */
    private static void writePackage(File zip, String name) throws IOException {
        String config = "{\"ver\":2,\"fr\":29.97,"
                + "\"assets\":[{\"id\":\"image_0\",\"u\":\"images/\",\"p\":\"img_0.png\",\"w\":720,\"h\":1280}],"
                + "\"textimg\":{\"text\":[{\"fileName\":\"ReplaceableText1.png\",\"path\":\"texts/t1.png\"},"
                + "{\"fileName\":\"ReplaceableText3.png\",\"preset\":\"bold\"}]},"
                + "\"rdsetting\":{\"theme\":\"" + name + "\",\"w\":720,\"h\":1280,"
                + "\"background\":[{\"fileName\":\"bg.mp4\",\"begintime\":1.5,\"duration\":4,\"type\":\"video\"}],"
                + "\"effects\":[{\"filter\":\"chroma\",\"fileName\":\"fx.mp4\",\"color\":[0,255,0],\"duration\":2}]}}";
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry(name + "/config.json"));
            out.write(config.getBytes(StandardCharsets.UTF_8));
            out.closeEntry();
        }
    }
}
