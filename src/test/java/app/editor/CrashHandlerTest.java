/*
 * Checks the crash handler that AppImpl starts. The test app sets its own default handler before
 * AppImpl runs. A crash sent to the default handler must be written to crash.log, with the cause's
 * header and first frame before the outer trace, and must then reach the earlier handler.
 */
package app.editor;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ralviria.slideshowmaker.zimi.AppImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@Config(application = CrashHandlerTest.App.class)
public class CrashHandlerTest {
    /** What the earlier handler received. */
    static Throwable handedOn;

    /** The app, started where a handler was already installed. */
    public static class App extends AppImpl {
        @Override
        public void onCreate() {
            // This is set before super.onCreate(), so it is the handler already in place when the
            // crash handler starts.
            Thread.setDefaultUncaughtExceptionHandler((thread, e) -> handedOn = e);
            super.onCreate();
        }
    }

    /** A cause thrown one call deeper than the crash. */
    private static IllegalStateException noSpace() {
        return new IllegalStateException("no space left");
    }

    @Test
    public void aCrashIsLoggedWithItsCauseAndHandedToTheEarlierHandler() throws Exception {
        // The cause is built inside noSpace, so its first frame names this test class, which the
        // indexOf below looks for.
        RuntimeException crash = new RuntimeException("could not export", noSpace());
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);

        String log = new String(Files.readAllBytes(
                new File(RuntimeEnvironment.getApplication().getFilesDir(), "crash.log").toPath()));
        assertTrue(log, log.startsWith("Crached:\r\nos_version:"));
        // the cause's first lines come before the whole trace
        int cause = log.indexOf("Caused by: java.lang.IllegalStateException: no space left\n\tat app.editor.CrashHandlerTest");
        assertTrue(log, cause > 0 && cause < log.indexOf("java.lang.RuntimeException: could not export"));
        assertSame(crash, handedOn);
    }
}
