/*
 * Runs a screen that splits a single video into pieces. It lays out a scrollable strip of
 * thumbnails for the scene's first media, turns the horizontal scroll offset into a time in
 * milliseconds, and cuts or removes segments at the playhead. The thumbnail view's clips, markers
 * and thumbCache are the shared state: splitting adds to it, the drag listener removes from it,
 * and reset clears it. The constructor only finds views and wires listeners. `scene` must be
 * assigned before message 6 reaches setupHandler, because that handler builds the strip from it.
 * Every change is reported to the caller through SplitCallback, often as a freshly rebuilt list of
 * trimmed MediaObjects.
 */
package app.editor;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralviria.slideshowmaker.zimi.R;
import com.alvaza.VirtualVideo;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.models.EffectInfo;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.dordavia.ui.AutoView;
import com.dordavia.ui.DraggedView;
import com.dordavia.ui.PriviewLayout;
import com.dordavia.ui.PriviewLinearLayout;
import com.dordavia.ui.VideoThumbNailView;
import com.dordavia.videoeditor.widgets.TimelineHorizontalScrollView;

import app.video.model.CachedThumb;
import app.video.model.ThumbFrame;
import app.video.model.ThumbMarker;
import app.video.model.ThumbSegment;
import app.video.util.LayoutDimens;
import app.editor.prefs.PreferenceStore;
import app.editor.util.TimeFormatter;
import app.editor.util.TimeUtils;
import app.editor.widget.scroll.ScrollCallback;
import app.editor.widget.scroll.ScrollListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SplitController {
    public Context context;
    public SplitCallback callback = null;
    /**
     * Total scene length in milliseconds, set when message 6 lays out the strip. The split button
     * refuses any cut closer than 400 ms to either end of this length.
     */
    public int durationMs = 0;
    public Scene scene;
    public View rootView;
    /**
     * Scroll-listener events update the progress label and report positions only while this is
     * true. The constructor and reset both clear it.
     */
    public boolean ready = false;
    public TimelineHorizontalScrollView scrollView;
    public VideoThumbNailView thumbnailView;
    public LinearLayout mediaContainer;
    public RelativeLayout splitScreenLayout;
    public FrameLayout draggedLayout;
    public DraggedView trashView;
    public PriviewLinearLayout contentLayout;
    public PriviewLayout previewLayout;
    public View splitLayout;
    public TextView endText;
    public TextView progressText;
    public AutoView firstDialog;
    /**
     * Half the screen width minus thumbMargin. It is applied as both the left and right margin of
     * the thumbnail strip, so the strip's two ends can be scrolled toward the middle of the
     * screen.
     */
    public int sideMargin = 0;
    public int thumbMargin = 0;
    /**
     * Gates onScrollStarted and the listener's onScrolling, onPositionChanged and seekTo calls.
     * The settle callback reports onScrolling whether or not this is set.
     */
    public boolean scrollEnabled = false;
    /**
     * Captured once at construction. createDragBitmap uses it to cap the drag image's width,
     * whereas message 6 reads the metrics again.
     */
    public DisplayMetrics metrics = CoreUtils.getMetrics();

    /**
     * Every view ID used below must exist under parentView. No thumbnails are laid out here; that
     * waits for message 6 on setupHandler.
     */
    public SplitController(Context ctx, View parentView, final SplitCallback splitCallback) {
        ready = false;
        this.rootView = parentView;
        this.context = ctx;
        this.callback = splitCallback;
        mediaContainer = TimeUtils.findView(rootView, R.id.timeline_media);

        scrollView = (TimelineHorizontalScrollView) rootView.findViewById(R.id.priview_edit_split);
        scrollView.marginsBothSides = true;
        scrollView.setFadingEdgeLength(0);
        thumbMargin = context.getResources().getDimensionPixelSize(R.dimen.split_thumb_margin);

        scrollView.setHorizontalFadingEdgeEnabled(false);
        scrollView.setHorizontalScrollBarEnabled(false);
        thumbnailView = (VideoThumbNailView) rootView.findViewById(R.id.split_videoview);
        splitScreenLayout = (RelativeLayout) rootView.findViewById(R.id.rlSplitScreen);
        draggedLayout = (FrameLayout) rootView.findViewById(R.id.thelinearDraggedLayout);
        trashView = (DraggedView) rootView.findViewById(R.id.dragged_info_trash_View);
        contentLayout = (PriviewLinearLayout) rootView.findViewById(R.id.the_priview_layout_content);
        previewLayout = (PriviewLayout) rootView.findViewById(R.id.mroot_priview_layout);
        splitLayout = rootView.findViewById(R.id.split_layout);
        endText = (TextView) rootView.findViewById(R.id.tvEnd);
        progressText = (TextView) rootView.findViewById(R.id.split_item_progress);
        firstDialog = (AutoView) rootView.findViewById(R.id.split_first_dialog);
        // The prepare button runs clickListener, which tries to cut the video at the current
        // scroll position.
        rootView.findViewById(R.id.prepare_split).setOnClickListener(clickListener);
        ((TextView) rootView.findViewById(R.id.tvBottomTitle)).setText(R.string.preview_spilt);
        rootView.findViewById(R.id.ivSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds one MediaObject per segment. If the video was never split the list is
                // empty, so onCancel is reported instead of onSure. Either way, reset then
                // releases the virtual video and recycles the thumbnails.
                ArrayList<MediaObject> list = buildMediaList();
                if (list.size() >= 1) {
                    splitCallback.onSure(list);
                } else {
                    splitCallback.onCancel();
                }

                reset();
            }
        });
        rootView.findViewById(R.id.ivCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the confirm button, this does not call reset, so the clips and cached
                // thumbnails stay in place.
                splitCallback.onCancel();
            }
        });
        scrollView.scrollListeners.add(scrollListener);
        scrollView.scrollCallback = new ScrollCallback() {
            @Override
            public void onScrollStart() {
                if (scrollEnabled) {
                    splitCallback.onScrollStarted();
                    // `scrollX` is a pixel offset. syncProgress turns it into the label text,
                    // either an offset within the current segment or an absolute time.
                    syncProgress(SplitController.this, scrollView.getScrollX());
                }

            }

            @Override
            public void onScrollSettled() {
                // Despite its name, this holds the pixel scroll offset; toTimelinePosition
                // converts it to timeline milliseconds before onScrolling receives it.
                int time = scrollView.getScrollX();
                syncProgress(SplitController.this, time);
                int position = toTimelinePosition(SplitController.this, time);
                splitCallback.onScrolling(position);
            }

            @Override
            public void onScrollEnd() {
                syncProgress(SplitController.this, scrollView.getScrollX());
                scrollView.resetPosition();
            }
        };
        scrollView.owner = new TimelineHorizontalScrollView.Owner() {

        };
    }

    /**
     * The 0.4 s in the message matches the 400 ms minimum piece length that clickListener
     * enforces.
     */
    public static void showMinDurationToast(SplitController controller) {
        String message = controller.context.getString(R.string.split_duration_less_than, 0.4F);
        TimeUtils.showToast(controller.context, message);
    }

    /**
     * Draws the segment's cached thumbnails into a bitmap as wide as the segment, capped at
     * two-thirds of the screen width. Each frame's destination is shifted left by offsetX so it is
     * placed relative to the bitmap's left edge. Frames whose left edge falls at or past the cap
     * are skipped. Frames with no usable cached thumbnail also leave transparent gaps. Example: on
     * a 1080 px screen the cap is 720; with a 900 px segment the bitmap is 720 wide.
     */
    public static Bitmap createDragBitmap(SplitController controller, int offsetX, ThumbSegment segment) {
        int height = LayoutDimens.thumbHeight;
        ArrayList<ThumbFrame> frames = segment.frames;
        int width = segment.bounds.width();
        int min = Math.min(controller.metrics.widthPixels / 3 * 2, width);
        Bitmap bitmap = Bitmap.createBitmap(min, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Rect rect = new Rect();
        int size = frames.size();
        for (int i = 0; i < size; i++) {
            ThumbFrame frame = frames.get(i);
            Bitmap thumb = controller.thumbnailView.getThumb(frame.time);
            if (thumb != null && !thumb.isRecycled()) {
                Rect dst = frame.dest;
                rect.set(dst.left - offsetX, dst.top, dst.right - offsetX, dst.bottom);
                int left = rect.left;
                if (left < min) {
                    int right = rect.right;
                    // Example: a frame shifted to 600..800 against a cap of 720 overflows by 80.
                    // It is drawn into 600..720, and 80 px are cut from its source rectangle's
                    // right side.
                    if (right > min) {
                        // Crop the frame that sticks out past the bitmap's right edge
                        int overflow = right - min;
                        rect.set(left, rect.top, right - overflow, rect.bottom);
                        Rect src = frame.src;
                        canvas.drawBitmap(thumb, new Rect(src.left, src.top, src.right - overflow, src.bottom), rect,
                                null);
                    } else {
                        canvas.drawBitmap(thumb, frame.src, rect, null);
                    }
                }
            }
        }
        canvas.save();
        return bitmap;
    }

    /**
     * Only message 6 is handled; any other `what` is ignored. The scene must hold at least one
     * media, because the first media sets the thumbnail aspect ratio.
     */
    public Handler setupHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Lays out the thumbnail timeline for the current scene
                case 6:
                    sideMargin = CoreUtils.getMetrics().widthPixels / 2 - thumbMargin;
                    scrollView.setLeftMargin(sideMargin);
                    VirtualVideo virtualVideo = new VirtualVideo();
                    virtualVideo.addScene(scene);
                    durationMs = TimeUtils.secondsToMillis(virtualVideo.getDuration());
                    VideoThumbNailView thumbView = thumbnailView;
                    thumbView.virtualVideo = virtualVideo;
                    int duration = TimeUtils.secondsToMillis(virtualVideo.getDuration());
                    // Thumbnail count depends on length. Under 5 s gives 2 and under 10 s gives 8.
                    // Under 60 s gives one per 3 s, so 30000 ms gives 10. Anything longer gives
                    // 25. The step is duration divided by count, so 30000 ms gives a step of 3000.
                    if (duration < 5000) {
                        thumbView.thumbCount = 2;
                    } else if (duration < 10000) {
                        thumbView.thumbCount = 8;
                    } else if (duration < 60000) {
                        thumbView.thumbCount = duration / 3000;
                    } else {
                        thumbView.thumbCount = 25;
                    }
                    thumbView.totalDuration = duration;
                    thumbView.step = duration / thumbView.thumbCount;
                    thumbView.mediaObject = scene.getAllMedia().get(0);
                    double mediaWidth = thumbView.mediaObject.getWidth();
                    double mediaHeight = thumbView.mediaObject.getHeight();
                    double thumbHeight = thumbView.thumbHeight;
                    // Width keeps the media's aspect ratio. Example: a 100 px height with
                    // 1920x1080 media gives (int)(100 * 1.777…) = 177.
                    int thumbWidth = (int) (thumbHeight * (mediaWidth / mediaHeight));
                    thumbView.thumbWidth = thumbWidth;
                    int[] measuredWH = thumbView.location;
                    int count = thumbView.thumbCount;
                    measuredWH[0] = thumbWidth * count;
                    int total = thumbView.totalDuration;
                    int step = thumbView.step;
                    // The remainder case arises when the step does not divide the duration evenly.
                    // Example: 4001 ms with 2 thumbs gives a step of 2000 and a remainder of 1.
                    // remainderTime is then (int)(1.9 * 2000) = 3800, and the strip becomes 2*177
                    // + 88 = 442 px wide.
                    if (total % step != 0) {
                        // A trailing half-width thumbnail covers the remainder
                        thumbView.remainderTime = (int) ((count - 0.1) * step);
                        measuredWH[0] = thumbWidth / 2 + measuredWH[0];
                    }
                    measuredWH[1] = thumbView.thumbHeight;
                    scrollView.setStripWidth(measuredWH[0]);
                    scrollView.duration = durationMs;
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(measuredWH[0], measuredWH[1]);
                    params.setMargins(sideMargin, 0, sideMargin, 0);
                    thumbnailView.setLayoutParams(params);
                    FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(params.width
                            + params.leftMargin + params.rightMargin, params.height);
                    containerParams.setMargins(0, 10, 0, 0);
                    mediaContainer.setLayoutParams(containerParams);

                    Rect dst = new Rect(0, 0, thumbView.thumbWidth, thumbView.thumbHeight);
                    Rect src = new Rect(0, 0, thumbView.thumbWidth, thumbView.thumbHeight);
                    // Thumbnails are requested at the middle of each step: the first at step/2,
                    // then count-2 more, one step apart. The first request is flagged through the
                    // fourth argument, and the final request through the fifth.
                    int time = thumbView.step / 2;
                    thumbView.requestThumb(time, src, new Rect(dst), true, false);
                    for (int i = 1; i < thumbView.thumbCount - 1; i++) {
                        dst = new Rect(dst.right, dst.top, thumbView.thumbWidth + dst.right, dst.bottom);
                        time += thumbView.step;
                        thumbView.requestThumb(time, src, dst, false, false);
                    }
                    // With a remainder, one more full thumbnail follows, and a half-width one
                    // fills the last tw/2 pixels of the strip width. Otherwise the last slot shows
                    // the frame at totalDuration - step/2.
                    if (thumbView.remainderTime > 0) {
                        int nextTime = time + thumbView.step;
                        Rect fullDst = new Rect(dst.right, dst.top, thumbView.thumbWidth + dst.right, dst.bottom);
                        thumbView.requestThumb(nextTime, src, fullDst, false, false);
                        int halfWidth = thumbView.thumbWidth / 2;
                        Rect halfSrc = new Rect(0, 0, halfWidth, thumbView.thumbHeight);
                        Rect halfDst = new Rect(thumbView.location[0] - halfWidth, fullDst.top, thumbView.location[0], fullDst.bottom);
                        thumbView.requestThumb(thumbView.remainderTime, halfSrc, halfDst, false, true);
                    } else {
                        Rect lastDst = new Rect(dst.right, dst.top, thumbView.thumbWidth + dst.right, dst.bottom);
                        thumbView.requestThumb(thumbView.totalDuration - thumbView.step / 2, src, lastDst, false, true);
                    }

                    // The flag is written false and committed before the hint is shown, so the
                    // hint appears only while the stored value is still true. Tapping the overlay
                    // hides both the overlay and the hint.
                    if (PreferenceStore.preferences.getBoolean("isfirstshow_dialog_split", true)) {
                        SharedPreferences.Editor editor = PreferenceStore.preferences.edit();
                        editor.putBoolean("isfirstshow_dialog_split", false);
                        editor.commit();
                        firstDialog.sideOffset = 0;
                        firstDialog.showHint(false, 80, R.string.drag_for_split, true, 0.5D);
                        splitScreenLayout.setVisibility(View.VISIBLE);
                        splitScreenLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                splitScreenLayout.setVisibility(View.GONE);
                                firstDialog.setVisibility(View.GONE);
                            }
                        });
                    }
            }

        }
    };
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Each press first reports -1 through onPositionChanged, whether or not a cut follows.
            callback.onPositionChanged(-1);
            // The first cut uses the scroll view's absolute position. Example: with durationMs
            // 10000, a position of 9700 leaves only 300 ms before the end, so a toast is shown and
            // nothing is cut.
            if (!hasSegments()) {
                long position = scrollView.getCurrentPosition();
                if (position < 400L || durationMs - position < 400L) {
                    showMinDurationToast(SplitController.this);
                    return;
                }

                int time = (int) position;
                thumbnailView.splitAt(time);
                scrollView.appScrolling = true;
                // After the cut the strip is nudged 40 px. That is the same 40 px the removal code
                // counts as the gap after each segment.
                scrollView.smoothScrollBy(40, 0);
                callback.onSplit(buildMediaList(), time);
                setProgressText(0);
                updateLayoutWidth(SplitController.this);
                return;
            }

            int scrollX = scrollView.getScrollX();
            // With segments present, a scroll offset that falls in a gap between segments finds no
            // segment, and the press does nothing, not even a toast.
            ThumbSegment segment = thumbnailView.findClipAt(scrollX);
            if (segment != null) {
                int offsetInSeg = toTimelinePosition(SplitController.this, scrollX) - segment.startTime;
                if (offsetInSeg < 0) {
                    offsetInSeg = 0;
                }

                // Both halves of the cut must exceed 400 ms. Otherwise the press falls through to
                // the toast below.
                if (offsetInSeg > 400) {
                    if (segment.endTime - segment.startTime - offsetInSeg > 400) {
                        Rect clipBounds = segment.bounds;
                        double offsetX = scrollX - clipBounds.left;
                        double width = clipBounds.width();
                        double segmentDuration = segment.getDuration();
                        // This uses the same linear mapping as computeOffsetInSegment, but without
                        // clamping. Example: bounds left 1000, width 500, duration 4000, start
                        // 6000, scrollX 1250 gives 0.5 * 4000 + 6000 = 8000.
                        int splitTime = (int) (offsetX / width * segmentDuration + segment.startTime);
                        thumbnailView.splitAt(splitTime);
                        scrollView.appScrolling = true;
                        scrollView.smoothScrollBy(40, 0);
                        callback.onSplit(buildMediaList(), splitTime);
                        setProgressText(0);
                        updateLayoutWidth(SplitController.this);
                        return;
                    }
                }

                showMinDurationToast(SplitController.this);
            }

        }
    };
    public ScrollListener scrollListener = new ScrollListener() {
        @Override
        public void onScrolled(View v, int scrollX, int scrollY, boolean fromUser) {
            // Handle drag-to-split indicator
            int[] indicatorLoc = new int[2];
            firstDialog.hintText.getLocationOnScreen(indicatorLoc);
            if (indicatorLoc[0] > 0) {
                firstDialog.setTranslationX(-scrollX);
            }
            if (scrollX == 0) {
                firstDialog.setTranslationX(0.0F);
            }

            // Progress and time updates run only when fromUser is false and ready is true.
            if (!fromUser && ready) {
                int timePos = toTimelinePosition(SplitController.this, scrollX);
                syncProgress(SplitController.this, scrollX);
                if (scrollEnabled) {
                    callback.onScrolling(timePos);
                }
            }
        }

        @Override
        public void onScrollChanged(View v, int scrollX, int scrollY, boolean isScaling) {
            // Events that arrive while scaling are ignored.
            if (!isScaling && ready) {
                int timePos = toTimelinePosition(SplitController.this, scrollX);
                syncProgress(SplitController.this, scrollX);
                if (scrollEnabled) {
                    callback.onPositionChanged(timePos);
                }
            }
        }

        @Override
        public void onScrollStopped(View v, int scrollX, int scrollY, boolean fromUser) {
            if (!fromUser && ready) {
                int timePos = toTimelinePosition(SplitController.this, scrollX);
                syncProgress(SplitController.this, scrollX);
                if (scrollEnabled) {
                    callback.seekTo(timePos);
                }
            }
        }
    };
    /**
     * Removes the selected segment when a drag ends, then closes the gap it leaves.
     */
    public DraggedView.DragStateListener dragListener = new DraggedView.DragStateListener() {
        @Override
        public void onDragEnd() {
            VideoThumbNailView thumbView = thumbnailView;
            ThumbSegment removed = thumbView.selectedClip;
            if (removed != null) {
                thumbView.clips.remove(removed);
                // Segments after the removed one move left by its width plus the gap
                int shift = removed.bounds.width() + 40;
                int size = thumbView.clips.size();
                for (int i = 0; i < size; i++) {
                    ThumbSegment segment = thumbView.clips.get(i);
                    if (segment.startTime >= removed.endTime) {
                        Rect bounds = segment.bounds;
                        int dx = -shift;
                        bounds.offset(dx, 0);
                        int frameCount = segment.frames.size();
                        for (int k = 0; k < frameCount; k++) {
                            segment.frames.get(k).dest.offset(dx, 0);
                        }
                        segment.startTime -= removed.getDuration();
                        segment.endTime -= removed.getDuration();
                    }
                }
                int removedFrameCount = removed.frames.size();
                for (int i = 0; i < removedFrameCount; i++) {
                    ThumbFrame frame = removed.frames.get(i);
                    // Frames marked leftEdge or rightEdge keep their cache entries. Only interior
                    // frames have their cached bitmaps recycled and dropped.
                    if (frame != null && !frame.leftEdge && !frame.rightEdge) {
                        CachedThumb cached = thumbView.thumbCache.remove(frame.time);
                        if (cached != null) {
                            Bitmap bitmap = cached.bitmap;
                            if (bitmap != null && !bitmap.isRecycled()) {
                                cached.bitmap.recycle();
                            }
                            cached.bitmap = null;
                        }
                    }
                }
                thumbView.selectedClip = null;
                thumbView.invalidate();
                int markerCount = thumbView.markers.size();
                for (int i = 0; i < markerCount; i++) {
                    ThumbMarker marker = thumbView.markers.get(i);
                    int start = removed.startTime;
                    int markerTime = marker.time;
                    if (start <= markerTime && markerTime < removed.endTime) {
                        // Decrementing both i and markerCount makes the loop re-examine the marker
                        // that shifted into slot i. Without this, adjacent markers inside the
                        // removed span would be skipped.
                        thumbView.markers.remove(i--);
                        markerCount--;
                    }
                }
                int remaining = thumbView.markers.size();
                for (int i = 0; i < remaining; i++) {
                    // Markers after the removed span move earlier by its duration, matching the
                    // segments shifted above.
                    if (thumbView.markers.get(i).time >= removed.endTime) {
                        thumbView.markers.get(i).time -= removed.getDuration();
                    }
                }
            }
            endText.setText(TimeFormatter.formatTime(thumbnailView.getTotalDuration(), true));
            if (draggedLayout.getVisibility() == View.VISIBLE) {
                draggedLayout.setVisibility(View.GONE);
            }
            previewLayout.touchEnabled = false;
            contentLayout.touchEnabled = true;
            // With no segments left, only the drag UI is reset and onSplit is not called.
            // Otherwise the strip is resized, and the new media list and position are reported 200
            // ms later using the scroll offset read at that time.
            if (thumbnailView.clips.size() < 1) {
                onDragBegin();
            } else {
                updateLayoutWidth(SplitController.this);
                scrollView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        int position = toTimelinePosition(SplitController.this, scrollView.getScrollX());
                        callback.onSplit(buildMediaList(), position);
                        syncProgress(SplitController.this, scrollView.getScrollX());
                    }
                }, 200L);
            }
        }

        @Override
        public void onDragBegin() {
            if (draggedLayout.getVisibility() == View.VISIBLE) {
                draggedLayout.setVisibility(View.GONE);
            }
            VideoThumbNailView thumbView = thumbnailView;
            thumbView.selectedClip = null;
            thumbView.invalidate();
            previewLayout.touchEnabled = false;
            contentLayout.touchEnabled = true;
        }
    };

    /**
     * Once segments exist, the label shows the time within the segment under scrollX, or 0 over a
     * gap. Before the first cut it shows the absolute position.
     */
    public static void syncProgress(SplitController controller, int scrollX) {
        int progress;
        if (controller.hasSegments()) {
            ThumbSegment seg = controller.thumbnailView.findClipAt(scrollX);
            progress = seg != null ? controller.computeOffsetInSegment(seg, scrollX) : 0;
        } else {
            progress = (int) controller.scrollView.getCurrentPosition();
        }
        controller.setProgressText(progress);
    }

    /**
     * Returns the segment's start plus the clamped offset inside it, kept within
     * startTime..endTime. Over a gap between segments it returns 0. Example: bounds left 1000,
     * width 500, segment 6000..10000, scrollX 1600 gives an offset of 4800, clamped to 4000, so
     * the result is 10000.
     */
    public static int toTimelinePosition(SplitController controller, int scrollX) {
        if (controller.hasSegments()) {
            ThumbSegment seg = controller.thumbnailView.findClipAt(scrollX);
            if (seg != null) {
                int offset = controller.computeOffsetInSegment(seg, scrollX) + seg.startTime;
                return Math.max(seg.startTime, Math.min(offset, seg.endTime));
            }
            return 0;
        }
        return (int) controller.scrollView.getCurrentPosition();
    }

    public final boolean hasSegments() {
        return thumbnailView.clips.size() >= 1;
    }

    /**
     * Returns one clone of the first media per segment, in clip-list order, so it is empty before
     * any cut. The time range comes from sourceStart/sourceEnd converted to seconds, not from the
     * timeline start and end, which shift after removals. Only the first effect survives: it is
     * cloned and stretched over the clip's whole duration. A filter id of -1, or no effects at
     * all, leaves the clip with none.
     */
    public ArrayList<MediaObject> buildMediaList() {
        ArrayList<MediaObject> result = new ArrayList<>();
        int clipCount = thumbnailView.clips.size();
        List<MediaObject> mediaList = scene.getAllMedia();
        MediaObject originalMedia = mediaList.get(0);
        ArrayList<EffectInfo> originalEffects = originalMedia.getEffectInfos();
        EffectInfo sourceEffect = null;
        if (originalEffects != null && originalEffects.size() != 0) {
            sourceEffect = originalEffects.get(0);
        }
        for (int i = 0; i < clipCount; ++i) {
            MediaObject clippedMedia = originalMedia.clone();
            ThumbSegment segment = thumbnailView.clips.get(i);
            clippedMedia.setSpeed(originalMedia.getSpeed());
            clippedMedia.setTimeRange(TimeUtils.millisToSeconds(segment.sourceStart), TimeUtils.millisToSeconds(segment.sourceEnd));
            clippedMedia.setTag(null);
            if (sourceEffect != null && sourceEffect.getFilterId() != -1) {
                // Clone effect with adjusted time range
                EffectInfo clonedEffect = sourceEffect.clone();
                clonedEffect.setTimeRange(0.0F, clippedMedia.getDuration());
                ArrayList<EffectInfo> effectList = new ArrayList<>();
                effectList.add(clonedEffect);
                clippedMedia.setEffectInfos(effectList);
            } else {
                clippedMedia.setEffectInfos(null);
            }

            result.add(clippedMedia);
        }

        return result;
    }

    /**
     * Sizes the strip to the furthest right edge of any segment, or 0 when there are none. It
     * keeps the side margins set by message 6 and uses a 3 px top margin rather than the 10 px
     * used at first layout.
     */
    public static void updateLayoutWidth(SplitController controller) {
        VideoThumbNailView thumbView = controller.thumbnailView;
        Rect rightmost = new Rect(0, 0, 0, 0);
        for (int i = 0; i < thumbView.clips.size(); i++) {
            Rect bounds = thumbView.clips.get(i).bounds;
            if (rightmost.right < bounds.right) {
                rightmost = bounds;
            }
        }
        controller.scrollView.setStripWidth(rightmost.right);
        controller.scrollView.duration = controller.thumbnailView.getTotalDuration();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(rightmost.right, LayoutDimens.thumbHeight);
        params.setMargins(controller.sideMargin, 0, controller.sideMargin, 0);
        controller.thumbnailView.setLayoutParams(params);
        FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(params.width + params.leftMargin
                + params.rightMargin, params.height);
        containerParams.setMargins(0, 3, 0, 0);
        controller.mediaContainer.setLayoutParams(containerParams);
    }

    /**
     * Releases the virtual video and clears the clips. Each cached bitmap is recycled and then
     * dropped, along with the cache map. The split layout is hidden, the strip scrolls back to 0,
     * and ready is cleared. A new setup needs message 6 again.
     */
    public final void reset() {
        VideoThumbNailView thumbView = this.thumbnailView;
        VirtualVideo video = thumbView.virtualVideo;
        if (video != null) {
            video.release();
            thumbView.virtualVideo = null;
        }
        thumbView.clips.clear();
        for (Map.Entry<Integer, CachedThumb> entry : thumbView.thumbCache.entrySet()) {
            CachedThumb value = entry.getValue();
            if (value != null) {
                Bitmap bitmap = value.bitmap;
                if (bitmap != null && !bitmap.isRecycled()) {
                    value.bitmap.recycle();
                }
                value.bitmap = null;
            }
        }
        thumbView.thumbCache.clear();
        thumbView.invalidate();
        splitLayout.setVisibility(View.GONE);
        contentLayout.touchEnabled = true;
        scrollView.scrollToX(0, true);
        ready = false;
        System.gc();
        System.runFinalization();
    }

    /**
     * The "+" prefix marks the value as an offset. After the first cut it is relative to the
     * current segment, and it reads 0 right after a cut.
     */
    public final void setProgressText(int timeMs) {
        progressText.setText("+" + TimeFormatter.formatShort(timeMs));
    }

    /**
     * Maps the pixel distance from the segment's left edge linearly onto its duration, clamped to
     * 0..duration. Example: left 1000, width 500, duration 4000, scrollX 1125 gives 125/500 * 4000
     * = 1000.
     */
    public final int computeOffsetInSegment(ThumbSegment seg, int scrollX) {
        Rect clipBounds = seg.bounds;
        double offsetX = scrollX - clipBounds.left;
        double width = clipBounds.width();
        double duration = seg.getDuration();
        int result = (int) (offsetX / width * duration);
        return Math.max(0, Math.min(result, seg.getDuration()));
    }

    /**
     * Receives the media list again after every cut and after every removal that leaves segments.
     * The final list comes through onSure, and onCancel covers an empty result or the cancel
     * button.
     */
    public interface SplitCallback {
        void onCancel();
        void onPositionChanged(int timeMs);
        void onScrollStarted();
        void onSplit(ArrayList<MediaObject> clips, int timeMs);
        void onScrolling(int timeMs);
        void seekTo(int timeMs);
        void onSure(ArrayList<MediaObject> clips);
    }
}
