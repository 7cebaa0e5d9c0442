package app.editor.db;

import android.content.ContentUris;
import android.content.Context;

/** The device's media library: removes a song's entry once its file is deleted. */
public class MediaStore {
    private static final MediaStore instance = new MediaStore();

    private Context context;

    public static MediaStore getInstance() {
        return instance;
    }

    /**
     * Must run before delete, or context is still null there.
     */
    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public void delete(long id) {
        // Removes only the library entry for id; the file is not touched here.
        context.getContentResolver().delete(
                ContentUris.withAppendedId(android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id), null, null);
    }
}
