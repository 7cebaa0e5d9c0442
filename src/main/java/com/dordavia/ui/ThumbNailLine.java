package com.dordavia.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.alvaza.VirtualVideo;

import java.util.ArrayList;

import app.video.player.ExportCallback;
import app.video.player.MediaItem;

/**
 * The thumbnail strip under a panel's timeline: the video's frames, the panel's items as spans over
 * it, the play position, and the selected span, whose edges the user drags to change its time.
 * Its members keep the short names that the panels call:
 * q size for a duration, c visible width, e scroll, o items, E span update, F position, v width,
 * A remove, h clear selection, i select, k add, C stop editing, m select and edit.
 */
public class ThumbNailLine extends View {
    /** px per second of video. */
    public static final int PX_PER_SECOND = 60;
    /** Draw the items' spans. */
    public boolean b0;
    /** The selection is shown. */
    public boolean l;
    /** The selected span's edges can be dragged. */
    public boolean o;
    /** The frames are loaded. */
    public boolean j0;
    /** The video the frames come from. */
    public VirtualVideo f0;
    /** Told of each drag step of the selected span (onStep) and of its end (onCancel). */
    public ExportCallback e0;
    /** Width of the edge handles, added on each side of the strip. */
    public int a_5;

    public int duration = 1;
    public int lineWidth;
    public int lineHeight;
    public int visibleWidth;
    public int scrollX;
    public int position;
    public int selectedId = -1;
    public final ArrayList<MediaItem> items = new ArrayList<>();
    public final ArrayList<String> texts = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap frame;
    private int dragEdge;

    public ThumbNailLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        a_5 = (int) (12 * getResources().getDisplayMetrics().density);
        paint.setTextSize(12 * getResources().getDisplayMetrics().density);
    }

    /** Sizes the strip for a video of that duration (ms); returns its width and height (px). */
    public int[] q(int durationMs, int leftPad) {
        duration = Math.max(durationMs, 1);
        float density = getResources().getDisplayMetrics().density;
        lineWidth = (int) (duration / 1000f * PX_PER_SECOND * density);
        lineHeight = (int) (48 * density);
        return new int[]{lineWidth, lineHeight};
    }

    public void c(int width) {
        visibleWidth = width;
    }

    public void e(int scrollX) {
        this.scrollX = scrollX;
        invalidate();
    }

    public void o(ArrayList<MediaItem> list) {
        items.clear();
        texts.clear();
        for (MediaItem item : list) {
            items.add(item);
            texts.add("");
        }
        invalidate();
    }

    public void k(int start, int end, String text, int id) {
        items.add(new MediaItem(start, end, id));
        texts.add(text);
        invalidate();
    }

    public void E(int id, int start, int end) {
        MediaItem item = find(id);
        if (item != null) {
            item.start = start;
            item.end = end;
            invalidate();
        }
    }

    public void F(int ms) {
        position = ms;
        invalidate();
    }

    public int v() {
        return lineWidth;
    }

    public void A(int id) {
        MediaItem item = find(id);
        if (item != null) {
            texts.remove(items.indexOf(item));
            items.remove(item);
        }
        if (selectedId == id) {
            selectedId = -1;
        }
        invalidate();
    }

    public void h() {
        selectedId = -1;
    }

    public void i(int id) {
        selectedId = id;
        invalidate();
    }

    public void C() {
        dragEdge = 0;
        o = false;
    }

    public void m(int id, boolean editable) {
        selectedId = id;
        l = true;
        o = editable;
        invalidate();
    }

    public MediaItem find(int id) {
        for (MediaItem item : items) {
            if (item.id == id) {
                return item;
            }
        }
        return null;
    }

    private float toX(int ms) {
        return a_5 + (float) lineWidth * ms / duration;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int h = getHeight();
        if (f0 != null && lineWidth > 0) {
            if (frame == null) {
                frame = Bitmap.createBitmap(h, h, Bitmap.Config.ARGB_8888);
            }
            for (int x = 0; x < lineWidth; x += h) {
                if (f0.getSnapshot(getContext(), (float) x / lineWidth * duration / 1000f, frame, false)) {
                    canvas.drawBitmap(frame, a_5 + x, 0, null);
                }
            }
            j0 = true;
        } else {
            paint.setColor(Color.DKGRAY);
            canvas.drawRect(a_5, 0, a_5 + lineWidth, h, paint);
        }
        if (b0) {
            for (int n = 0; n < items.size(); n++) {
                MediaItem item = items.get(n);
                boolean selected = l && item.id == selectedId;
                paint.setColor(selected ? 0xccff9800 : 0x8800bcd4);
                canvas.drawRect(toX(item.start), h / 4f, toX(item.end), h * 3 / 4f, paint);
                if (!texts.get(n).isEmpty()) {
                    paint.setColor(Color.WHITE);
                    canvas.drawText(texts.get(n), toX(item.start) + 4, h / 2f, paint);
                }
                if (selected && o) {
                    paint.setColor(Color.YELLOW);
                    canvas.drawRect(toX(item.start) - a_5, 0, toX(item.start), h, paint);
                    canvas.drawRect(toX(item.end), 0, toX(item.end) + a_5, h, paint);
                }
            }
        }
        paint.setColor(Color.WHITE);
        canvas.drawRect(toX(position) - 1, 0, toX(position) + 1, h, paint);
    }

    /** Drags an edge of the selected span while it is editable. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        MediaItem item = find(selectedId);
        if (item == null || !o) {
            return false;
        }
        int ms = (int) ((event.getX() - a_5) * duration / Math.max(lineWidth, 1));
        ms = Math.max(0, Math.min(duration, ms));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                Rect start = new Rect((int) toX(item.start) - a_5, 0, (int) toX(item.start), getHeight());
                Rect end = new Rect((int) toX(item.end), 0, (int) toX(item.end) + a_5, getHeight());
                dragEdge = start.contains((int) event.getX(), (int) event.getY()) ? 1
                        : end.contains((int) event.getX(), (int) event.getY()) ? 2 : 0;
                return dragEdge != 0;
            case MotionEvent.ACTION_MOVE:
                if (dragEdge == 1) {
                    item.start = Math.min(ms, item.end);
                } else if (dragEdge == 2) {
                    item.end = Math.max(ms, item.start);
                }
                if (dragEdge != 0 && e0 != null) {
                    e0.onStep(items.indexOf(item), item.start, item.end);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragEdge != 0 && e0 != null) {
                    e0.onCancel();
                }
                dragEdge = 0;
                return true;
            default:
                return true;
        }
    }
}
