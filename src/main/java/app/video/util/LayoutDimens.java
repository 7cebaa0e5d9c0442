package app.video.util;

import com.alvaza.base.lib.utils.CoreUtils;

/** Size (px) of one thumbnail in the editor's timelines. */
public final class LayoutDimens {
    public static int thumbHeight = CoreUtils.dpToPixel(50);
    /**
     * 16:9 of the height with integer division: 150 px high gives 266 px wide.
     */
    public static int thumbWidth = thumbHeight * 16 / 9;

    private LayoutDimens() {
    }
}
