package app.editor.model;

import android.graphics.Rect;

import com.alvaza.models.caption.CaptionLiteObject;

import java.util.ArrayList;

/**
 * A span (ms) of the timeline with what is shown over it: the pictures and parts of the editor's
 * timeline, or the text or sticker (content) of the timeline panel with the frame it takes on the
 * preview.
 */
public class TimelineClip {
    private static int lastId;
    public int id;
    public int startTime;
    public int endTime;
    public String content;
    public Rect rect;
    public float position;
    public ArrayList<CaptionLiteObject> captions = new ArrayList<>();
    public ArrayList<TimelineClip> subClips = new ArrayList<>();

    public TimelineClip() {
        // Each new clip takes the next id from a static counter starting at 1.
        id = ++lastId;
    }

    public TimelineClip(int start, int end, String content) {
        this();
        startTime = start;
        endTime = end;
        this.content = content;
    }

    public TimelineClip(TimelineClip clip) {
        // The copy keeps the source's id rather than taking a new one, so both share an id. rect
        // is shared too, and the lists are new but hold the same captions and sub-clips.
        id = clip.id;
        startTime = clip.startTime;
        endTime = clip.endTime;
        content = clip.content;
        rect = clip.rect;
        position = clip.position;
        captions.addAll(clip.captions);
        subClips.addAll(clip.subClips);
    }

    public void setEnd(int end) {
        endTime = end;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getStartTime() {
        return startTime;
    }

    public int getEndTime() {
        return endTime;
    }
}
