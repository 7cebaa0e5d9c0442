package app.editor.utils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import app.editor.CrashHandler;

/**
 * The crash log: crash.log where the app keeps its own files, one crash after another.
 */
public class CrashReporter {
    /** Appends the text to the crash log of the context that the CrashHandler was started with. */
    public static void writeLog(String text) throws IOException {
        File log = new File(CrashHandler.getInstance().context.getFilesDir(), "crash.log");
        // Append mode adds each crash after the earlier ones, and the writer is closed even if the
        // write fails.
        try (FileWriter writer = new FileWriter(log, true)) {
            writer.write(text + "\n");
        }
    }
}
