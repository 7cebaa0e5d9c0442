package app.collage.ui;

/**
 * Keeps the panel's video/photo choice on the picker's page.
 */
public class EffectStateListener {
    public final CollageFragment owner;

    public EffectStateListener(CollageFragment owner) {
        this.owner = owner;
    }

    public void onPageSelected(int page) {
        // Page 0 checks the video radio; any other page checks the photo radio.
        owner.formatGroup.check(page == 0 ? owner.videoRadio.getId() : owner.photoRadio.getId());
    }
}
