package app.editor.util;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts the files whose names start with a prefix.
 */
public class FileNameFilter implements FilenameFilter {
    public final String prefix;

    public FileNameFilter(String prefix) {
        this.prefix = prefix;
    }

    @Override
    public boolean accept(File dir, String name) {
        // Case-sensitive prefix match that ignores the directory.
        return name.startsWith(prefix);
    }
}
