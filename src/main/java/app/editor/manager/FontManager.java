package app.editor.manager;

/**
 * The fonts the captions use; released with the timeline.
 */
public class FontManager {
    private static final FontManager instance = new FontManager();

    public static FontManager getInstance() {
        return instance;
    }

    public void release() {
    }
}
