/*
 * Gathers the editor's state from VideoEditActivity, its EditorParams and the TimelineModel
 * singleton into one DraftInfo, and places the files that draft refers to under one directory
 * before storing it. run works in a fixed order. It settles draft.draftDir first, because every
 * later moveToDraft and copy targets it. It then relocates each kind of media and swaps the new
 * references into the draft, sets the cover path, and only then serializes the draft. That order
 * means the stored parcel holds the relocated paths. draft.clips is the activity's scenes list
 * itself, not a copy.
 */
package app.editor;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.text.TextUtils;

import com.alvaza.VirtualVideo;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.models.EffectInfo;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;
import com.alvaza.models.caption.CaptionLiteObject;
import com.alvaza.utils.MiscUtils;
import com.dordavia.VideoEditActivity;

import f.h.a.c.PathUtils;

import app.collage.ui.AudioInfo;
import app.editor.db.DraftDatabase;
import app.editor.model.CaptionClip;
import app.editor.model.DewatermarkClip;
import app.editor.model.DraftInfo;
import app.editor.model.MediaClip;
import app.editor.model.MediaTag;
import app.editor.model.MediaTagInfo;
import app.editor.model.StickerClip;
import app.editor.model.TimelineClip;
import app.editor.model.WatermarkClip;
import app.editor.util.EditorParams;
import app.editor.util.FilterRegistry;
import app.editor.util.TimeUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * 保存草稿
 */
public class DraftSaver implements Runnable {
    /**
     * Runnable that saves the editor's current state as a draft. It fills a DraftInfo, moves or
     * copies the media it references into the draft's own directory, and makes a cover if there is
     * none. It then writes the draft row and posts message 58 to activity.draftHandler.
     */
    public final VideoEditActivity activity;
    /**
     * Not read while saving; it is passed unchanged as the obj of message 58, so the handler
     * behind draftHandler receives it as a Boolean.
     */
    public final boolean exitAfterSave;

    /**
     * Only stores its arguments; the activity's state is read when run executes, not at
     * construction.
     */
    public DraftSaver(VideoEditActivity activity, boolean exitAfterSave) {
        this.activity = activity;
        this.exitAfterSave = exitAfterSave;
    }

    /**
     * Does its file copies, the cover snapshot and the database write synchronously, and reports
     * completion only through draftHandler.
     */
    @Override
    public void run() {
        // TimeUtils.toSeconds converts activity.durationMs; the result seeds a new DraftInfo or
        // refreshes an existing one.
        float duration = TimeUtils.toSeconds(activity.durationMs);
        // An existing activity.draft keeps its id and draftDir, so it is updated in place. createTime
        // is reset to now on every save, so it holds the time of the last save rather than the
        // first.
        DraftInfo draft = activity.draft;
        if (draft == null) {
            draft = new DraftInfo(System.currentTimeMillis(), duration);
        } else {
            draft.duration = duration;
            draft.createTime = System.currentTimeMillis();
        }
        // Assigned by reference, so draft.clips and activity.scenes are the same list object, and
        // the loop below walks that list.
        draft.clips = activity.scenes;

        draft.captions = TimelineModel.mInstance.getVisibleCaptions();
        draft.audioInfos = TimelineModel.mInstance.getVisibleEffects();
        draft.stickers = TimelineModel.mInstance.getVisibleOverlays();
        draft.timelineClips = TimelineModel.mInstance.getVisibleClips();
        draft.watermarks = TimelineModel.mInstance.getVisibleWatermarks();
        draft.effectSetting = activity.effectSetting;
        draft.transitionSetting = activity.transitionSetting;
        draft.soundSetting = activity.soundSetting;
        // from active param
        EditorParams params = activity.params;
        draft.aspectRatio = params.aspectRatio;
        draft.colorMode = params.colorMode;
        draft.stabilize = params.stabilize;
        draft.canvasWidth = params.canvasWidth;
        draft.canvasHeight = params.canvasHeight;
        draft.muted = params.muted;
        draft.fps = params.fps;
        draft.music = TimelineModel.mInstance.prepareMusic();

        params = activity.params;
        draft.backgroundPath = params.backgroundPath;

        draft.currentIndex = activity.currentIndex;
        draft.speed = activity.speed;

        draft.cropX = params.cropX;
        draft.cropY = params.cropY;
        draft.filterConfig = params.filterConfig;
        draft.rotation = params.rotation;
        draft.flipped = params.flipped;

        draft.mediaClips = TimelineModel.mInstance.getVisibleMediaObjects();
        params = activity.params;
        draft.dewatermarks = params.dewatermarks;
        draft.watermarkSetting = params.watermarkSetting;
        // draft.cover may be null here; that case makes run capture a snapshot cover near the end.
        draft.cover = params.cover;

        // Any state other than 1 gets a fresh random subdirectory under PathUtils.draftDir, and state
        // becomes 1. Later saves of the same draft reuse draftDir, so files moved there earlier
        // stay where they are.
        if (draft.state != 1) {
            draft.state = 1;
            String dirPath;
            // The random UUID names the subdirectory, so each new draft gets its own folder under
            // PathUtils.draftDir.
            String uuid = UUID.randomUUID().toString();
            if (TextUtils.isEmpty(uuid)) {
                dirPath = PathUtils.draftDir;
            } else {
                File temp = new File(PathUtils.draftDir, uuid);
                PathUtils.setNoMediaFlag(temp, false);
                dirPath = temp.getAbsolutePath();
            }
            // Stored as an absolute path; every moveToDraft and copy below uses this string as its
            // target.
            draft.draftDir = dirPath;
        }
        // Runs on every save, not only for a new directory, so a reused draftDir that was removed
        // from disk is recreated before files go into it. mkdirs also creates missing parents, and
        // its result is not checked.
        File dir = new File(draft.draftDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        //确保搬移到草稿能成功，主要是cache_media_xxxx的形式
        int size = draft.clips.size();
        // Walks each scene's media; a scene whose getAllMedia returns null or an empty list is
        // skipped.
        for (int i = 0; i < size; i++) {
            List<MediaObject> mediaList = draft.clips.get(i).getAllMedia();
            if (mediaList != null && mediaList.size() > 0) {
                int size2 = mediaList.size();
                for (int ii = 0; ii < size2; ii++) {
                    MediaObject media = mediaList.get(ii);
                    // Only images whose file name begins with cache_media are moved here, so
                    // x/cache_media_12.jpg moves and x/photo.jpg stays. Other media keep their
                    // paths unless their MediaTag asks for copyOnDraft below.
                    if ((media.getMediaType() == MediaType.MEDIA_IMAGE_TYPE) && new File(media.getMediaPath()).getName().startsWith("cache_media")) {
                        MediaObject movedMedia = media.moveToDraft(draft.draftDir);
                        // The entry is replaced only when moveToDraft returned a different,
                        // non-null object; null or the same instance leaves it as it is.
                        if (media != movedMedia && movedMedia != null) {
                            mediaList.set(ii, movedMedia);
                        }
                    }

                    // Every effect has its tag recomputed: a filter id other than -1 is mapped
                    // back to its registered name, and -1 clears the tag.
                    ArrayList<EffectInfo> effect = media.getEffectInfos();
                    if (effect != null && effect.size() > 0) {
                        final int es = effect.size();
                        for (int j = 0; j < es; j++) {
                            EffectInfo effectInfo = effect.get(j);
                            if (effectInfo.getFilterId() != -1) {
                                // look up the name registered for this filter id
                                int filterId = effectInfo.getFilterId();
                                // filterIds maps names to ids, so finding the name for an id means
                                // scanning every entry. With {warm=3, cold=5} and filterId 5, the
                                // scan stops at cold and the tag becomes cold. An id with no entry
                                // leaves key null and clears the tag as -1 does. If several names
                                // share an id, the first one the iteration reaches wins.
                                Set<Map.Entry<String, Integer>> entries = FilterRegistry.getInstance().filterIds.entrySet();
                                String key = null;
                                if (entries != null) {
                                    for (Map.Entry<String, Integer> entry : entries) {
                                        if (entry.getValue().intValue() == filterId) {
                                            key = entry.getKey();
                                            break;
                                        }
                                    }
                                }
                                effectInfo.setTag(key);
                            } else {
                                effectInfo.setTag(null);
                            }
                        }
                    }

                    // handle MediaTagInfo here
                    Object tag = media.getTag();
                    // Only media whose tag is a MediaTag get this step; a MediaTag with null info
                    // moves on to the next media.
                    if (tag instanceof MediaTag) {
                        MediaTagInfo info = ((MediaTag) tag).info;
                        if (info == null)
                            continue;
                        // With copyOnDraft the media itself is moved and any non-null result
                        // replaces the entry. Otherwise only the tag's coverMedia, if set, is
                        // moved, and the media stays where it is.
                        if (info.copyOnDraft) {
                            MediaObject moved = media.moveToDraft(draft.draftDir);
                            if (moved != null) mediaList.set(ii, moved);
                        } else {
                            // 封面图
                            if (info.coverMedia != null) {
                                MediaObject cover = info.coverMedia.moveToDraft(draft.draftDir);
                                if (cover != null) info.coverMedia = cover;
                            }
                        }
                    }
                }
            }
        }
        // Each caption's media is moved into draftDir; a null result keeps the old reference, so
        // that caption still points at its original file.
        if (draft.captions != null && draft.captions.size() > 0) {
            int size2 = draft.captions.size();
            for (int i = 0; i < size2; i++) {
                CaptionClip captionClip = draft.captions.get(i);
                CaptionLiteObject moved = captionClip.media.moveToDraft(draft.draftDir);
                if (moved != null) captionClip.media = moved;
            }
        }

        if (draft.timelineClips != null && draft.timelineClips.size() > 0) {
            int size3 = draft.timelineClips.size();
            for (int i = 0; i < size3; i++) {
                TimelineClip timelineClip = draft.timelineClips.get(i);
                if (timelineClip != null) {
                    String dirPath = draft.draftDir;
                    // Each caption of a non-null timeline clip is moved and written back at the
                    // same index, so the list keeps its order and size.
                    int captionCount = timelineClip.captions.size();
                    for (int j = 0; j < captionCount; j++) {

                        CaptionLiteObject captionLiteObject = timelineClip.captions.get(j)
                                .moveToDraft(dirPath);
                        if (captionLiteObject != null) {
                            timelineClip.captions.set(j, captionLiteObject);
                        }
                    }
                }
            }

        }

        if (draft.audioInfos != null && draft.audioInfos.size() > 0) {
            int size4 = draft.audioInfos.size();
            for (int i = 0; i < size4; i++) {
                AudioInfo audioInfo = draft.audioInfos.get(i);
                if (audioInfo != null) {
                    String dirPath = draft.draftDir;
                    // Audio is copied, not moved, and only when draftDir exists and the path does
                    // not already contain it, so a repeat save does not copy again. The copy keeps
                    // the file name: x/a.mp3 becomes draftDir/a.mp3, and two sources named a.mp3
                    // target the same file.
                    if (FileUtils.isExist(dirPath) && !audioInfo.path.contains(dirPath)) {
                        File oldFile = new File(audioInfo.path);
                        File newFile = new File(dirPath, oldFile.getName());
                        FileUtils.syncCopyFile(oldFile, newFile, null);
                        // After the copy, music is set to null and path points into draftDir.
                        audioInfo.music = null;
                        audioInfo.path = newFile.getAbsolutePath();
                    }
                }
            }

        }

        if (draft.stickers != null && draft.stickers.size() > 0) {
            // The return value of StickerClip.moveToDraft is not used here; null entries are
            // skipped.
            for (StickerClip clip : draft.stickers) {
                if (clip == null) continue;
                clip.moveToDraft(draft.draftDir);
            }
        }

        // run never assigns stickerOverlays, so this loop sees only what the DraftInfo already
        // held.
        if (draft.stickerOverlays != null && draft.stickerOverlays.size() > 0) {
            for (StickerClip clip : draft.stickerOverlays) {
                if (clip == null) continue;
                clip.moveToDraft(draft.draftDir);
            }
        }

        if (draft.watermarks != null && draft.watermarks.size() > 0) {
            int size5 = draft.watermarks.size();
            for (int i = 0; i < size5; i++) {
                WatermarkClip clip = draft.watermarks.get(i);
                if (clip == null) continue;
                // Same rule as captions: clip.media is replaced only by a non-null result.
                CaptionLiteObject moved = clip.media.moveToDraft(draft.draftDir);
                if (moved != null) clip.media = moved;
            }
        }
        if (draft.mediaClips != null && draft.mediaClips.size() > 0) {
            int size6 = draft.mediaClips.size();
            for (int i = 0; i < size6; i++) {
                MediaClip mediaClip = draft.mediaClips.get(i);
                if (mediaClip != null) {
                    String dirPath = draft.draftDir;
                    // The clip's file is copied under the same rule as audio. Its mediaObject is
                    // then moved separately, so each reference is relocated on its own.
                    if (FileUtils.isExist(dirPath) && !mediaClip.path.contains(dirPath)) {
                        File oldFile = new File(mediaClip.path);
                        File newFile = new File(dirPath, oldFile.getName());
                        FileUtils.syncCopyFile(oldFile, newFile, null);
                        mediaClip.path = newFile.getAbsolutePath();
                    }
                    MediaObject moved = mediaClip.mediaObject.moveToDraft(dirPath);
                    if (moved != null) mediaClip.mediaObject = moved;
                }
            }
        }
        if (draft.cover != null) {
            // The cover is moved before coverPath is read from it below, so the stored path is
            // inside draftDir whenever the move succeeds.
            CaptionLiteObject cover = draft.cover.moveToDraft(draft.draftDir);
            if (cover != null) {
                draft.cover = cover;
            }
        }

        if (draft.dewatermarks != null && draft.dewatermarks.size() > 0) {
            int size6 = draft.dewatermarks.size();
            for (int i = 0; i < size6; i++) {
                DewatermarkClip clip = draft.dewatermarks.get(i);
                if (clip != null) {
                    String dirPath = draft.draftDir;
                    // Same copy rule as audio; reload runs only after a copy, once path names the
                    // new file.
                    if (FileUtils.isExist(dirPath) && !clip.path.contains(dirPath)) {
                        File oldFile = new File(clip.path);
                        File newFile = new File(dirPath, oldFile.getName());
                        FileUtils.syncCopyFile(oldFile, newFile, null);
                        clip.path = newFile.getAbsolutePath();
                        clip.reload();
                    }
                }
            }
        }

        // A draft with a cover takes its path directly; without one, a frame of the video is
        // captured as the cover.
        if (draft.cover != null) {
            draft.coverPath = draft.cover.getPath();
        } else {
            Rect outRect = new Rect();
            // fixZoomTarget fills outRect from the video's width and height. A zero width or
            // height falls back to a 100 by 100 bitmap, since createBitmap rejects an empty size.
            MiscUtils.fixZoomTarget(activity.videoWidth, activity.videoHeight, outRect, 200);

            VirtualVideo virtualVideo = activity.getVirtualVideo();
            Bitmap snapshot;
            if (outRect.width() == 0 || outRect.height() == 0) {
                snapshot = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
            } else {
                snapshot = Bitmap.createBitmap(outRect.width(),
                        outRect.height(), Bitmap.Config.ARGB_8888);
            }
            // Only when getSnapshot succeeds is the bitmap saved as a timestamped jpg in draftDir
            // and coverPath set; on failure coverPath keeps the value it already had.
            if (virtualVideo.getSnapshot(activity, 0.2f, snapshot)) {
                String coverPath = PathUtils.buildTimestampedPath(draft.draftDir, "cover", "jpg");
                PathUtils.saveBitmap(snapshot, coverPath, false);
                snapshot.recycle();
                draft.coverPath = coverPath;
            }

        }
        draft.extra = activity.params.extra;
        // A new draft (activity.draft null) is inserted, and an existing one is updated by draft.id.
        // Both store _ver 0, the whole draft as a Base64 parcel in _data, and createTime in
        // _ctime.
        if (activity.draft == null) {
            SQLiteDatabase db = DraftDatabase.getInstance().helper.getWritableDatabase();
            // Both branches print and swallow any exception, so a failed write still ends in
            // message 58 below.
            try {
                ContentValues cv = new ContentValues();
                cv.put("_ver", 0);
                cv.put("_data", PathUtils.parcelableToBase64(draft));
                cv.put("_ctime", draft.createTime);
                db.insert("draftInfo", null, cv);
                db.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            SQLiteDatabase db = DraftDatabase.getInstance().helper.getWritableDatabase();
            try {
                ContentValues cv = new ContentValues();
                cv.put("_ver", 0);
                cv.put("_data", PathUtils.parcelableToBase64(draft));
                cv.put("_ctime", draft.createTime);
                // The row is matched by draft.id; if no row has that id, update changes nothing
                // and raises no error.
                db.update("draftInfo", cv, "_id = ? ", new String[]{Integer.toString(draft.id)});
                db.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Sent after the database step whatever its outcome; exitAfterSave is boxed to a Boolean
        // as the message obj.
        activity.draftHandler.obtainMessage(58, exitAfterSave).sendToTarget();
    }
}
