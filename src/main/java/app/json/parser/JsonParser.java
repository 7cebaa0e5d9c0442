package app.json.parser;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public class JsonParser {
    /**
     * One Gson serves every call; Gson instances are thread-safe.
     */
    private static final Gson GSON = new Gson();

    /** @return the object the JSON text describes, or null when it is not JSON of that shape. */
    public static <T> T parseObject(String json, Class<T> type) {
        try {
            return GSON.fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
