package app.video.player;

/**
 * An item's span on a panel's timeline (ms) and the id the thumbnail line knows it by.
 */
public class MediaItem {
    public int start;
    public int end;
    /**
     * The id the thumbnail line looks the item up by; start and end are in ms.
     */
    public int id;

    public MediaItem(int start, int end, int id) {
        this.start = start;
        this.end = end;
        this.id = id;
    }
}
