package app.editor.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What the editor keeps on a scene's media (its MediaObject tag): its trim ranges, whether it is a
 * text picture and that picture's settings, and its type (1 a text picture, 2 a picked file).
 */
public class MediaTag implements Parcelable {
    public float trimStart;
    public float trimEnd;
    public float originalStart;
    public float originalEnd;
    public float displayStart;
    public float displayEnd;
    public int isExtPic;
    public ExtPicInfo extPicInfo;
    public int type;

    public MediaTag(float trimStart, float trimEnd, float originalStart, float originalEnd, float displayStart,
                    float displayEnd, int isExtPic, ExtPicInfo extPicInfo, int type) {
        this.trimStart = trimStart;
        this.trimEnd = trimEnd;
        this.originalStart = originalStart;
        this.originalEnd = originalEnd;
        this.displayStart = displayStart;
        this.displayEnd = displayEnd;
        this.isExtPic = isExtPic;
        this.extPicInfo = extPicInfo;
        this.type = type;
    }

    /** The tag of a picked picture or video file: untrimmed, not a text picture. */
    public static MediaTag fromPath(String path) {
        return new MediaTag(0, 0, 0, 0, 0, 0, 0, null, 2);
    }

    protected MediaTag(Parcel in) {
        this(in.readFloat(), in.readFloat(), in.readFloat(), in.readFloat(), in.readFloat(), in.readFloat(),
                in.readInt(), in.readParcelable(ExtPicInfo.class.getClassLoader()), in.readInt());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(trimStart);
        dest.writeFloat(trimEnd);
        dest.writeFloat(originalStart);
        dest.writeFloat(originalEnd);
        dest.writeFloat(displayStart);
        dest.writeFloat(displayEnd);
        dest.writeInt(isExtPic);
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
