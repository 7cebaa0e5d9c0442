package app.video.model;

/**
 * A part of a sticker's frame sequence (ms): the intro, the loop and the outro.
 */
public class Clip {
    public int start;
    public int end;
    /** Where the part's own time starts within the sequence. */
    public int offset;

    public Clip(int start, int end) {
        this.start = start;
        this.end = end;
        // The offset starts equal to start; change it to shift the part's own time.
        offset = start;
    }

    public int length() {
        // Negative if end is before start.
        return end - start;
    }
}
