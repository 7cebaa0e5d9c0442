/*
 * Carries one template's catalog data and its local unpacked location between components as a
 * Parcelable. The empty constructor leaves every field null or zero for the caller to fill,
 * setMediaCounts sets the three counts together, and writeToParcel and the Parcel constructor move
 * the thirteen fields in one fixed order.
 */
package app.editor.model.ae;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One template: the catalog entry from the template server (name, cover, preview video, zip url and
 * version, aspect ratio, media counts) and, once its zip is unpacked, where its data lies.
 */
public class AETemplateInfo implements Parcelable {

    public String name;
    public String category;
    public String description;
    /** Cover image url */
    public String coverUrl;
    /** Preview video url */
    public String videoUrl;
    /** Template zip url */
    public String url;
    public String version;
    public String zipPath;
    public String dataPath;
    /** Width over height */
    public float aspectRatio;
    public int pictureCount;
    public int textCount;
    public int videoCount;

    public AETemplateInfo() {
    }

    /**
     * Mirrors writeToParcel field by field: nine strings, then aspectRatio as a float, then the
     * picture, text and video counts as ints; a field added to one side only misaligns all that
     * follow.
     */
    protected AETemplateInfo(Parcel in) {
        name = in.readString();
        category = in.readString();
        description = in.readString();
        coverUrl = in.readString();
        videoUrl = in.readString();
        url = in.readString();
        version = in.readString();
        zipPath = in.readString();
        dataPath = in.readString();
        aspectRatio = in.readFloat();
        pictureCount = in.readInt();
        textCount = in.readInt();
        videoCount = in.readInt();
    }

    /**
     * The counts are stored as given, with no check that they are non-negative.
     */
    public void setMediaCounts(int pictureCount, int textCount, int videoCount) {
        this.pictureCount = pictureCount;
        this.textCount = textCount;
        this.videoCount = videoCount;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null strings are fine here, since Parcel writes a null marker and readString returns
        // null for it.
        dest.writeString(name);
        dest.writeString(category);
        dest.writeString(description);
        dest.writeString(coverUrl);
        dest.writeString(videoUrl);
        dest.writeString(url);
        dest.writeString(version);
        dest.writeString(zipPath);
        dest.writeString(dataPath);
        dest.writeFloat(aspectRatio);
        dest.writeInt(pictureCount);
        dest.writeInt(textCount);
        dest.writeInt(videoCount);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AETemplateInfo> CREATOR = new Creator<AETemplateInfo>() {
        @Override
        public AETemplateInfo createFromParcel(Parcel in) {
            return new AETemplateInfo(in);
        }

        @Override
        public AETemplateInfo[] newArray(int size) {
            return new AETemplateInfo[size];
        }
    };
}
