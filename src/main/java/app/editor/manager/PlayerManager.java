package app.editor.manager;

/**
 * The players the editor's panels keep; released with the timeline.
 */
public class PlayerManager {
    private static final PlayerManager instance = new PlayerManager();

    public static PlayerManager getInstance() {
        return instance;
    }

    public void release() {
    }
}
