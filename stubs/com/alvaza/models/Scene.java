package com.alvaza.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.alvaza.exception.InvalidArgumentException;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the video engine SDK's Scene: the media shown together in one part of a video, and
 * the transition into it. Parcelable, so screens hand scenes on in intents.
 */
public class Scene implements Parcelable {
    private final List<MediaObject> media = new ArrayList<>();
    private Transition transition;

    public Scene() {
    }

    protected Scene(Parcel in) {
        in.readTypedList(media, MediaObject.CREATOR);
        String title = in.readString();
        if (title != null) {
            transition = new Transition(title);
            transition.setDuration(in.readFloat());
        }
    }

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

    public void setTransition(Transition transition) {
        this.transition = transition;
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

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(media);
        dest.writeString(transition == null ? null : transition.getTitle());
        if (transition != null) {
            dest.writeFloat(transition.getDuration());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Scene> CREATOR = new Creator<Scene>() {
        @Override
        public Scene createFromParcel(Parcel in) {
            return new Scene(in);
        }

        @Override
        public Scene[] newArray(int size) {
            return new Scene[size];
        }
    };
}
