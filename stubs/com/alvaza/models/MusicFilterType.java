package com.alvaza.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the video engine SDK's MusicFilterType: the audio effects a Music can carry (the
 * engine applies them; the ordinal is what is stored).
 */
public enum MusicFilterType {
    MUSIC_FILTER_NORMAL,
    MUSIC_FILTER_CUSTOM;

    /**
     * One echo or reverb tap of a custom audio effect: its delay (ms) and its decay (0..1).
     */
    public static class MusicReverbOption implements Parcelable {
        public final float delay;
        public final float decay;

        public MusicReverbOption(float delay, float decay) {
            this.delay = delay;
            this.decay = decay;
        }

        protected MusicReverbOption(Parcel in) {
            delay = in.readFloat();
            decay = in.readFloat();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeFloat(delay);
            dest.writeFloat(decay);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<MusicReverbOption> CREATOR = new Creator<MusicReverbOption>() {
            @Override
            public MusicReverbOption createFromParcel(Parcel in) {
                return new MusicReverbOption(in);
            }

            @Override
            public MusicReverbOption[] newArray(int size) {
                return new MusicReverbOption[size];
            }
        };
    }
}
