package app.video.model;

/**
 * One picture of a sticker's frame sequence and the time (ms) it is shown from.
 */
public class Frame {
    /**
     * Final, so a frame's time and path never change after construction.
     */
    public final int time;
    public final String path;

    public Frame(int time, String path) {
        this.time = time;
        this.path = path;
    }
}
