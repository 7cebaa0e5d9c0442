package com.alvaza.utils;

import android.os.Handler;
import android.os.Looper;

import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.alvaza.models.AEFragmentInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Stand-in for the video engine SDK's AEFragmentUtils: loads an unpacked template package, the
 * config.json in its folder: {"name", "width", "height", "duration", "layers": [{"name", "type"
 * (image, video or text), "text", "start", "duration"}]}, times in seconds.
 */
public final class AEFragmentUtils {
    public static final int ERROR_READ = -1;

    private AEFragmentUtils() {
    }

    /** Reads the package off the main thread and tells the listener on the main thread. */
    public static void load(String dataPath, AEFragmentListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        ThreadPoolUtils.execute(() -> {
            try {
                AEFragmentInfo info = read(new File(dataPath, "config.json"));
                main.post(() -> listener.onLoadComplete(info));
            } catch (IOException | JSONException e) {
                main.post(() -> listener.onLoadFailed(ERROR_READ, dataPath + ": " + e.getMessage()));
            }
        });
    }

    private static AEFragmentInfo read(File config) throws IOException, JSONException {
        JSONObject json = new JSONObject(new String(Files.readAllBytes(config.toPath()), StandardCharsets.UTF_8));
        AEFragmentInfo info = new AEFragmentInfo();
        info.name = json.optString("name");
        info.width = json.getInt("width");
        info.height = json.getInt("height");
        info.duration = (float) json.getDouble("duration");
        JSONArray layers = json.getJSONArray("layers");
        for (int i = 0; i < layers.length(); i++) {
            JSONObject layer = layers.getJSONObject(i);
            info.getLayers().add(new AEFragmentInfo.LayerInfo(layer.getString("name"), layer.getString("type"),
                    layer.optString("text"), (float) layer.optDouble("start", 0), (float) layer.getDouble("duration")));
        }
        return info;
    }

    public interface AEFragmentListener {
        void onLoadComplete(AEFragmentInfo info);

        void onLoadFailed(int code, String message);
    }
}
