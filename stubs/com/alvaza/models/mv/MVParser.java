package com.alvaza.models.mv;

import android.text.TextUtils;

import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.internal.editor.EnhanceVideoEditor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

/**
 * Stand-in for the video engine SDK's MVParser: reads an MV package's folder. Its config.json has the
 * layout that the app's own MV reader uses: a "ver" number and an "rdsetting" object with the
 * package's "theme" (its name), "background" ("bg" before ver 1) entries whose "fileName" ("src"
 * before ver 1) are the package's clips, and "head" / "tail" objects whose "duration" (s) are the
 * intro and outro lengths.
 */
public class MVParser {
    private static final MVParser INSTANCE = new MVParser();

    public static MVParser getInstance() {
        return INSTANCE;
    }

    /**
     * Reads the package in that folder into the package (its name) and the configuration, which
     * becomes the package's configuration.
     */
    public void parse(MVConfig config, MVPackage pack, String path) throws JSONException {
        JSONObject setting = load(config, path);
        String theme = setting != null ? setting.optString("theme") : null;
        pack.setName(TextUtils.isEmpty(theme) ? new File(path).getName() : theme);
        pack.setConfig(config);
    }

    /**
     * Reads the package in that folder into the configuration: head and tail durations (ms) and
     * clips (the background files that exist).
     *
     * @return the package's "rdsetting", or null when it has none.
     */
    public JSONObject load(MVConfig config, String path) throws JSONException {
        String text = FileUtils.readTxtFile(new File(path, "config.json").getAbsolutePath());
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        JSONObject json = new JSONObject(text);
        JSONObject setting = json.optJSONObject("rdsetting");
        if (setting == null) {
            return null;
        }
        boolean v1 = json.optInt("ver", 0) >= 1;
        config.setHeadDuration(durationMs(setting.optJSONObject("head")));
        config.setTailDuration(durationMs(setting.optJSONObject("tail")));
        config.getClips().clear();
        JSONArray backgrounds = setting.optJSONArray(v1 ? "background" : "bg");
        for (int i = 0; backgrounds != null && i < backgrounds.length(); i++) {
            String name = backgrounds.getJSONObject(i).optString(v1 ? "fileName" : "src");
            File file = new File(path, name);
            if (!TextUtils.isEmpty(name) && file.isFile()) {
                config.getClips().add(EnhanceVideoEditor.createMediaObject(file.getAbsolutePath()));
            }
        }
        return setting;
    }

    private static int durationMs(JSONObject part) {
        return part == null ? 0 : (int) Math.round(part.optDouble("duration", 0) * 1000);
    }
}
