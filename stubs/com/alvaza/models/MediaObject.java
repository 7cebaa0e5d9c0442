package com.alvaza.models;

import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.media.MediaMetadataRetriever;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alvaza.exception.InvalidArgumentException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Stand-in for the video engine SDK's MediaObject: an image or video file placed in a video, built
 * from its path, with its type, size and length read from the file, and the trim range, timeline
 * range (s), speed, effects and display settings the app gives it.
 */
public class MediaObject implements Parcelable, Cloneable {
    /** How long an image shows (s) when it is not trimmed. */
    public static final float IMAGE_DURATION = 3f;
    private static final String[] VIDEO_EXTENSIONS = {"mp4", "3gp", "mkv", "mov", "webm", "avi", "ts", "m4v"};

    private String mediaPath;
    private MediaType mediaType;
    private int width;
    private int height;
    private float intrinsicDuration;
    private float trimStart;
    private float trimEnd;
    private float timelineFrom;
    private float timelineTo;
    private float speed = 1f;
    private RectF showRectF;
    private RectF clipRectF;
    private int angle;
    private AspectRatioFitMode fitMode = AspectRatioFitMode.KEEP_ASPECTRATIO;
    private boolean clearImageDefaultAnimation;
    private boolean backgroundVisible = true;
    private ArrayList<EffectInfo> effectInfos;
    private Object tag;

    /**
     * @throws InvalidArgumentException for a missing file, or one that is neither an image nor a
     *                                  video.
     */
    public MediaObject(String path) throws InvalidArgumentException {
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            throw new InvalidArgumentException("Media file not found: " + path);
        }
        mediaPath = path;
        String ext = path.substring(path.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        for (String video : VIDEO_EXTENSIONS) {
            if (video.equals(ext)) {
                readVideo();
                return;
            }
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (FileInputStream in = new FileInputStream(path)) {
            BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            throw new InvalidArgumentException("Cannot read " + path + ": " + e.getMessage());
        }
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new InvalidArgumentException("Not an image or a video: " + path);
        }
        mediaType = MediaType.MEDIA_IMAGE_TYPE;
        width = options.outWidth;
        height = options.outHeight;
        intrinsicDuration = IMAGE_DURATION;
    }

    private void readVideo() throws InvalidArgumentException {
        mediaType = MediaType.MEDIA_VIDEO_TYPE;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(mediaPath);
            width = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            height = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            if (parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)) % 180 != 0) {
                int w = width;
                width = height;
                height = w;
            }
            intrinsicDuration = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000f;
        } catch (RuntimeException e) {
            throw new InvalidArgumentException("Cannot read video " + mediaPath + ": " + e.getMessage());
        } finally {
            try {
                retriever.release();
            } catch (IOException | RuntimeException ignored) {
            }
        }
    }

    private static int parse(String value) {
        try {
            return value == null ? 0 : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    protected MediaObject(Parcel in) {
        mediaPath = in.readString();
        mediaType = MediaType.values()[in.readInt()];
        width = in.readInt();
        height = in.readInt();
        intrinsicDuration = in.readFloat();
        trimStart = in.readFloat();
        trimEnd = in.readFloat();
        timelineFrom = in.readFloat();
        timelineTo = in.readFloat();
        speed = in.readFloat();
        showRectF = in.readParcelable(RectF.class.getClassLoader());
        fitMode = AspectRatioFitMode.values()[in.readInt()];
        clearImageDefaultAnimation = in.readInt() == 1;
        backgroundVisible = in.readInt() == 1;
        effectInfos = in.createTypedArrayList(EffectInfo.CREATOR);
        tag = in.readParcelable(MediaObject.class.getClassLoader());
        clipRectF = in.readParcelable(RectF.class.getClassLoader());
        angle = in.readInt();
    }

    public String getMediaPath() {
        return mediaPath;
    }

    public MediaType getMediaType() {
        return mediaType;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public float getIntrinsicDuration() {
        return intrinsicDuration;
    }

    /**
     * @return the length it plays for (s): the trim range (the whole file without one), at its speed.
     */
    public float getDuration() {
        float length = trimEnd > trimStart ? trimEnd - trimStart : intrinsicDuration;
        return speed > 0 ? length / speed : length;
    }

    public void setTimeRange(float start, float end) {
        trimStart = start;
        trimEnd = end;
    }

    public float getTrimStart() {
        return trimStart;
    }

    /** @return the trim's end (s); the file's end when it is not trimmed. */
    public float getTrimEnd() {
        return trimEnd > trimStart ? trimEnd : intrinsicDuration;
    }

    public void setTimelineRange(float from, float to) {
        timelineFrom = from;
        timelineTo = to;
    }

    public float getTimelineFrom() {
        return timelineFrom;
    }

    public float getTimelineTo() {
        return timelineTo;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setShowRectF(RectF rect) {
        showRectF = rect;
    }

    public RectF getShowRectF() {
        return showRectF;
    }

    /** The part of the picture that is shown (a crop), in the media's pixels; null for all of it. */
    public RectF getClipRectF() {
        return clipRectF;
    }

    public void setClipRectF(RectF rect) {
        clipRectF = rect;
    }

    /** The rotation in degrees (a multiple of 90). */
    public int getAngle() {
        return angle;
    }

    public void setAngle(int angle) {
        this.angle = angle;
    }

    public void setAspectRatioFitMode(AspectRatioFitMode mode) {
        fitMode = mode;
    }

    public void setClearImageDefaultAnimation(boolean clear) {
        clearImageDefaultAnimation = clear;
    }

    public void setBackgroundVisiable(boolean visible) {
        backgroundVisible = visible;
    }

    public ArrayList<EffectInfo> getEffectInfos() {
        return effectInfos;
    }

    public void setEffectInfos(ArrayList<EffectInfo> effects) {
        effectInfos = effects;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    /**
     * Moves the file into the folder (a draft's) and hands back the media at its new place.
     *
     * @return the moved media, or null when the file cannot be moved.
     */
    public MediaObject moveToDraft(String dir) {
        File target = new File(dir, new File(mediaPath).getName());
        if (!new File(mediaPath).renameTo(target)) {
            return null;
        }
        MediaObject moved = clone();
        moved.mediaPath = target.getAbsolutePath();
        return moved;
    }

    /**
     * A copy with its own effect list (the effects themselves copied) and its own show rectangle.
     */
    @Override
    public MediaObject clone() {
        try {
            MediaObject copy = (MediaObject) super.clone();
            if (showRectF != null) {
                copy.showRectF = new RectF(showRectF);
            }
            if (clipRectF != null) {
                copy.clipRectF = new RectF(clipRectF);
            }
            if (effectInfos != null) {
                copy.effectInfos = new ArrayList<>();
                for (EffectInfo effect : effectInfos) {
                    copy.effectInfos.add(effect.clone());
                }
            }
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mediaPath);
        dest.writeInt(mediaType.ordinal());
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeFloat(intrinsicDuration);
        dest.writeFloat(trimStart);
        dest.writeFloat(trimEnd);
        dest.writeFloat(timelineFrom);
        dest.writeFloat(timelineTo);
        dest.writeFloat(speed);
        dest.writeParcelable(showRectF, flags);
        dest.writeInt(fitMode.ordinal());
        dest.writeInt(clearImageDefaultAnimation ? 1 : 0);
        dest.writeInt(backgroundVisible ? 1 : 0);
        dest.writeTypedList(effectInfos);
        // A tag travels with the media when it can be parcelled (the app's MediaTag)
        dest.writeParcelable(tag instanceof Parcelable ? (Parcelable) tag : null, flags);
        dest.writeParcelable(clipRectF, flags);
        dest.writeInt(angle);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MediaObject> CREATOR = new Creator<MediaObject>() {
        @Override
        public MediaObject createFromParcel(Parcel in) {
            return new MediaObject(in);
        }

        @Override
        public MediaObject[] newArray(int size) {
            return new MediaObject[size];
        }
    };
}
