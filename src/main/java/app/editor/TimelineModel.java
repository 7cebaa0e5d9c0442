/*
 * Holds the editor's timeline state: timeline clips, overlay and subtitle stickers, captions,
 * watermarks, media clips, recorded audio effects, background music, a trim range and the current
 * position. The getVisible methods keep items starting before position and end any item that
 * crosses it at position. Six of them cut a new object built from the stored one, but
 * getMediaObjectsAt trims the stored clip. getVisibleCaptionObjects and getVisibleDewatermarks cut
 * the stored crossing item and return only objects that have already ended. trimToTime deletes
 * items ending after a time and shortens music, and clear releases and empties everything.
 */
package app.editor;

import com.alvaza.Music;
import com.alvaza.models.DewatermarkObject;
import com.alvaza.models.MediaObject;
import com.alvaza.models.caption.CaptionObject;

import app.collage.ui.AudioInfo;
import app.editor.manager.CacheRegistry;
import app.editor.manager.FontManager;
import app.editor.manager.PlayerManager;
import app.editor.util.TimeUtils;
import app.editor.model.CaptionClip;
import app.editor.model.MediaClip;
import app.editor.model.StickerClip;
import app.editor.model.TimelineClip;
import app.editor.model.WatermarkClip;

import java.util.ArrayList;
import java.util.List;

/**
 * 片段  贴图信息管理
 */
public class TimelineModel {
    public static TimelineModel mInstance = new TimelineModel();

    public ArrayList<CaptionClip> captions = new ArrayList<CaptionClip>();
    /**
     * Cut-off used by every getVisible method; it is compared directly with the clips' integer
     * times, so it must use their unit.
     */
    public int position;
    /**
     * trimStart and trimEnd are read only by prepareMusic, which converts each with
     * TimeUtils.toSeconds and passes trimEnd negated.
     */
    public int trimStart = 0;
    public int trimEnd = 0;
    public static double defaultSpeed = -1;
    public Music music;
    public ArrayList<AudioInfo> effects = new ArrayList<>();
    public ArrayList<WatermarkClip> watermarks = new ArrayList<WatermarkClip>();
    public ArrayList<MediaClip> mediaObjects = new ArrayList<MediaClip>();
    public ArrayList<StickerClip> overlays = new ArrayList<>();
    public ArrayList<StickerClip> subtitles = new ArrayList<>();
    public ArrayList<TimelineClip> clips = new ArrayList<TimelineClip>();

    /** The collage items (pictures and videos over the main video). */
    public static ArrayList<MediaClip> getClips() {
        return mInstance.mediaObjects;
    }

    //片段切割  清除 选取的时间 之后的 片段  录音  贴图  字幕信息（UI）
    public void trimToTime(int time) {

        // Each loop removes by index and then steps i back, so the element that shifts into slot i
        // is still checked; without the i-- it would be skipped.
        for (int i = 0; i < overlays.size(); i++) {
            StickerClip clip = overlays.get(i);
            // An item ending exactly at time is kept. Any item ending strictly after time is
            // removed, even if it starts before time.
            if (clip.endTime > time) {
                // Stickers are released before removal; captions and timeline clips are dropped
                // without any release call.
                clip.release();
                overlays.remove(i);
                i--;
            }
        }
        for (int i = 0; i < effects.size(); i++) {
            AudioInfo clip = effects.get(i);
            if (clip.endRecordTime > time) {
                if (clip.music != null) {
                    clip.music = null;
                }
                effects.remove(i);
                i--;
            }
        }
        for (int i = 0; i < captions.size(); i++) {
            CaptionClip clip = captions.get(i);
            if (clip.getEndTime() > time) {
                captions.remove(i);
                i--;
            }
        }
        for (int i = 0; i < clips.size(); i++) {
            TimelineClip clip = clips.get(i);
            if (clip.endTime > time) {
                clips.remove(i);
                i--;
            }
        }
        // Music starting after time is dropped, music spanning time is cut to end there, and music
        // ending by time is unchanged. Example: if start and end convert to 2000 and 8000 and time
        // is 5000, then 2000 is not after 5000 but 8000 is, so the end becomes
        // TimeUtils.toSeconds(5000).
        if (music != null) {
            if (TimeUtils.toMillis(music.getTimelineStart()) > time) {
                music = null;
            } else {
                if (TimeUtils.toMillis(music.getTimelineEnd()) > time) {
                    music.setTimelineRange(music.getTimelineStart(), TimeUtils.toSeconds(time));
                }
            }
        }

    }


    /**
     * Replaces the contents rather than the list object, so references to this list held elsewhere
     * stay valid; null or empty input just empties it.
     */
    public void setOverlays(ArrayList<StickerClip> overlays) {
        this.overlays.clear();
        if (overlays != null && overlays.size() > 0) {
            this.overlays.addAll(overlays);
        }
    }

    //时间轴  实现分布
    public ArrayList<TimelineClip> getVisibleClips() {
        int time = position;
        ArrayList<TimelineClip> visibleList = new ArrayList<TimelineClip>();
        TimelineClip clip;
        int count = clips.size();
        for (int i = 0; i < count; i++) {
            clip = clips.get(i);
            // Items starting at or after position are left out. A crossing item gets setEnd on a
            // new TimelineClip built from it, so the stored clip is untouched. Example: position
            // 3000 with clips 500..2000, 1000..5000 and 3000..4000 returns the stored first clip,
            // a new 1000..3000 clip, and nothing for the third.
            if (clip.startTime < time) {
                if (clip.endTime > time) {
                    clip = new TimelineClip(clip);
                    clip.setEnd(time);
                }
                visibleList.add(clip);
            }
        }
        return visibleList;
    }

    //时间轴 贴图 缓存
    public ArrayList<StickerClip> getVisibleOverlays() {
        int time = position;
        ArrayList<StickerClip> visibleList = new ArrayList<StickerClip>();
        StickerClip clip;
        int count = overlays.size();
        for (int i = 0; i < count; i++) {
            clip = overlays.get(i);
            // Same filter as getVisibleClips; the crossing sticker is rebuilt as a new StickerClip
            // and its endTime field is set directly.
            if (clip.startTime < time) {
                if (clip.endTime > time) {
                    clip = new StickerClip(clip);
                    clip.endTime = time;
                }
                visibleList.add(clip);
            }
        }
        return visibleList;
    }

    public ArrayList<MediaClip> getVisibleMediaObjects() {
        // position is converted with TimeUtils.toSeconds before the call, because
        // getMediaObjectsAt compares it with the media objects' timeline range in that form.
        return getMediaObjectsAt(TimeUtils.toSeconds(position));
    }

    //媒体
    public ArrayList<MediaClip> getMediaObjectsAt(float time) {
        ArrayList<MediaClip> visibleList = new ArrayList<MediaClip>();
        int count = mediaObjects.size();
        for (int i = 0; i < count; i++) {
            MediaClip clip = mediaObjects.get(i);

            MediaObject media = clip.mediaObject;
            // Unlike the other visible-item methods, a crossing clip is trimmed in place, so the
            // stored MediaClip itself changes and is returned.
            if (media.getTimelineFrom() < time) {
                if (media.getTimelineTo() > time) {
//保存当前裁切后的对象缓存
                    clip.trim(media.getTimelineFrom(), time);
                }
                visibleList.add(clip);
            }
        }
        return visibleList;
    }

    /**
     * The argument must be non-null, because addAll is called on it without a check; the same
     * applies to setClips and setWatermarks.
     */
    public void setMediaObjects(List<MediaClip> mediaObjects) {
        this.mediaObjects.clear();
        this.mediaObjects.addAll(mediaObjects);
    }

    //录制
    public ArrayList<AudioInfo> getVisibleEffects() {
        int time = position;
        ArrayList<AudioInfo> visibleList = new ArrayList<AudioInfo>();
        AudioInfo clip;
        int count = effects.size();
        for (int i = 0; i < count; i++) {
            clip = effects.get(i);
            // Same filter as getVisibleClips, using the recording start and end times; a crossing
            // effect is rebuilt as a new AudioInfo.
            if (clip.startRecordTime < time) {
                if (clip.endRecordTime > time) {
                    clip = new AudioInfo(clip);
                    clip.endRecordTime = time;
                }
                visibleList.add(clip);
            }
        }
        return visibleList;
    }

    //字幕进度裁切
    public ArrayList<CaptionClip> getVisibleCaptions() {
        int time = position;
        ArrayList<CaptionClip> visibleList = new ArrayList<CaptionClip>();
        CaptionClip clip;
        int count = captions.size();
        for (int i = 0; i < count; i++) {
            clip = captions.get(i);
            // Same filter as getVisibleClips; a crossing caption is rebuilt as a new CaptionClip
            // before setEnd.
            if (clip.getStartTime() < time) {
                if (clip.getEndTime() > time) {
                    clip = new CaptionClip(clip);
                    clip.setEnd(time);
                }
                visibleList.add(clip);
            }
        }
        return visibleList;
    }

    //字幕
    public void setSubtitles(ArrayList<StickerClip> subtitles) {
        this.subtitles.clear();
        if (subtitles != null && subtitles.size() > 0) {
            this.subtitles.addAll(subtitles);
        }
    }

    public ArrayList<StickerClip> getVisibleSubtitles() {
        int time = position;
        ArrayList<StickerClip> visibleList = new ArrayList<StickerClip>();
        StickerClip clip;
        int count = subtitles.size();
        for (int i = 0; i < count; i++) {
            clip = subtitles.get(i);
            if (clip.startTime < time) {
                if (clip.endTime > time) {
                    clip = new StickerClip(clip);
                    clip.endTime = time;
                }
                visibleList.add(clip);
            }
        }
        return visibleList;
    }

    //水印
    public ArrayList<WatermarkClip> getVisibleWatermarks() {
        int time = position;
        ArrayList<WatermarkClip> visibleList = new ArrayList<WatermarkClip>();
        WatermarkClip clip;
        int count = watermarks.size();
        for (int i = 0; i < count; i++) {
            clip = watermarks.get(i);
            // Same filter as getVisibleClips; a crossing watermark is rebuilt as a new
            // WatermarkClip and then setEnd(time, true) is called on it.
            if (clip.getStartTime() < time) {
                if (clip.getEndTime() > time) {
                    clip = new WatermarkClip(clip);
                    clip.setEnd(time, true);
                }
                visibleList.add(clip);
            }
        }
        return visibleList;
    }

    public void setClips(ArrayList<TimelineClip> clips) {
        this.clips.clear();
        this.clips.addAll(clips);
    }


    public ArrayList<CaptionObject> getVisibleCaptionObjects() {
        ArrayList<CaptionObject> captionObjects = new ArrayList<>();

        if (captions != null && captions.size() > 0) {
            for (CaptionClip clip : captions) {
                // Returns the caption objects only for captions ended by position. A caption
                // spanning position is cut in place and left out. Example: at position 3000,
                // captions 0..3000, 1000..5000 and 4000..6000 return the first caption's object,
                // shorten the second to 1000..3000 and skip the third.
                if (clip.getEndTime() <= position) {
                    captionObjects.add(clip.caption);
                } else if (clip.getStartTime() < position && position <= clip.getEndTime()) {
                    clip.setEnd(position);
                }
            }
        }

        return captionObjects;
    }

    public ArrayList<DewatermarkObject> getVisibleDewatermarks() {
        ArrayList<DewatermarkObject> dewatermarkObjects = new ArrayList<>();
        if (watermarks != null && watermarks.size() > 0) {
            for (WatermarkClip clip : watermarks) {
                // Same split as getVisibleCaptionObjects, but for watermarks: ended ones return
                // their dewatermark object, and a spanning one is cut in place with
                // setEnd(position, true).
                if (clip.getEndTime() <= position) {
                    dewatermarkObjects.add(clip.dewatermarkObject);
                } else if (clip.getStartTime() < position && position <= clip.getEndTime()) {
                    clip.setEnd(position, true);
                }
            }
        }

        return dewatermarkObjects;
    }

    public void setWatermarks(ArrayList<WatermarkClip> watermarks) {
        this.watermarks.clear();
        this.watermarks.addAll(watermarks);
    }

    /**
     * Sets the stored music's range from trimStart and the negated trimEnd, applies 1.5 fades at
     * both ends and returns that same object; returns null when no music is set.
     */
    public Music prepareMusic() {
        if (music != null) {
            music.setTimelineRange(TimeUtils.toSeconds(trimStart), -TimeUtils.toSeconds(trimEnd));
            music.setFadeInOut(1.5f, 1.5f);
            return music;
        }
        return null;
    }

    /**
     * Recycles caption and dewatermark objects and releases stickers before the lists are emptied.
     * It also releases the PlayerManager and FontManager instances and clears CacheRegistry.cache,
     * so the reset reaches beyond this model.
     */
    public void clear() {/*清理对象*/
        for (CaptionClip captionClip : captions) {
            CaptionObject captionObject = captionClip.caption;
            if (captionObject != null)
                captionObject.recycle();
        }
        captions.clear();
        for (WatermarkClip watermarkClip : watermarks) {
            DewatermarkObject dewatermarkObject = watermarkClip.dewatermarkObject;
            if (dewatermarkObject != null)
                dewatermarkObject.recycle();
        }
        watermarks.clear();
        PlayerManager.getInstance().release();
        FontManager.getInstance().release();
        CacheRegistry.cache.clear();
        if (music != null) {
            music = null;
        }
        // Audio effects only lose their music reference; no release call is made on them.
        for (AudioInfo clip : effects) {
            if (clip.music != null) {
                clip.music = null;
            }
        }
        effects.clear();
        for (StickerClip clip : overlays) {
            clip.release();
        }
        overlays.clear();
        for (StickerClip clip : subtitles) {
            clip.release();
        }
        subtitles.clear();
        // Each timeline clip's subClips list is emptied before the clips list itself is cleared.
        for (TimelineClip clip : clips) {
            clip.subClips.clear();
        }
        clips.clear();
        mediaObjects.clear();
    }


}
