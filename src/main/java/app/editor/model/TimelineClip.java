package app.editor.model;

import com.alvaza.models.caption.CaptionLiteObject;

import java.util.ArrayList;

/**
 * A span (ms) of the timeline with the pictures shown over it and its parts.
 */
public class TimelineClip {
    public int startTime;
    public int endTime;
    public ArrayList<CaptionLiteObject> captions = new ArrayList<>();
    public ArrayList<TimelineClip> subClips = new ArrayList<>();

    public TimelineClip() {
    }

    public TimelineClip(TimelineClip clip) {
        startTime = clip.startTime;
        endTime = clip.endTime;
        captions.addAll(clip.captions);
        subClips.addAll(clip.subClips);
    }

    public void setEnd(int end) {
        endTime = end;
    }
}
