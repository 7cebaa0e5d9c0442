/*
 * Draws a horizontal ruler-style slider with a thin track, evenly spaced major and minor ticks,
 * text labels above the major ticks and a round thumb, and reports the thumb position as a
 * progress value from 0 to maxValue. onLayout must run before setProgress or onDraw, because it
 * builds trackRect and tickRects from the view size. Touches go through a GestureDetector whose
 * listener moves thumbX, converts it to progress in updateProgressFromThumb and calls the
 * ProgressListener start, change and stop callbacks. onTouchEvent finishes drags that end in a
 * plain release, with no tap or fling.
 */
package com.dordavia.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.ralviria.slideshowmaker.zimi.R;
import com.alvaza.base.lib.utils.CoreUtils;

/**
 * @category : 自定义尺子拖动条
 */
public class RulerSeekbar extends View {

    public Paint tickPaint;
    public Paint thumbPaint;
    public Paint textPaint;
    // labels赋值直接影响刻度的显示
    public CharSequence[] labels = null;
    /**
     * Built in onLayout: spans x from thumbRadius to width minus thumbRadius, is tickWidth tall
     * and is centred vertically. Its two ends are also the clamp limits used by
     * updateProgressFromThumb.
     */
    public RectF trackRect;
    /**
     * 刻度尺宽度
     */
    public int tickWidth = 4;
    /**
     * 长刻度高度
     */
    public int majorTickHeight = 35;
    /**
     * 短刻度高度
     */
    public int minorTickHeight = 20;
    /**
     * 指针半径
     */
    public int thumbRadius = 35;
    /**
     * One rect per tick, left to right, rebuilt on every layout; indexes that are multiples of
     * subdivisions + 1 hold major ticks, and labels are anchored there.
     */
    public RectF[] tickRects;
    public GestureDetector gestureDetector;
    /**
     * 指针当前位置
     */
    public float thumbX = -1;
    /**
     * 标签个数
     */
    public int labelCount = 5;
    /**
     * 每2个长刻尺间的短刻尺个数
     */
    public int subdivisions = 4;
    /**
     * Upper end of progress; setProgress and updateProgressFromThumb both scale the track width by
     * it, so progress spans 0..maxValue.
     */
    public int maxValue = 100;
    /**
     * Set by onDown and cleared by onSingleTapUp, onFling or the ACTION_UP branch, so the UP
     * branch in onTouchEvent does not report a stop that a tap or fling already reported.
     */
    public boolean dragging = false;
    public ProgressListener listener;
    /**
     * Last value passed to setProgress or derived from thumbX; this is what the listeners receive.
     */
    public float progress;

    public RulerSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // Reads the first entry of the extdragarray styleable as the label texts; a non-empty
        // array overrides the default labelCount of 5.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.extdragarray);
        labels = a.getTextArray(0);
        if (labels != null && labels.length > 0) {
            labelCount = labels.length;
        }
        a.recycle();
        tickPaint = new Paint();
        tickPaint.setAntiAlias(true);
        thumbPaint = new Paint();
        thumbPaint.setAntiAlias(true);
        thumbPaint.setColor(getResources().getColor(R.color.white));
        textPaint = new TextPaint();
        textPaint.setColor(getResources().getColor(R.color.ruler_text_color));
        textPaint.setTextSize(CoreUtils.dpToPixel(14));
        gestureDetector = new GestureDetector(context, new RulerGestureListener());
        // These dp conversions replace the pixel defaults given in the field declarations.
        tickWidth = CoreUtils.dpToPixel(1.5f);
        minorTickHeight = CoreUtils.dpToPixel(7);
        majorTickHeight = CoreUtils.dpToPixel(14);
        thumbRadius = CoreUtils.dpToPixel(13);

    }

    /**
     * Places the thumb for a value on the 0..maxValue scale and needs trackRect, so call it only
     * after layout. Example: track left 40, width 1000, maxValue 100 and percent 25 give thumbX =
     * 40 + 25 * 1000 / 100 = 290. The value is stored as given, without clamping.
     */
    public void setProgress(float percent) {
        this.progress = percent;
        thumbX = trackRect.left + ((percent * trackRect.width()) / maxValue);
        invalidate();
    }

    public final void updateProgressFromThumb() {
        // Clamps the thumb to thumbRadius..width - thumbRadius, the same limits as trackRect, so
        // progress stays within 0..maxValue. With width 1080 and radius 40, a touch at x 20
        // becomes 40 and progress 0, while x 540 gives (540 - 40) * 100 / 1000 = 50.
        thumbX = Math.max(Math.min(thumbX, getWidth() - thumbRadius), thumbRadius);
        progress = (thumbX - trackRect.left) * maxValue / trackRect.width();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Turns on anti-aliasing and bitmap filtering for everything drawn to this canvas.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        tickPaint.setColor(getResources().getColor(R.color.white));
        canvas.drawRect(trackRect, tickPaint);
        // Ticks are drawn after the white track so they show on top of it.
        for (int i = 0; i < tickRects.length; i++) {
            tickPaint.setColor(getResources().getColor(R.color.ruler_background_color));
            canvas.drawRect(tickRects[i], tickPaint);
        }
        // draw thumb
        canvas.drawCircle(thumbX, trackRect.centerY(), thumbRadius, thumbPaint);
        // draw label
        for (int i = 0; labels != null && i < labels.length; i++) {
            // Label indexes stop at labels.length - 1, which equals labelCount - 1, so index i *
            // (subdivisions + 1) is at most (labelCount - 1) * (subdivisions + 1), the last entry
            // of tickRects.
            String textToDraw = labels[i].toString();
            Rect r = new Rect();
            // Text bounds are measured from the baseline origin, so subtracting r.centerX() and
            // r.centerY() centres the text on the point instead of starting it there.
            textPaint.getTextBounds(textToDraw, 0, textToDraw.length(), r);
            // Label i sits on tick i * (subdivisions + 1). With 5 labels and 4 subdivisions that is ticks
            // 0, 5, 10, 15 and 20, the last of 21 ticks. The x is clamped at 0 so the first label
            // is not cut off on the left.
            float x = Math.max(tickRects[i * (subdivisions + 1)].centerX() - r.centerX(), 0);
            // keep the last label inside the view
            if (i == labelCount - 1 && x + r.width() > getWidth()) {
                // Right-aligns the last label flush with the view edge.
                x = getWidth() - r.width();
            }
            // The baseline is chosen so the vertical centre of the text sits 25 dp above the track
            // centre.
            canvas.drawText(labels[i].toString(), x, trackRect.centerY() - CoreUtils.dpToPixel(25) - r.centerY(), textPaint);
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Total tick count is one per label plus subdivisions between each pair, e.g. (5 - 1) * 4
        // + 5 = 21.
        int totalNum = (labelCount - 1) * subdivisions + labelCount;
        tickRects = new RectF[totalNum];
        trackRect = new RectF(thumbRadius, (getHeight() - tickWidth) / 2, getWidth() - thumbRadius, (getHeight() + tickWidth) / 2);
        // strip 除去thumbRadius是因为画最左/最右thumb时会有一半超范围
        float strip = ((getWidth() - tickWidth) - (thumbRadius * 2)) / ((float) (totalNum - 1));
        // With width 1080, tickWidth 4 and thumbRadius 40, strip = (1080 - 4 - 80) / 20 = 49.8.
        // Tick 0 then starts at 40 and tick 20 at 1036, ending at 1040, the right end of
        // trackRect.
        float leftBoundary = thumbRadius;
        for (int i = 0; i < totalNum; i++) {
            float currentLeft = leftBoundary;
            float currentTop;
            float currentBottom;
            // An index that is a multiple of subdivisions + 1 gets the tall tick, under a label.
            if (i % (subdivisions + 1) == 0) {
                // Each tick is centred vertically; integer division drops a half pixel when the
                // height difference is odd.
                currentTop = (int) (getHeight() - majorTickHeight) / 2;
                currentBottom = currentTop + majorTickHeight;
            } else {
                currentTop = (int) (getHeight() - minorTickHeight) / 2;
                currentBottom = currentTop + minorTickHeight;
            }
            RectF r = new RectF(currentLeft, currentTop, currentLeft + tickWidth, currentBottom);
            tickRects[i] = r;
            leftBoundary = leftBoundary + strip;
        }
        // thumbX starts at -1, so only the first layout centres the thumb; later layouts keep its
        // pixel position.
        if (thumbX == -1) {
            thumbX = getWidth() / 2;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector runs first, so on ACTION_UP a tap or fling callback has already cleared
        // dragging and the branch below is skipped.
        gestureDetector.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (dragging) {
                // release after dragging
                thumbX = event.getX();
                updateProgressFromThumb();
                dragging = false;
                if (listener != null) {
                    listener.onStopTracking(progress, maxValue);
                }
            }
        }
        // Redraws after every event, which also covers onScroll, since it does not invalidate by
        // itself. Returning true keeps the rest of the gesture coming to this view.
        invalidate();
        return true;
    }

    /**
     * Maps detector callbacks onto thumb moves and listener calls: down starts tracking, scroll
     * reports changes, and a tap-up or a fling stops tracking.
     */
    public class RulerGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            dragging = true;
            thumbX = e.getX();
            updateProgressFromThumb();
            invalidate();
            if (listener != null) {
                listener.onStartTracking(progress, maxValue);
            }
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Uses the current finger x rather than the scroll distance, so the thumb follows the
            // finger directly.
            thumbX = e2.getX();
            updateProgressFromThumb();
            if (listener != null) {
                listener.onProgressChanged(progress, maxValue);
            }
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            thumbX = e.getX();
            updateProgressFromThumb();
            dragging = false;
            if (listener != null) {
                listener.onStopTracking(progress, maxValue);
            }
            // onTouchEvent ignores what the detector returns, so this value has no effect there.
            return false;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // A fling stops at the thumb's last scrolled position; the fling velocity is not used.
            finishDragging(RulerSeekbar.this);
            return true;
        }
    }

    /**
     * Recomputes progress from the current thumbX, clears dragging and reports a stop; being
     * static, it takes the seekbar as a parameter.
     */
    public static void finishDragging(RulerSeekbar seekbar) {
        seekbar.updateProgressFromThumb();
        seekbar.dragging = false;
        if (seekbar.listener != null) {
            seekbar.listener.onStopTracking(seekbar.progress, seekbar.maxValue);
        }
    }

    /**
     * Callbacks get progress on the 0..maxValue scale together with maxValue, so the fraction is
     * progress / maxValue.
     */
    public interface ProgressListener {
        void onStartTracking(float progress, int maxValue);
        void onProgressChanged(float progress, int maxValue);
        void onStopTracking(float progress, int maxValue);
    }
}
