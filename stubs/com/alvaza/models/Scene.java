package com.alvaza.models;

import com.alvaza.exception.InvalidArgumentException;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the video engine SDK's Scene: the media shown together in one part of a video, and
 * the transition into it.
 */
public class Scene {
    private final List<MediaObject> media = new ArrayList<>();
    private Transition transition;

    public MediaObject addMedia(MediaObject mediaObject) {
        media.add(mediaObject);
        return mediaObject;
    }

    public MediaObject addMedia(String path) throws InvalidArgumentException {
        return addMedia(new MediaObject(path));
    }

    public List<MediaObject> getAllMedia() {
        return media;
    }

    public Transition getTransition() {
        return transition;
    }

    /**
     * @return how long the scene lasts (s): its longest media.
     */
    public float getDuration() {
        float duration = 0;
        for (MediaObject m : media) {
            duration = Math.max(duration, m.getDuration());
        }
        return duration;
    }
}
