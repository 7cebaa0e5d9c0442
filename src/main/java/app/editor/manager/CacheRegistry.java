package app.editor.manager;

import java.util.HashMap;
import java.util.Map;

/**
 * What the editor's panels cache for the video being edited, by key; cleared with the timeline.
 */
public class CacheRegistry {
    /**
     * A plain HashMap with no locking, so use it from one thread only.
     */
    public static final Map<String, Object> cache = new HashMap<>();
}
