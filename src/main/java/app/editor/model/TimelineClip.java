package app.editor.model;

import android.graphics.Rect;

import java.util.ArrayList;

/**
 * A caption or sticker on the timeline panel: its content over a span (ms), with the frame it
 * takes on the preview.
 */
public class TimelineClip {
    private static int lastId;
    public int id;
    public int startTime;
    public int endTime;
    public String content;
    public Rect rect;
    public float position;
    public ArrayList<TimelineClip> subClips = new ArrayList<>();

    public TimelineClip(int start, int end, String content) {
        id = ++lastId;
        startTime = start;
        endTime = end;
        this.content = content;
    }

    public TimelineClip(TimelineClip clip) {
        id = clip.id;
        startTime = clip.startTime;
        endTime = clip.endTime;
        content = clip.content;
        rect = clip.rect;
        position = clip.position;
        subClips = new ArrayList<>(clip.subClips);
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
