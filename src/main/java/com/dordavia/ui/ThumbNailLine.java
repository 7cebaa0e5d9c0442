/*
 * Draws a timeline strip whose width grows with the video's duration, laying snapshot frames along
 * it, coloured spans for items and a play-position line, all shifted right by handleWidth so
 * handles fit at either end. items and texts are parallel lists, kept at the same length by
 * setItems, addItem and removeItem, and spans are looked up by id. Until setDuration runs,
 * lineWidth is 0 and every time maps to x = handleWidth. After selectAndEdit with editable on,
 * dragging a yellow handle moves that span's start or end and reports each step and the end to
 * dragCallback.
 */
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
 */
public class ThumbNailLine extends View {
    /** px per second of video. */
    public static final int PX_PER_SECOND = 60;
    /** Draw the items' spans. */
    public boolean showItems;
    /** The selection is shown. */
    public boolean selectionShown;
    /** The selected span's edges can be dragged. */
    public boolean edgesEditable;
    /** The frames are loaded. */
    public boolean framesLoaded;
    /** The video the frames come from. */
    public VirtualVideo video;
    /** Told of each drag step of the selected span (onStep) and of its end (onCancel). */
    public ExportCallback dragCallback;
    /** Width of the edge handles, added on each side of the strip. */
    public int handleWidth;

    /**
     * Kept at least 1 by setDuration because toX, frame timing and touch mapping divide by it.
     */
    public int duration = 1;
    public int lineWidth;
    public int lineHeight;
    public int visibleWidth;
    public int scrollX;
    public int position;
    /**
     * -1 means no span is selected; removeItem and clearSelection reset it to that.
     */
    public int selectedId = -1;
    public final ArrayList<MediaItem> items = new ArrayList<>();
    /**
     * One label per entry of items at the same index; an empty label draws no text.
     */
    public final ArrayList<String> texts = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap frame;
    /**
     * 0 is no drag, 1 the start handle, 2 the end handle; set on ACTION_DOWN, cleared on lift or
     * by stopEditing.
     */
    private int dragEdge;

    public ThumbNailLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Handles are 12 dp wide, so at density 2 that is 24 px on each side of the strip.
        handleWidth = (int) (12 * getResources().getDisplayMetrics().density);
        paint.setTextSize(12 * getResources().getDisplayMetrics().density);
    }

    /** Sizes the strip for a video of that duration (ms); returns its width and height (px). */
    public int[] setDuration(int durationMs, int leftPad) {
        // Clamping to 1 keeps later divisions by duration safe for zero or negative input.
        duration = Math.max(durationMs, 1);
        float density = getResources().getDisplayMetrics().density;
        // Example: 5000 ms at density 2 gives 5000 / 1000 * 60 * 2 = 600 px wide and 48 * 2 = 96
        // px high.
        lineWidth = (int) (duration / 1000f * PX_PER_SECOND * density);
        lineHeight = (int) (48 * density);
        return new int[]{lineWidth, lineHeight};
    }

    public void setVisibleWidth(int width) {
        visibleWidth = width;
    }

    public void updateScroll(int scrollX) {
        this.scrollX = scrollX;
        invalidate();
    }

    public void setItems(ArrayList<MediaItem> list) {
        items.clear();
        texts.clear();
        // Listed items get no label, one empty string each, so texts stays as long as items.
        for (MediaItem item : list) {
            items.add(item);
            texts.add("");
        }
        invalidate();
    }

    public void addItem(int start, int end, String text, int id) {
        items.add(new MediaItem(start, end, id));
        texts.add(text);
        invalidate();
    }

    public void updateItem(int id, int start, int end) {
        MediaItem item = find(id);
        // An unknown id changes nothing and triggers no redraw.
        if (item != null) {
            item.start = start;
            item.end = end;
            invalidate();
        }
    }

    public void setPosition(int ms) {
        position = ms;
        invalidate();
    }

    public int getLineWidth() {
        return lineWidth;
    }

    public void removeItem(int id) {
        MediaItem item = find(id);
        if (item != null) {
            // The label goes by the item's index before the item is removed, while that index is
            // still valid.
            texts.remove(items.indexOf(item));
            items.remove(item);
        }
        // The selection is cleared even when no item had that id.
        if (selectedId == id) {
            selectedId = -1;
        }
        invalidate();
    }

    /**
     * No invalidate here, so the old highlight stays on screen until something else redraws.
     */
    public void clearSelection() {
        selectedId = -1;
    }

    public void select(int id) {
        selectedId = id;
        invalidate();
    }

    /**
     * Ends any drag in progress without calling dragCallback.
     */
    public void stopEditing() {
        dragEdge = 0;
        edgesEditable = false;
    }

    public void selectAndEdit(int id, boolean editable) {
        selectedId = id;
        selectionShown = true;
        edgesEditable = editable;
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

    /**
     * Example: handleWidth 24, lineWidth 600 and duration 5000 map 2500 ms to 24 + 600 * 2500 /
     * 5000 = 324 px.
     */
    private float toX(int ms) {
        return handleWidth + (float) lineWidth * ms / duration;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int h = getHeight();
        if (video != null && lineWidth > 0) {
            // One h-by-h bitmap is created on the first draw and reused for every snapshot after
            // that.
            if (frame == null) {
                frame = Bitmap.createBitmap(h, h, Bitmap.Config.ARGB_8888);
            }
            for (int x = 0; x < lineWidth; x += h) {
                // One frame every h px, taken at x / lineWidth * duration / 1000 seconds: x 96 on
                // a 600 px, 5000 ms strip is 0.8 s. A failed snapshot leaves its slot undrawn.
                if (video.getSnapshot(getContext(), (float) x / lineWidth * duration / 1000f, frame, false)) {
                    canvas.drawBitmap(frame, handleWidth + x, 0, null);
                }
            }
            // Set after one pass over the strip, whether or not each snapshot succeeded.
            framesLoaded = true;
        } else {
            paint.setColor(Color.DKGRAY);
            canvas.drawRect(handleWidth, 0, handleWidth + lineWidth, h, paint);
        }
        if (showItems) {
            for (int n = 0; n < items.size(); n++) {
                MediaItem item = items.get(n);
                // A span looks selected only while selectionShown is also on.
                boolean selected = selectionShown && item.id == selectedId;
                paint.setColor(selected ? 0xccff9800 : 0x8800bcd4);
                // Spans fill the middle half of the height, from h/4 to 3h/4.
                canvas.drawRect(toX(item.start), h / 4f, toX(item.end), h * 3 / 4f, paint);
                if (!texts.get(n).isEmpty()) {
                    paint.setColor(Color.WHITE);
                    canvas.drawText(texts.get(n), toX(item.start) + 4, h / 2f, paint);
                }
                if (selected && edgesEditable) {
                    paint.setColor(Color.YELLOW);
                    // Handles are handleWidth wide and full height, just outside the span: the
                    // start one left of start, the end one right of end.
                    canvas.drawRect(toX(item.start) - handleWidth, 0, toX(item.start), h, paint);
                    canvas.drawRect(toX(item.end), 0, toX(item.end) + handleWidth, h, paint);
                }
            }
        }
        paint.setColor(Color.WHITE);
        // A 2 px line, drawn last so it lies over frames and spans.
        canvas.drawRect(toX(position) - 1, 0, toX(position) + 1, h, paint);
    }

    /** Drags an edge of the selected span while it is editable. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        MediaItem item = find(selectedId);
        // Returning false lets the gesture go elsewhere when nothing valid is selected or the
        // edges are locked.
        if (item == null || !edgesEditable) {
            return false;
        }
        // Inverse of toX: x 324 with handleWidth 24, lineWidth 600 and duration 5000 gives 300 *
        // 5000 / 600 = 2500 ms, then clamped to 0..duration.
        int ms = (int) ((event.getX() - handleWidth) * duration / Math.max(lineWidth, 1));
        ms = Math.max(0, Math.min(duration, ms));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                Rect start = new Rect((int) toX(item.start) - handleWidth, 0, (int) toX(item.start), getHeight());
                Rect end = new Rect((int) toX(item.end), 0, (int) toX(item.end) + handleWidth, getHeight());
                dragEdge = start.contains((int) event.getX(), (int) event.getY()) ? 1
                        : end.contains((int) event.getX(), (int) event.getY()) ? 2 : 0;
                // A down outside both handles returns false, so this view drops the rest of that
                // gesture.
                return dragEdge != 0;
            case MotionEvent.ACTION_MOVE:
                if (dragEdge == 1) {
                    // Each edge stops at the other, so start never passes end and end never falls
                    // below start.
                    item.start = Math.min(ms, item.end);
                } else if (dragEdge == 2) {
                    item.end = Math.max(ms, item.start);
                }
                if (dragEdge != 0 && dragCallback != null) {
                    // The callback gets the item's index in items, not its id.
                    dragCallback.onStep(items.indexOf(item), item.start, item.end);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // onCancel comes only after a drag that started on a handle.
                if (dragEdge != 0 && dragCallback != null) {
                    dragCallback.onCancel();
                }
                dragEdge = 0;
                return true;
            default:
                return true;
        }
    }
}
