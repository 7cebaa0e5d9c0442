/*
 * Checks PathUtils.parseTemplate on zip packages. The password-protected template from the
 * server's data folder must open only with the matching Glob.PASSWORD. It unpacks into templateDir
 * under the zip's base name, and its name and aspect ratio are read. A package without config.json
 * must throw IOException and leave no config behind.
 */
package f.h.a.c;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ralviria.slideshowmaker.zimi.Data.Glob;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import app.editor.model.ae.AETemplateInfo;
import appserver.LoopbackServer;

@RunWith(RobolectricTestRunner.class)
public class TemplatePackageTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Test
    public void theServedPackageOpensWithThePasswordOnly() throws Exception {
        File zip = temp.newFile("ab12.zip");
        // The copy keeps the shipped file untouched, and its name "ab12" sets the unpack folder.
        Files.copy(new File(LoopbackServer.DATA_DIR, "files/template.zip").toPath(), zip.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        // templateDir is static, so each test points it at its own temporary folder.
        PathUtils.templateDir = temp.newFolder("template").getPath();

        Glob.PASSWORD = "wrong";
        try {
            // A wrong password must end in IOException, not in a partly parsed template.
            PathUtils.parseTemplate(zip.getPath());
            fail("opened with a wrong password");
        } catch (IOException expected) {
        }
        Glob.PASSWORD = "slideshow-zip-2026";
        AETemplateInfo info = PathUtils.parseTemplate(zip.getPath());
        // The unpack folder is the zip's file name without ".zip".
        File dir = new File(PathUtils.templateDir, "ab12");
        assertEquals(dir.getAbsolutePath(), info.dataPath);
        assertTrue(new File(dir, "config.json").isFile());
        assertEquals("Happy Birthday", info.name);
        // 0.5625 is 9/16.
        assertEquals(0.5625f, info.aspectRatio, 0.0001f);
    }

    @Test
    public void aPackageWithoutConfigIsAnError() throws Exception {
        File zip = temp.newFile("empty.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            // The only entry is readme.txt, holding a single byte.
            out.putNextEntry(new ZipEntry("readme.txt"));
            out.write(1);
        }
        PathUtils.templateDir = temp.newFolder("template").getPath();
        Glob.PASSWORD = "";
        try {
            PathUtils.parseTemplate(zip.getPath());
            fail("parsed a package without config.json");
        } catch (IOException expected) {
        }
        // The failed parse must not leave a config.json in the folder named after the zip.
        assertFalse(new File(PathUtils.templateDir, "empty/config.json").exists());
    }
}
