package com.alvaza.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the video engine SDK's EffectInfo: a filter (by the id it was registered under, -1
 * for none) applied over a time range of a media (s), with a tag the app keeps on it.
 */
public class EffectInfo implements Parcelable, Cloneable {
    private int filterId = -1;
    private float startTime;
    private float endTime;
    private String tag;

    public EffectInfo(int filterId) {
        this.filterId = filterId;
    }

    protected EffectInfo(Parcel in) {
        filterId = in.readInt();
        startTime = in.readFloat();
        endTime = in.readFloat();
        tag = in.readString();
    }

    public int getFilterId() {
        return filterId;
    }

    public void setTimeRange(float start, float end) {
        startTime = start;
        endTime = end;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    @Override
    public EffectInfo clone() {
        try {
            return (EffectInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(filterId);
        dest.writeFloat(startTime);
        dest.writeFloat(endTime);
        dest.writeString(tag);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<EffectInfo> CREATOR = new Creator<EffectInfo>() {
        @Override
        public EffectInfo createFromParcel(Parcel in) {
            return new EffectInfo(in);
        }

        @Override
        public EffectInfo[] newArray(int size) {
            return new EffectInfo[size];
        }
    };
}
