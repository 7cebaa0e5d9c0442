package app.collage.ui;

import app.editor.listener.ClipSelectListener;

/**
 * Hands the file picked in the collage picker to the panel, which places it over the video.
 */
public class EffectSelectListener implements ClipSelectListener<String> {
    public final CollageFragment owner;

    public EffectSelectListener(CollageFragment owner) {
        this.owner = owner;
    }

    /**
     * owner must be a MixCollageFragment, as the cast requires; position is ignored and only the
     * path is used.
     */
    @Override
    public void onItemSelected(int position, String path) {
        ((MixCollageFragment) owner).addMedia(path);
    }
}
