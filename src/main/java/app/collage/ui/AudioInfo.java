/*
 * Holds one audio segment of a project, with an id, start and end record times, volume, file path
 * and a Music object, and lets it be copied, compared and passed through an Android Parcel. The
 * Parcel constructor reads the fields in the same order that writeToParcel writes them, and
 * CREATOR rebuilds records through that constructor. Equality and hashing look only at path, times
 * and volume.
 */
package app.collage.ui;

import android.os.Parcel;
import android.os.Parcelable;

import com.alvaza.Music;

import java.util.Objects;

public class AudioInfo implements Parcelable {

    /**
     * Copies id, times, volume and path, but music is not copied and stays null in the new record.
     */
    public AudioInfo(AudioInfo audioInfo) {
        this.audioInfoId = audioInfo.audioInfoId;
        this.startRecordTime = audioInfo.startRecordTime;
        this.endRecordTime = audioInfo.endRecordTime;
        this.volume = audioInfo.volume;
        this.path = audioInfo.path;
    }

    /**
     * The read order must match writeToParcel exactly (four ints, a string, then the Music
     * parcelable); changing one side alone shifts every later field.
     */
    public AudioInfo(Parcel parcel) {
        this.audioInfoId = parcel.readInt();
        this.startRecordTime = parcel.readInt();
        this.endRecordTime = parcel.readInt();
        this.volume = parcel.readInt();
        this.path = parcel.readString();
        this.music=parcel.readParcelable(Music.class.getClassLoader());
    }

    @Override
    public boolean equals(Object o) {
        // Id and music are ignored, so two records with different ids but the same path, times and
        // volume are equal.
        if(o!=null && o instanceof AudioInfo){
            AudioInfo audioInfo=(AudioInfo)o;
            if(audioInfo.path.equals(this.path)
                    && audioInfo.startRecordTime==this.startRecordTime
                    && audioInfo.endRecordTime==this.endRecordTime
                    && this.volume==audioInfo.volume){
                return true;
            }
        }

        return false;
    }

    /** Hashes the fields that equals compares, so equal records hash alike. */
    @Override
    public int hashCode() {
        return Objects.hash(path, startRecordTime, endRecordTime, volume);
    }

    public int audioInfoId = 0; // 标识符
    public int startRecordTime;// 录音开始时间
    public int endRecordTime;//录音结束时间
    /**
     * Unset records start at volume 50.
     */
    public int volume = 50;
    public String path;//音频文件路径
    public Music music;

    @Override
    public String toString() {
        return "AudioInfo [audioInfoId=" + audioInfoId + ", startRecordTime="
                + startRecordTime + ", endRecordTime=" + endRecordTime + "]";
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(audioInfoId);
        dest.writeInt(startRecordTime);
        dest.writeInt(endRecordTime);
        dest.writeInt(volume);
        dest.writeString(path);
        dest.writeParcelable(music,flags);

    }


    /**
     * Android calls this to rebuild records from a Parcel and to allocate typed arrays of them.
     */
    public static final Creator<AudioInfo> CREATOR = new Creator() {

        @Override
        public AudioInfo createFromParcel(Parcel in) {
            return new AudioInfo(in);
        }

        @Override
        public AudioInfo[] newArray(int size) {
            return new AudioInfo[size];
        }
    };
}
