package app.editor.manager;

import android.graphics.PointF;

import java.util.ArrayList;

import app.editor.model.Track;

/**
 * The caption tracks (fonts and places) known to the editor; a track asked for by an id it has not
 * seen yet is made, ready, at the preview's centre.
 */
public class FontManager {
    private static final FontManager instance = new FontManager();
    public final ArrayList<Track> tracks = new ArrayList<>();

    public static FontManager getInstance() {
        return instance;
    }

    /**
     * Never returns null: an unknown id adds a new track, so every lookup with a new id grows the
     * list.
     */
    public Track find(int id) {
        int index = indexOf(id);
        if (index == -1) {
            // 0.5, 0.5 is the centre, given as fractions of the preview's width and height.
            tracks.add(new Track(id, new PointF(0.5f, 0.5f)));
            index = tracks.size() - 1;
        }
        return tracks.get(index);
    }

    /**
     * Linear search; returns -1 when no track has the id.
     */
    public int indexOf(int id) {
        for (int i = 0; i < tracks.size(); i++) {
            if (tracks.get(i).id == id) {
                return i;
            }
        }
        return -1;
    }

    public void release() {
        tracks.clear();
    }

    /**
     * Returns null for an index out of range instead of throwing.
     */
    public Track trackAt(int index) {
        return index >= 0 && index < tracks.size() ? tracks.get(index) : null;
    }
}
