/*
 * Holds one background-music clip's settings in seconds: source path, trim range within the file,
 * placement range on the timeline, mix factor, speed, fades and an audio filter. When an
 * AudioObject is attached through setAudioObject, the mix factor, fade and filter setters also
 * push their values to it, converting seconds to milliseconds where needed, while the other
 * setters change only fields. Parceling uses a versioned layout: writeToParcel emits a marker
 * string and a format version ahead of the older field order, and the Parcel constructor reads
 * either layout.
 */
package com.alvaza;

import android.os.Parcel;
import android.os.Parcelable;

import com.alvaza.internal.editor.EnhanceVideoEditor;
import com.alvaza.internal.editor.modal.AudioObject;
import com.alvaza.models.MusicFilterType;
import com.alvaza.models.MusicFilterType.MusicReverbOption;
import com.alvaza.utils.internal.AudioFilterHelper;

import java.util.Arrays;

import static com.alvaza.models.MusicFilterType.MUSIC_FILTER_CUSTOM;
import static com.alvaza.models.MusicFilterType.MUSIC_FILTER_NORMAL;

/**
 * 背景音乐类
 */
public class Music implements Parcelable {
    public String musicPath;
    public float mTrimStart = 0f;
    /**
     * Trim and timeline values are in seconds; a trim end of 0 means no trim, as getDuration
     * shows.
     */
    public float mTrimEnd = 0f;
    public float mLineStart = 0f;
    public float mLineEnd = 0f;
    /**
     * Used by getMixFactor only while no AudioObject is attached.
     */
    public int mMixFactor = 100;
    public float mSpeed = 0f;
    public float mFadeIn = 0f;
    public float mFadeOut = 0f;
    /**
     * Full length of the file in seconds, measured in the path constructor or read from a parcel.
     */
    public float mIntrinsicDuration = 0f;
    public AudioObject audioObject;
    public MusicFilterType musicFilter = MUSIC_FILTER_NORMAL;
    /**
     * Kept within 0..1 by setMusicFilter for the custom filter.
     */
    public float mFilterParamter = 0.5f;
    public MusicReverbOption[] echoParam;
    public MusicReverbOption[] reverbParam;

    public Music(String path) {
        // The getMediaInfo result is divided by 1000, so 12345 becomes 12.345; this media query
        // runs on every construction from a path, including inside clone.
        mIntrinsicDuration = EnhanceVideoEditor.getMediaInfo(path, null, null) / 1000.0F;
        musicPath = path;
    }

    /**
     * 时间轴特效参数
     */
    public float getFilterIntensity() {
        return mFilterParamter;
    }

    public float getFadeOut() {
        return mFadeOut;
    }

    /**
     * 获取裁剪过的时长
     *
     * @return 时长(s).
     */
    public float getDuration() {
        // An unset range (both 0) or an inverted one falls back to the full length; a trim from 2
        // to 5 gives 3.
        if (mTrimStart >= mTrimEnd || mTrimEnd <= 0) {
            return mIntrinsicDuration;
        }
        return mTrimEnd - mTrimStart;
    }

    public MusicReverbOption[] getEchoParam() {
        return echoParam;
    }

    public float getIntrinsicDuration() {
        return mIntrinsicDuration;
    }

    public int getMixFactor() {
        // An attached AudioObject's value takes precedence over the stored field.
        if (audioObject != null) {
            return audioObject.getMixFactor();
        }
        return mMixFactor;
    }

    public MusicFilterType getMusicFilter() {
        return musicFilter;
    }

    public String getMusicPath() {
        return musicPath;
    }

    public MusicReverbOption[] getReverbParam() {
        return reverbParam;
    }

    public float getSpeed() {
        return mSpeed;
    }

    /**
     * 获取时间轴结尾时间戳
     *
     * @return 时间轴结束时间戳(s)
     */
    public float getTimelineEnd() {
        return mLineEnd;
    }

    /**
     * 获取时间轴起始时间戳
     *
     * @return 时间轴起始时间戳(s)
     */
    public float getTimelineStart() {
        return mLineStart;
    }

    public float getTrimEnd() {
        return mTrimEnd;
    }

    public float getTrimStart() {
        return mTrimStart;
    }

    public float getFadeIn() {
        return mFadeIn;
    }

    public void setEnableRepeat(boolean enable) {
        if (enable) {
            // Only an untouched trim range (both 0) is widened to the full file; an explicit range
            // is kept as it is.
            if (mTrimStart == mTrimEnd && mTrimStart == 0) {
                mTrimEnd = mIntrinsicDuration;
            }
        }
    }

    public void setFadeInOut(float fadeIn, float fadeOut) {
        mFadeIn = fadeIn;
        mFadeOut = fadeOut;
        if (audioObject != null) {
            // Seconds are truncated to whole milliseconds, so 1.2505 becomes 1250.
            audioObject.setFadeInOut((int) (mFadeIn * 1000), (int) (mFadeOut * 1000));
        }
    }

    public void setMixFactor(int mixFactor) {
        this.mMixFactor = mixFactor;
        if (audioObject != null) {
            audioObject.setMixFactor(mixFactor);
        }
    }

    public Music setMusicFilter(MusicFilterType musicFilter) {
        return setMusicFilter(musicFilter, 0);
    }

    public void setSpeed(float speed) {
        this.mSpeed = speed;
    }

    public void setTimeRange(float trimStartS, float trimEndS) {
        this.mTrimStart = trimStartS;
        this.mTrimEnd = trimEndS;
    }

    public void setTimelineRange(float start, float end) {
        mLineStart = start;
        mLineEnd = end;
    }

    public AudioObject getAudioObject() {
        return audioObject;
    }

    @Override
    public String toString() {
        return "Music{" +
                "musicPath='" + musicPath + '\'' +
                ", mTrimStart=" + mTrimStart +
                ", mTrimEnd=" + mTrimEnd +
                ", mLineStart=" + mLineStart +
                ", mLineEnd=" + mLineEnd +
                ", mMixFactor=" + mMixFactor +
                ", mSpeed=" + mSpeed +
                ", mFadeIn=" + mFadeIn +
                ", mFadeOut=" + mFadeOut +
                ", mIntrinsicDuration=" + mIntrinsicDuration +
                '}';
    }

    public void setAudioObject(AudioObject obj) {
        audioObject = obj;
    }

    @Override
    public Music clone() {
        Music music = new Music(musicPath);
        music.mTrimStart = mTrimStart;
        music.mTrimEnd = mTrimEnd;
        music.mLineStart = mLineStart;
        music.mLineEnd = mLineEnd;
        music.mMixFactor = mMixFactor;
        music.mSpeed = mSpeed;
        music.mFadeIn = mFadeIn;
        music.mFadeOut = mFadeOut;
        music.musicFilter = musicFilter;
        music.mFilterParamter = mFilterParamter;
        music.musicFilter = musicFilter;
        music.echoParam = echoParam;
        music.reverbParam = reverbParam;
        return music;
    }

    public Music setMusicFilter(MusicFilterType musicFilter, float paramter) {
        return setMusicFilter(musicFilter, paramter, null, null);
    }

    /**
     * 设置音乐特效 {@link MusicFilterType}.
     *
     * @param paramterEcho   回声参数.
     * @param paramterReverb 混响参数.
     * @return Music对象.
     */
    public Music setMusicFilter(MusicFilterType musicFilter, float paramter, MusicReverbOption[] paramterEcho, MusicReverbOption[] paramterReverb) {
        // A null filter type is stored as the normal filter.
        if (musicFilter == null)
            musicFilter = MUSIC_FILTER_NORMAL;
        this.musicFilter = musicFilter;
        AudioObject.AudioFilterType audioFilterType = null;
        if (musicFilter == MUSIC_FILTER_CUSTOM) {
            // Only the custom type stores a parameter, clamped to 0..1 so 1.7 becomes 1, along
            // with the echo and reverb arrays; other types keep the earlier values and send a null
            // filter description.
            mFilterParamter = Math.min(1, Math.max(0, paramter));
            echoParam = paramterEcho;
            reverbParam = paramterReverb;
            audioFilterType = AudioFilterHelper.createFilterParam(mFilterParamter, paramterEcho, paramterReverb);
        }
        if (audioObject != null) {
            // The enum ordinal is what the AudioObject receives, so the declaration order of
            // MusicFilterType must match what it expects.
            audioObject.setAudioFilterType(this.musicFilter.ordinal(), audioFilterType);
        }
        return this;
    }

    public Music(Parcel in) {
        // Remembered so the reader can rewind when the parcel holds the older layout, which begins
        // directly with the path string instead of the marker.
        int startP = in.dataPosition();
        String mark = in.readString();
        if (COPY_ONE.equals(mark)) {
            int version = in.readInt();
            // Fields are read in the order writeToParcel writes them: arrays from version 2, the
            // filter parameter from version 1, then the common fields.
            if (version >= 2) {
                Parcelable[] tmp = in.readParcelableArray(MusicReverbOption.class.getClassLoader());
                if (tmp != null) {
                    echoParam = Arrays.copyOf(tmp, tmp.length, MusicReverbOption[].class);
                }
                tmp = in.readParcelableArray(MusicReverbOption.class.getClassLoader());
                if (tmp != null) {
                    reverbParam = Arrays.copyOf(tmp, tmp.length, MusicReverbOption[].class);
                }
            }
            if (version >= 1) {
                mFilterParamter = in.readFloat();
            }
        } else {
            in.setDataPosition(startP);
        }
        musicPath = in.readString();
        mTrimStart = in.readFloat();
        mTrimEnd = in.readFloat();
        mLineStart = in.readFloat();
        mLineEnd = in.readFloat();
        mMixFactor = in.readInt();
        mSpeed = in.readFloat();
        mFadeIn = in.readFloat();
        mFadeOut = in.readFloat();
        mIntrinsicDuration = in.readFloat();
        // -1 stands for a null filter and is read back as null; any other value indexes
        // MusicFilterType.values().
        int order = in.readInt();
        musicFilter = order == -1 ? null : MusicFilterType.values()[order];
    }

    /**
     * @hide
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * @hide
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Marker and version 2 come first; adding fields needs a higher version and matching reads
        // in the Parcel constructor.
        dest.writeString(COPY_ONE);
        dest.writeInt(2);
        dest.writeParcelableArray(echoParam, flags);
        dest.writeParcelableArray(reverbParam, flags);
        dest.writeFloat(mFilterParamter);
        dest.writeString(musicPath);
        dest.writeFloat(mTrimStart);
        dest.writeFloat(mTrimEnd);
        dest.writeFloat(mLineStart);
        dest.writeFloat(mLineEnd);
        dest.writeInt(mMixFactor);
        dest.writeFloat(mSpeed);
        dest.writeFloat(mFadeIn);
        dest.writeFloat(mFadeOut);
        dest.writeFloat(mIntrinsicDuration);
        dest.writeInt(musicFilter == null ? -1 : musicFilter.ordinal());
    }

    /**
     * Compared with the first string in the parcel to tell the versioned layout from the older
     * one.
     */
    private static final String COPY_ONE = "190514Music";

    /**
     * @hide
     */
    public static final Creator<Music> CREATOR = new Creator<Music>() {
        @Override
        public Music createFromParcel(Parcel source) {
            return new Music(source);
        }

        @Override
        public Music[] newArray(int size) {
            return new Music[size];
        }
    };
}
