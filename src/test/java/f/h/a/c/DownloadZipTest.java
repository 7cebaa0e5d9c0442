/*
 * Tests PathUtils.downloadZip against an HTTP server on the loopback, started fresh for each test:
 * one path serves a zip archive and another answers 404. Each test starts a download into
 * temporary folders, then waits with a Recorder that collects progress, success and failure
 * callbacks. The Recorder idles the main looper while it waits, so callbacks posted there can run.
 * The tests check the unpacked file, the progress sequence, and that no temporary download file is
 * left behind on success or failure.
 */
package f.h.a.c;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import app.editor.download.DownloadCallback;

@RunWith(RobolectricTestRunner.class)
public class DownloadZipTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private HttpServer server;
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws IOException {
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            // The test later expects this entry under the target folder, which shows the archive
            // was unpacked with its inner paths kept.
            out.putNextEntry(new ZipEntry("sticker/config.json"));
            // Large enough (and not compressible) that the download reports progress more than once.
            byte[] data = new byte[200_000];
            // A fixed seed gives the same bytes on every run, and random bytes stay about 200 KB
            // once zipped.
            new Random(1).nextBytes(data);
            out.write(data);
            out.closeEntry();
        }
        byte[] body = zip.toByteArray();
        // Port 0 lets the system pick a free port; url() reads it back from the server's address.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/sticker.zip", exchange -> {
            // The Content-Length header is the exact body length.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.createContext("/gone.zip", exchange -> {
            // A length of -1 sends the 404 with no body.
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void archiveIsDownloadedWithProgressAndUnpacked() throws Exception {
        File tempDir = temp.newFolder("temp");
        File target = new File(temp.getRoot(), "stickers");
        Recorder callback = new Recorder();
        // The flag 7 must come back in each progress callback. The name "sticker01" sets the
        // temporary file that the test checks at the end.
        PathUtils.downloadZip(7, context, "sticker01", url("/sticker.zip"), target.getPath(), tempDir.getPath(), callback);
        callback.await();

        assertEquals(target.getPath(), callback.success);
        assertTrue(new File(target, "sticker/config.json").isFile());
        // More than one progress value is needed, which is why the archive is large.
        assertTrue(callback.progress.size() > 1);
        // The last reported progress must be exactly 100.
        assertEquals(100, (int) callback.progress.get(callback.progress.size() - 1));
        // The download goes to the temporary folder as the name plus ".zipp" and must be gone once
        // the archive is unpacked.
        assertFalse(new File(tempDir, "sticker01.zipp").exists());
    }

    @Test
    public void missingArchiveFailsAndLeavesNoFile() throws Exception {
        File tempDir = temp.newFolder("temp");
        Recorder callback = new Recorder();
        PathUtils.downloadZip(7, context, "gone", url("/gone.zip"), new File(temp.getRoot(), "gone").getPath(),
                tempDir.getPath(), callback);
        callback.await();

        assertTrue(callback.failed);
        assertNull(callback.success);
        // On a 404, nothing may be left in the temporary folder.
        assertEquals(0, tempDir.list().length);
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    private static class Recorder implements DownloadCallback {
        final List<Integer> progress = new ArrayList<>();
        String success;
        boolean failed;

        @Override
        public void onProgress(int flag, int percent) {
            // Any other flag fails the test, even though the assert runs inside a callback.
            assertEquals(7, flag);
            progress.add(percent);
        }

        @Override
        public void onSuccess(int flag, String path) {
            success = path;
        }

        @Override
        public void onFailed(int flag) {
            failed = true;
        }

        /** Runs the main thread's callbacks until the download ends, for at most ten seconds. */
        void await() throws InterruptedException {
            // The loop stops as soon as either field is set. Without the idle() call, callbacks
            // posted to the main looper would never run, and every test would wait out the full
            // ten seconds.
            for (int i = 0; i < 1000 && success == null && !failed; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
    }
}
