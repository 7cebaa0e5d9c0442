package app.editor.config;

import com.ralviria.slideshowmaker.zimi.R;

/** The editor's settings. */
public class AppSettings {
    /** The fonts a text picture can use (raw resources), beside the default one. */
    public int[] ttfConfig = {R.raw.ttf_mono, R.raw.ttf_serif};
}
