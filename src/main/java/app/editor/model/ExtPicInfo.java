/*
 * Keeps the inputs that produced a text picture so that editing state can be rebuilt, and copies
 * them through a Parcel. The Parcel constructor delegates to the field constructor, so the reading
 * order equals the writing order only because Java evaluates arguments left to right.
 */
package app.editor.model;

import android.os.Parcel;
import android.os.Parcelable;

/** How a text picture was made (text, colours, font, side, and the pickers' positions), to edit it again. */
public class ExtPicInfo implements Parcelable {
    public int bgColor;
    public int textColor;
    public String text;
    public String ttfPath;
    /** 0 middle, 1 left, 2 right */
    public int textSide;
    public int ttfPosition;
    public int bgColorPosition;
    public int textColorPosition;

    public ExtPicInfo(int bgColor, int textColor, String text, String ttfPath, int textSide, int ttfPosition,
                      int bgColorPosition, int textColorPosition) {
        this.bgColor = bgColor;
        this.textColor = textColor;
        this.text = text;
        this.ttfPath = ttfPath;
        this.textSide = textSide;
        this.ttfPosition = ttfPosition;
        this.bgColorPosition = bgColorPosition;
        this.textColorPosition = textColorPosition;
    }

    protected ExtPicInfo(Parcel in) {
        // The eight reads map one to one onto writeToParcel's writes: the ints bgColor and
        // textColor, the strings text and ttfPath, then the four ints; reordering either side
        // shifts every later value.
        this(in.readInt(), in.readInt(), in.readString(), in.readString(), in.readInt(), in.readInt(), in.readInt(),
                in.readInt());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(bgColor);
        dest.writeInt(textColor);
        dest.writeString(text);
        dest.writeString(ttfPath);
        dest.writeInt(textSide);
        dest.writeInt(ttfPosition);
        dest.writeInt(bgColorPosition);
        dest.writeInt(textColorPosition);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ExtPicInfo> CREATOR = new Creator<ExtPicInfo>() {
        @Override
        public ExtPicInfo createFromParcel(Parcel in) {
            return new ExtPicInfo(in);
        }

        @Override
        public ExtPicInfo[] newArray(int size) {
            return new ExtPicInfo[size];
        }
    };
}
