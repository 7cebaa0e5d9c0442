/*
 * Holds one editor draft as public fields and carries part of it across a Parcel. writeToParcel
 * and the Parcel constructor must walk the same fields in the same order, because a Parcel stores
 * no field names; CREATOR rebuilds a draft by calling that constructor. Fields left out of the
 * parcel, such as captions, stickers, timeline clips, watermarks, media clips, dewatermarks and
 * the cover object, come back null after a round trip.
 */
package app.editor.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alvaza.Music;
import com.alvaza.models.Scene;
import com.alvaza.models.caption.CaptionLiteObject;

import java.util.ArrayList;

import app.collage.ui.AudioInfo;

/**
 * A saved draft of the video editor: its scenes, timeline items, settings and cover. The parcel
 * holds the scenes, recorded audio, music, settings and cover path.
 */
public class DraftInfo implements Parcelable {
    public int id;
    public int state;
    public String draftDir;
    public long createTime;
    public float duration;
    /**
     * Starts empty for drafts made with the public constructor; after unparcelling it is whatever
     * createTypedArrayList returns, which is null when a null list was written.
     */
    public ArrayList<Scene> clips = new ArrayList<>();
    public ArrayList<CaptionClip> captions;
    public ArrayList<AudioInfo> audioInfos;
    public ArrayList<StickerClip> stickers;
    public ArrayList<StickerClip> stickerOverlays;
    public ArrayList<TimelineClip> timelineClips;
    public ArrayList<WatermarkClip> watermarks;
    public ArrayList<MediaClip> mediaClips;
    public ArrayList<DewatermarkClip> dewatermarks;
    public EditSetting effectSetting;
    public EditSetting transitionSetting;
    public EditSetting soundSetting;
    public Music music;
    public CaptionLiteObject cover;
    public String coverPath;
    public String extra;
    public float aspectRatio;
    public int colorMode;
    public boolean stabilize;
    public int canvasWidth;
    public int canvasHeight;
    public boolean muted;
    public int fps;
    public String backgroundPath;
    public int currentIndex;
    public float speed;
    public float cropX;
    public float cropY;
    public int filterConfig;
    public int rotation;
    public boolean flipped;
    public String watermarkSetting;

    /**
     * Only the creation time and duration are set; every list but clips stays null and every
     * number zero until the caller fills them.
     */
    public DraftInfo(long createTime, float duration) {
        this.createTime = createTime;
        this.duration = duration;
    }

    /**
     * Reads in exactly writeToParcel's order; a new field needs its read and its write at the same
     * place on both sides, or every later value is read from the wrong offset.
     */
    protected DraftInfo(Parcel in) {
        id = in.readInt();
        state = in.readInt();
        draftDir = in.readString();
        createTime = in.readLong();
        duration = in.readFloat();
        clips = in.createTypedArrayList(Scene.CREATOR);
        audioInfos = in.createTypedArrayList(AudioInfo.CREATOR);
        effectSetting = readSetting(in);
        transitionSetting = readSetting(in);
        soundSetting = readSetting(in);
        music = in.readParcelable(Music.class.getClassLoader());
        coverPath = in.readString();
        extra = in.readString();
        aspectRatio = in.readFloat();
        colorMode = in.readInt();
        // Booleans travel as ints, 1 for true and 0 for false; any other stored value reads back
        // as false.
        stabilize = in.readInt() == 1;
        canvasWidth = in.readInt();
        canvasHeight = in.readInt();
        muted = in.readInt() == 1;
        fps = in.readInt();
        backgroundPath = in.readString();
        currentIndex = in.readInt();
        speed = in.readFloat();
        cropX = in.readFloat();
        cropY = in.readFloat();
        filterConfig = in.readInt();
        rotation = in.readInt();
        flipped = in.readInt() == 1;
        watermarkSetting = in.readString();
    }

    /**
     * Each setting is a presence flag followed, only when the flag is non-zero, by its position
     * float; for example null is written as 0 alone, while a setting at position 2.5 is written as
     * 1 then 2.5.
     */
    private static EditSetting readSetting(Parcel in) {
        if (in.readInt() == 0) {
            return null;
        }
        EditSetting setting = new EditSetting();
        setting.position = in.readFloat();
        return setting;
    }

    private static void writeSetting(Parcel dest, EditSetting setting) {
        dest.writeInt(setting == null ? 0 : 1);
        if (setting != null) {
            dest.writeFloat(setting.position);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(state);
        dest.writeString(draftDir);
        dest.writeLong(createTime);
        dest.writeFloat(duration);
        dest.writeTypedList(clips);
        dest.writeTypedList(audioInfos);
        writeSetting(dest, effectSetting);
        writeSetting(dest, transitionSetting);
        writeSetting(dest, soundSetting);
        // writeParcelable also records the class name, or a null marker, which is why the reader
        // passes Music's class loader.
        dest.writeParcelable(music, flags);
        dest.writeString(coverPath);
        dest.writeString(extra);
        dest.writeFloat(aspectRatio);
        dest.writeInt(colorMode);
        dest.writeInt(stabilize ? 1 : 0);
        dest.writeInt(canvasWidth);
        dest.writeInt(canvasHeight);
        dest.writeInt(muted ? 1 : 0);
        dest.writeInt(fps);
        dest.writeString(backgroundPath);
        dest.writeInt(currentIndex);
        dest.writeFloat(speed);
        dest.writeFloat(cropX);
        dest.writeFloat(cropY);
        dest.writeInt(filterConfig);
        dest.writeInt(rotation);
        dest.writeInt(flipped ? 1 : 0);
        dest.writeString(watermarkSetting);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the content flags are 0.
        return 0;
    }

    public static final Creator<DraftInfo> CREATOR = new Creator<DraftInfo>() {
        @Override
        public DraftInfo createFromParcel(Parcel in) {
            return new DraftInfo(in);
        }

        @Override
        public DraftInfo[] newArray(int size) {
            return new DraftInfo[size];
        }
    };
}
