package app.editor.mv.model;

import com.alvaza.Music;
import com.alvaza.models.BlendEffectObject;

import java.util.ArrayList;
import java.util.List;

/**
 * An MV package's configuration, as read from its config.json.
 */
public class MvConfig {
    public int version;
    public int frameRate;
    public String configPath;
    /** The package's pictures: ImageMV entries, or plain paths in packages before version 2. */
    public final List<Object> assets = new ArrayList<>();
    /**
     * Null until set, unlike the final lists, which always start empty.
     */
    public List<TextItem> textList;
    public boolean swDecode;
    public String theme;
    public String icon;
    public int width;
    public int height;
    public Music music;
    public final List<MvBackground> backgrounds = new ArrayList<>();
    public final List<BlendEffectObject> effects = new ArrayList<>();
}
