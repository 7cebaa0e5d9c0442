/*
 * Holds text styling values: shadow offsets and blur, text colour, font name, shadow size and
 * colour, and stroke width and colour. A style can be built from offsets and a colour, cloned
 * field by field, or passed through a Parcel. The Parcel constructor reads the fields in exactly
 * the order writeToParcel writes them.
 */
package app.text.style;

import android.os.Parcel;
import android.os.Parcelable;

public class ShadowStyle implements Parcelable {

    /**
     * The fields not given here keep their defaults: blur 0.3, stroke width and shadow size 0,
     * stroke and shadow colour "#ffffff", and a null font.
     */
    public ShadowStyle(float x, float y,String color) {
        offsetX = x;
        offsetY = y;
        textColor = color;
    }

    @Override
    public Object clone() {
        // Builds a new instance and copies all nine fields without calling super.clone, so it does
        // not depend on Cloneable. The strings are shared references.
        ShadowStyle shadowStyle = new ShadowStyle();
        shadowStyle.offsetX = this.offsetX;
        shadowStyle.offsetY = this.offsetY;
        shadowStyle.blurRadius = this.blurRadius;
        shadowStyle.textColor = this.textColor;
        shadowStyle.fontName = this.fontName;
        shadowStyle.shadowSize = this.shadowSize;
        shadowStyle.shadowColor = this.shadowColor;
        shadowStyle.strokeWidth = this.strokeWidth;
        shadowStyle.strokeColor = this.strokeColor;
        return shadowStyle;
    }

    public ShadowStyle() {

    }

    public float offsetX, offsetY,//偏移量
            blurRadius = 0.3f;//模糊
    public String textColor;//文字颜色
    public float strokeWidth = 0;//描边宽度
    public String fontName = null;//字体名字
    public String strokeColor = "#ffffff";//描边颜色
    public float shadowSize = 0;//阴影大小
    public String shadowColor = "#ffffff";//阴影颜色

    /**
     * The order is offsets, blur, text colour, font, shadow size, shadow colour, stroke width and
     * stroke colour; any new field must go in the same position here and in writeToParcel.
     */
    public ShadowStyle(Parcel parcel) {
        offsetX = parcel.readFloat();
        offsetY = parcel.readFloat();
        blurRadius = parcel.readFloat();
        textColor = parcel.readString();
        fontName = parcel.readString();
        shadowSize = parcel.readFloat();
        shadowColor = parcel.readString();
        strokeWidth = parcel.readFloat();
        strokeColor = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(offsetX);
        dest.writeFloat(offsetY);
        dest.writeFloat(blurRadius);
        dest.writeString(textColor);
        dest.writeString(fontName);
        dest.writeFloat(shadowSize);
        dest.writeString(shadowColor);
        dest.writeFloat(strokeWidth);
        dest.writeString(strokeColor);
    }
    /**
     * Android calls this to rebuild styles from a Parcel through the Parcel constructor.
     */
    public static final Parcelable.Creator<ShadowStyle> CREATOR = new Parcelable.Creator<ShadowStyle>() {

        @Override
        public ShadowStyle createFromParcel(Parcel in) {
            return new ShadowStyle(in);
        }

        @Override
        public ShadowStyle[] newArray(int size) {
            return new ShadowStyle[size];
        }
    };
}
