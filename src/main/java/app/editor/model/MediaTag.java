package app.editor.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The app's data on a scene's media (MediaObject's tag): its trim ranges (s), whether it is a text
 * picture (isExtPic 1) with how it was made, and its type (0: given, cannot be removed).
 */
public class MediaTag implements Parcelable {
    public float start;
    public float end;
    public float trimStart;
    public float trimEnd;
    public float cutStart;
    public float cutEnd;
    public int isExtPic;
    public ExtPicInfo extPicInfo;
    public int type;
    /** What a draft does with the media. */
    public MediaTagInfo info;

    public MediaTag(float start, float end, float trimStart, float trimEnd, float cutStart, float cutEnd,
                    int isExtPic, ExtPicInfo extPicInfo, int type) {
        this.start = start;
        this.end = end;
        this.trimStart = trimStart;
        this.trimEnd = trimEnd;
        this.cutStart = cutStart;
        this.cutEnd = cutEnd;
        this.isExtPic = isExtPic;
        this.extPicInfo = extPicInfo;
        this.type = type;
    }

    /** The tag of a picked file (type 2), untrimmed. */
    public static MediaTag fromPath(String path) {
        // The path is not kept. Every range is 0, there is no text-picture info and info stays
        // null.
        return new MediaTag(0, 0, 0, 0, 0, 0, 0, null, 2);
    }

    /**
     * Reads in constructor parameter order, which matches writeToParcel. info is not in the parcel
     * and is null afterwards.
     */
    protected MediaTag(Parcel in) {
        this(in.readFloat(), in.readFloat(), in.readFloat(), in.readFloat(), in.readFloat(), in.readFloat(),
                in.readInt(), (ExtPicInfo) in.readParcelable(ExtPicInfo.class.getClassLoader()), in.readInt());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(start);
        dest.writeFloat(end);
        dest.writeFloat(trimStart);
        dest.writeFloat(trimEnd);
        dest.writeFloat(cutStart);
        dest.writeFloat(cutEnd);
        dest.writeInt(isExtPic);
        // writeParcelable records a null, so a tag without text-picture info reads back with
        // extPicInfo null.
        dest.writeParcelable(extPicInfo, flags);
        dest.writeInt(type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MediaTag> CREATOR = new Creator<MediaTag>() {
        @Override
        public MediaTag createFromParcel(Parcel in) {
            return new MediaTag(in);
        }

        @Override
        public MediaTag[] newArray(int size) {
            return new MediaTag[size];
        }
    };
}
