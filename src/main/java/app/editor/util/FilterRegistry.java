package app.editor.util;

import java.util.HashMap;
import java.util.Map;

/**
 * The filters registered with the engine: each filter's name and the id it was registered under.
 */
public class FilterRegistry {
    /**
     * Created when the class loads, and the same instance every time.
     */
    private static final FilterRegistry instance = new FilterRegistry();

    public final Map<String, Integer> filterIds = new HashMap<>();

    public static FilterRegistry getInstance() {
        return instance;
    }
}
