/*
 * Runnable that deletes everything in its target's folder through FileUtils.deleteAll.
 */
package app.editor;

import com.alvaza.base.lib.utils.FileUtils;

import app.editor.model.FileHolder;

/**
 * Runnable to delete all files in a folder.
 */
public final class DeleteAllRunnable implements Runnable {
    public final EmptyMarker target;

    public DeleteAllRunnable(EmptyMarker target) {
        this.target = target;
    }

    @Override
    public void run() {
        // target is typed as EmptyMarker but cast to FileHolder; any other implementation throws
        // ClassCastException when run.
        FileUtils.deleteAll(((FileHolder) target).folder);
    }
}
