package app.collage.model;

import java.util.ArrayList;

/** A collection of songs, shown by MusicListFragment2. */
public class MusicCollection {
    /**
     * Starts empty and is never null, so songs can be added without a check.
     */
    public ArrayList<MediaFile> files = new ArrayList<>();
}
