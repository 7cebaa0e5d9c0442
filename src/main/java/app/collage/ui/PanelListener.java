package app.collage.ui;

/**
 * Implements c.w.b.e_2.h_2 for the owning MusicListFragment.
 */
public class PanelListener implements c.w.b.e_2.h_2 {
    public final MusicListFragment owner;

    public PanelListener(MusicListFragment owner) {
        this.owner = owner;
    }

}
