package app.collage.model;

import com.alvaza.base.gallery.IImage;

/** A picture or video of the media store shown in a picker grid, and whether it is picked. */
public class MediaItem {
    public final IImage image;
    /**
     * Starts false. The picker grid shows the picked state from this flag.
     */
    public boolean checked;

    public MediaItem(IImage image) {
        this.image = image;
    }
}
