/*
 * Shows a video as a strip of thumbnails and lets it be cut into clips separated by a gap.
 * requestThumb fills thumbCache, keyed by time in ms, first with placeholder entries and then with
 * bitmaps grabbed from virtualVideo on a pool of four threads, and messages the handler when one
 * is ready. Before any clip exists, onDraw paints the cached thumbnails directly. splitAt turns
 * them, or the frames of an existing clip, into two ThumbSegment clips, shifting rects right by
 * gap in place. From then on onDraw paints each clip's border and its ThumbFrame pieces, skipping
 * selectedClip.
 */
package com.dordavia.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.ralviria.slideshowmaker.zimi.R;
import com.alvaza.VirtualVideo;
import com.alvaza.models.MediaObject;

import app.video.player.ThumbRefreshHandler;
import app.video.util.LayoutDimens;
import app.editor.util.TimeUtils;
import app.video.model.CachedThumb;
import app.video.model.ThumbFrame;
import app.video.model.ThumbMarker;
import app.video.model.ThumbSegment;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * @category : 视频轨道显示和拖动、删除等操作
 */
public class VideoThumbNailView extends View {

    /**
     * True only while onDraw runs.
     */
    public boolean drawing = false;
    public VirtualVideo virtualVideo;
    public MediaObject mediaObject;
    /**
     * Set from outside; splitAt maps the view width onto it when no clip holds the cut, and the
     * right clip of such a split ends at it.
     */
    public int totalDuration;
    public Paint pointPaint = new Paint();
    public ArrayList<ThumbMarker> markers = new ArrayList<>();
    /**
     * 当前片段集合
     */
    public ArrayList<ThumbSegment> clips = new ArrayList<>();
    public Paint borderPaint = new Paint();
    public Rect tmpRect = new Rect();
    public int selectedIndex = -1;
    public int[] location = new int[2];

    /**
     * @category 预览图参数
     */
    public int thumbWidth = LayoutDimens.thumbWidth;
    public int thumbHeight = LayoutDimens.thumbHeight;
    /**
     * thumbCache 为当前全部片段预览图集合
     */
    public ConcurrentHashMap<Integer, CachedThumb> thumbCache;
    /**
     * Receives a message each time a requested thumbnail is found cached or is newly grabbed.
     */
    public final Handler handler = new ThumbRefreshHandler(this);
    /***预览图**/
    public ExecutorService executor = null;
    /**
     * This clip is left out of both drawing passes in onDraw, and markers inside its time range
     * are skipped there too.
     */
    public ThumbSegment selectedClip;
    /**
     * Pixels inserted between the two halves of a split; the right half of each cut moves right by
     * this amount.
     */
    public int gap = 40;
    public int scrollOffset = 0;
    public int pointWidth;
    /** Set by the split panel: how many thumbnails, the time between two (ms), and the time of a last half one. */
    public int thumbCount;
    public int step;
    public int remainderTime;

    /**
     * 初始化预览图配置
     */
    public VideoThumbNailView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        borderPaint.setColor(getResources().getColor(R.color.white));
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        pointPaint.setStyle(Paint.Style.FILL);
        pointPaint.setAntiAlias(true);
        pointPaint.setColor(getResources().getColor(R.color.trim_point_color));
        pointWidth = getResources().getDimensionPixelSize(R.dimen.point_width);
        initThumbCache();
    }

    /**
     * thumbPixel = startPixel + (time-startTime) / totalDuration * totalWidth
     *
     * @return thumbPixel
     */
    public int timeToPixel(int time, ThumbSegment clip) {
        // Linear within the clip, with + 0.0 forcing floating division. If getDuration() returns
        // 4000 for a clip starting at 2000 with bounds 100..500, time 3000 maps to 1000 / 4000 *
        // 400 + 100 = 200.
        return (int) ((time - clip.startTime + 0.0) / clip.getDuration() * clip.bounds.width() + clip.bounds.left);
    }

    /**
     * 初始化预览图配置
     */
    public final void initThumbCache() {
        // A concurrent map, because worker threads in requestThumb write entries while the UI
        // thread reads them in onDraw and splitAt.
        thumbCache = new ConcurrentHashMap<Integer, CachedThumb>();
    }

    /**
     * 视频预览集合分割逻辑 ，拖动对比线之前片段集合保存至 frames 对比线之后片段集合保存至 rightFrames
     * 原片段至分割点之前的片段保存在origine（开始至分割时间点），分割之后的片段保存在last（分割事件点之后至原片段结束）
     *
     * @param cutTime : 分割时间点
     */
    public void splitAt(int cutTime) {
        // -1 means no clip holds the time, as when clips is still empty; the whole strip is then
        // cut using the cached thumbnails.
        int clipIndex = findClipIndex(cutTime);
        ArrayList<ThumbFrame> frames = new ArrayList<>();
        ArrayList<ThumbFrame> rightFrames = new ArrayList<>();
        if (clipIndex == -1) {
            // The cut position is scaled from the view width: width 1000, totalDuration 10000 and
            // cutTime 3000 give pixel 300.
            double ratio = (getWidth() + 0.0) / totalDuration * cutTime;
            int cutPixel = (int) ratio;
            ThumbSegment last;

            ThumbSegment origine = new ThumbSegment();
            origine.startTime = 0;
            origine.endTime = cutTime;
            // Source times are in ms. The trim start comes in seconds, and the source span is the
            // timeline span times the speed: a trim start of 1 s, getDuration() 3000 and speed 2
            // give 1000..7000.
            origine.sourceStart = TimeUtils.secondsToMillis(mediaObject.getTrimStart());
            origine.sourceEnd = (int) (origine.sourceStart + origine.getDuration()
                    * mediaObject.getSpeed());
            // The right half is drawn gap px to the right of the cut to leave a visible gap;
            // thumbRight tracks the rightmost edge the right clip reaches.
            int thumbRight = cutPixel + gap;
            for (Map.Entry<Integer, CachedThumb> entry : thumbCache.entrySet()) {
                CachedThumb cachedThumb = entry.getValue();
                // Thumbs right of the cut have their cached dest rect shifted in place by gap
                // before being added to the right clip.
                if (cachedThumb.dest.left > cutPixel) {
                    cachedThumb.dest.offset(gap, 0);
                    rightFrames.add(new ThumbFrame(cachedThumb.time, cachedThumb.src, cachedThumb.dest, false, cachedThumb.rightEdge));
                    thumbRight = Math.max(thumbRight, cachedThumb.dest.right);
                } else if (cachedThumb.dest.left <= cutPixel && cutPixel <= cachedThumb.dest.right) {
                    // The src rect is cut at the same pixel offset as dest. Example: dest 250..350
                    // and cut 300 give srcSplitX 50, a left piece at 250..300 and a right piece at
                    // 340..390.
                    int srcSplitX = cutPixel - cachedThumb.dest.left;
                    if (srcSplitX > thumbWidth) {
                        srcSplitX = thumbWidth;
                    }
                    Rect srcLeft = new Rect(0, 0, srcSplitX, cachedThumb.src.bottom);
                    // The left piece is flagged rightEdge and the right piece leftEdge, so onDraw
                    // crops both through their src rects. A thumb starting exactly at the cut
                    // lands in this branch with a zero-width left piece.
                    Rect destLeft = new Rect(cachedThumb.dest.left, 0, cutPixel, cachedThumb.dest.bottom);
                    frames.add(new ThumbFrame(cachedThumb.time, srcLeft, destLeft, cachedThumb.leftEdge, true));
                    Rect srcRight = new Rect(srcSplitX, 0, cachedThumb.src.right, cachedThumb.src.bottom);
                    Rect destRight = new Rect(cutPixel + gap, 0, cachedThumb.dest.right + gap, cachedThumb.dest.bottom);
                    rightFrames.add(new ThumbFrame(cachedThumb.time, srcRight, destRight, true, cachedThumb.rightEdge));
                    thumbRight = Math.max(thumbRight, destRight.right);
                } else {
                    // Thumbs wholly left of the cut stay unshifted in the left clip.
                    frames.add(new ThumbFrame(cachedThumb.time, cachedThumb.src, cachedThumb.dest, cachedThumb.leftEdge, false));
                }
            }
            origine.frames = frames;
            // The left clip covers pixels 0..cutPixel at full thumbnail height.
            origine.bounds = new Rect(0, 0, cutPixel, thumbHeight);
            clips.add(origine);
            last = new ThumbSegment();
            last.startTime = cutTime;
            last.endTime = totalDuration;
            last.sourceStart = origine.sourceEnd;
            // The right clip runs to the media trim end, converted from seconds to ms.
            last.sourceEnd = (int) (mediaObject.getTrimEnd() * 1000f);
            // Its right edge is the furthest shifted thumb, or cutPixel + gap if no thumb lies
            // right of the cut.
            last.bounds = new Rect(cutPixel + gap, 0, thumbRight, thumbHeight);
            last.frames = rightFrames;
            clips.add(last);

            int markerLength = markers.size();
            for (int i = 0; i < markerLength; i++) {
                ThumbMarker marker = markers.get(i);
                if (marker.time > cutTime) {
                    throw new NullPointerException();
                }
            }
        } else {
            ThumbSegment clip = clips.get(clipIndex);
            ArrayList<ThumbFrame> origals = clip.frames;
            // Inside an existing clip, the cut pixel comes from that clip's own time-to-pixel
            // mapping.
            int cutPixel = timeToPixel(cutTime, clip);
            int size = origals.size();
            for (int i = 0; i < size; i++) {
                ThumbFrame thumbFrame = origals.get(i);
                if (thumbFrame.dest.left <= cutPixel && cutPixel <= thumbFrame.dest.right) {
                    // The offset is measured from src.left, so a frame already cropped by an
                    // earlier split is cut again at the right place within the bitmap.
                    Rect srcLeft = new Rect(thumbFrame.src.left, 0, thumbFrame.src.left + cutPixel - thumbFrame.dest.left,
                            thumbFrame.dest.bottom);
                    Rect destLeft = new Rect(thumbFrame.dest.left, 0, cutPixel, thumbFrame.dest.bottom);
                    frames.add(new ThumbFrame(thumbFrame.time, srcLeft, destLeft, thumbFrame.leftEdge, true));
                    Rect srcRight = new Rect(srcLeft.right, 0, thumbFrame.src.right, thumbFrame.src.bottom);
                    Rect destRight = new Rect(cutPixel + gap, 0, thumbFrame.dest.right + gap, thumbFrame.dest.bottom);
                    rightFrames.add(new ThumbFrame(thumbFrame.time, srcRight, destRight, true, thumbFrame.rightEdge));
                } else if (thumbFrame.dest.left > cutPixel) {
                    // Whole frames right of the cut shift in place and keep their edge flags.
                    thumbFrame.dest.offset(gap, 0);
                    rightFrames.add(new ThumbFrame(thumbFrame.time, thumbFrame.src, thumbFrame.dest, thumbFrame.leftEdge, thumbFrame.rightEdge));
                } else {
                    frames.add(new ThumbFrame(thumbFrame.time, thumbFrame.src, thumbFrame.dest, thumbFrame.leftEdge, thumbFrame.rightEdge));
                }
            }
            // Rebuilds clips in order with the cut clip replaced by its two halves: [A, B, C]
            // split inside B becomes [A, B-left, B-right, C].
            ArrayList<ThumbSegment> tmpList = new ArrayList<>();
            tmpList.addAll(clips);

            clips.clear();
            for (int i = 0; i < clipIndex; i++) {
                clips.add(tmpList.get(i));
            }

            ThumbSegment origine = new ThumbSegment();
            origine.startTime = clip.startTime;
            origine.endTime = cutTime;
            origine.sourceStart = clip.sourceStart;
            origine.sourceEnd = (int) (origine.sourceStart + origine.getDuration() * mediaObject.getSpeed());
            origine.frames = frames;
            origine.bounds = new Rect(clip.bounds.left, clip.bounds.top, cutPixel, clip.bounds.bottom);
            clips.add(origine);

            ThumbSegment last = new ThumbSegment();
            last.frames = rightFrames;
            last.startTime = cutTime;
            last.endTime = clip.endTime;
            // The right half continues in source time where the left half ends and keeps the old
            // clip's source end.
            last.sourceStart = origine.sourceEnd;
            last.sourceEnd = clip.sourceEnd;
            // Its bounds keep the old right edge plus gap, matching the shifted frames.
            last.bounds = new Rect(cutPixel + gap, clip.bounds.top, clip.bounds.right + gap, clip.bounds.bottom);
            clips.add(last);

            int size1 = tmpList.size();
            for (int i = clipIndex + 1; i < size1; i++) {
                ThumbSegment temp = tmpList.get(i);
                // Only later clips whose source begins at or after the new right clip's end are
                // moved gap px to make room for the gap.
                if (temp.sourceStart >= last.sourceEnd) {
                    for (int j = 0; j < temp.frames.size(); j++) {
                        ThumbFrame thumbFrame = temp.frames.get(j);
                        thumbFrame.dest.offset(gap, 0);
                    }
                    temp.bounds.offset(gap, 0);
                }
                // Later clips keep their order whether or not they were shifted.
                clips.add(temp);
            }
            tmpList.clear();

            int size2 = markers.size();

            for (int i = 0; i < size2; i++) {
                ThumbMarker marker = markers.get(i);
                if (marker.time > cutTime) {
                    throw new NullPointerException();
                }
            }
        }
        invalidate();
    }

    /**
     * 预览图生成逻辑运转
     */

    public final void requestThumb(final int time, final Rect srcRect, final Rect destRect, final boolean left, final boolean right) {
        // A cached bitmap only needs a refresh message. A placeholder entry with a null bitmap is
        // neither refreshed nor requested again.
        Bitmap thumb = getThumb(time);
        if (thumb != null) {
            handler.sendEmptyMessage(10);
        } else {
            CachedThumb cachedThumb = thumbCache.get(time);
            if (cachedThumb == null) {
                //生成占位预览图
                putThumb(time, srcRect, destRect, left, right, thumb);
                // The pool of four threads is created on the first miss, under a lock on
                // ExecutorService.class with a second null check inside it.
                if (executor == null) {
                    synchronized (ExecutorService.class) {
                        if (executor == null) {
                            executor = Executors.newFixedThreadPool(4);
                        }
                    }
                }
                //生成预览图
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        // Each job grabs a frame at the time, converted to seconds, into a fresh
                        // thumbWidth by thumbHeight bitmap. On success the placeholder is
                        // replaced; on failure the bitmap is recycled and the placeholder stays,
                        // so later calls do not try that time again.
                        Bitmap bitmap = Bitmap.createBitmap(thumbWidth, thumbHeight, Bitmap.Config.ARGB_8888);
                        VirtualVideo video = VideoThumbNailView.this.virtualVideo;
                        if (video != null && video.getSnapshot(getContext(), TimeUtils.millisToSeconds(time), bitmap)) {
                            putThumb(time, srcRect, destRect, left, right, bitmap);
                            handler.sendEmptyMessage(10);
                        } else {
                            bitmap.recycle();
                        }
                    }
                });
            }
        }
    }

    /**
     * 缩略图加入缓存
     * 放入thumbCache中key==>value
     * time   ==>CachedThumb
     */
    public final void putThumb(Integer time, Rect src, Rect dest, boolean destLeft, boolean destRight, Bitmap bitmap) {
        // Replaces any earlier entry for the same time; a null bitmap makes the entry a
        // placeholder that getThumb reports as missing.
        CachedThumb cachedThumb = new CachedThumb(time, src, dest, destLeft, destRight);
        cachedThumb.bitmap = bitmap;
        thumbCache.put(time, cachedThumb);
    }

    /**
     * 获取缩略图
     *
     * @param time 时间点
     */
    public Bitmap getThumb(Integer time) {
        // Returns null both when no entry exists and when the entry is still a placeholder.
        CachedThumb cachedThumb = thumbCache.get(time);
        return cachedThumb != null ? cachedThumb.bitmap : null;
    }

    /**
     * 获取总时长
     */
    public int getTotalDuration() {
        // Sums endTime - startTime over the clips, so it is 0 before the first split, unlike the
        // totalDuration field.
        int duration = 0;
        int size = clips.size();
        for (int i = 0; i < size; i++) {
            ThumbSegment clip = clips.get(i);
            duration += (clip.endTime - clip.startTime);
        }
        return duration;
    }

    /**
     * 根据pixel找到当前MediaClip
     * 查找clips中是否存在pixel所在片段
     */
    public ThumbSegment findClipAt(int pixel) {
        int size = clips.size();
        for (int i = 0; i < size; i++) {
            ThumbSegment clip = clips.get(i);
            // The right edge gets 5 px of slack, so bounds 0..300 match pixel 304. Clips are
            // checked in list order and the first match wins.
            if (clip.bounds.left <= pixel && pixel <= clip.bounds.right + 5) {
                return clip;
            }
        }
        return null;
    }

    /**
     * 找到time所在的clip,如果存在返回下标,不存在返回-1,不包括起始边界
     * 找到time所在的clip,在clipsList中的位置
     */
    public int findClipIndex(int time) {
        int size = clips.size();
        for (int i = 0; i < size; i++) {
            ThumbSegment clip = clips.get(i);
            // The start is exclusive and the end inclusive: a time on the boundary between two
            // clips belongs to the earlier one, and a time equal to the first clip's start gives
            // -1.
            if (clip.startTime < time && time <= clip.endTime) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawing = true;
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        // The clips decide the mode: with at least one clip their frames are drawn, otherwise the
        // raw cache is drawn.
        boolean enableUI = clips != null && clips.size() >= 1;
        if (enableUI) {
            // Borders, inset 1 px, are drawn in a first pass, so the frames of the second pass
            // paint over any overlap.
            for (ThumbSegment clip : clips) {
                if (selectedClip == clip) {
                    continue;
                }
                canvas.drawRect(new Rect(clip.bounds.left + 1, clip.bounds.top + 1, clip.bounds.right - 1, clip.bounds.bottom - 1), borderPaint);
            }
            for (ThumbSegment clip : clips) {
                if (selectedClip == clip) {
                    continue;
                }
                ArrayList<ThumbFrame> frames = clip.frames;
                int size = frames.size();
                for (int i = 0; i < size; i++) {
                    ThumbFrame frame = frames.get(i);
                    Bitmap bitmap = getThumb(frame.time);
                    if (bitmap != null && !bitmap.isRecycled()) {
                        int left = frame.dest.left;
                        // Frames are inset 2 px at top and bottom, and 2 px more on a flagged edge
                        // in both src and dest, which leaves the border visible.
                        int top = frame.dest.top + 2;
                        int right = frame.dest.right;
                        int bottom = frame.dest.bottom - 2;
                        int srcLeft = frame.src.left;
                        int srcRight = frame.src.right;
                        boolean dest = true;
                        if (frame.leftEdge) {
                            left += 2;
                            srcLeft += 2;
                            dest = false;
                        }
                        if (frame.rightEdge) {
                            right -= 2;
                            srcRight -= 2;
                            dest = false;
                        }
                        tmpRect.set(left, top, right, bottom);
                        // Unflagged frames scale the whole bitmap into dest. Flagged ones, which
                        // include every piece cut by splitAt, draw only their src rect.
                        if (dest) {
                            canvas.drawBitmap(bitmap, null, tmpRect, null);
                        } else {
                            canvas.drawBitmap(bitmap, new Rect(srcLeft, frame.src.top + 2, srcRight, frame.src.bottom - 2), tmpRect, null);
                        }
                    }
                }
            }
        } else {
            for (Map.Entry<Integer, CachedThumb> entry : thumbCache.entrySet()) {
                CachedThumb cachedThumb = entry.getValue();
                // Placeholders and recycled bitmaps are skipped.
                if (cachedThumb != null && cachedThumb.bitmap != null && !cachedThumb.bitmap.isRecycled()) {
                    canvas.drawBitmap(cachedThumb.bitmap, null, cachedThumb.dest, null);
                }
            }
        }
        if (markers != null) {
            int size = markers.size();
            pointPaint.setTextSize(40f);
            for (int i = 0; i < size; i++) {
                ThumbMarker marker = markers.get(i);
                if (markers.get(i) == null) {
                    throw new NullPointerException();
                }
                if (selectedClip != null
                        && selectedClip.startTime <= marker.time
                        && marker.time <= selectedClip.endTime) {
                    continue;
                }
                throw new NullPointerException();
            }
        }
        drawing = false;
    }
}
