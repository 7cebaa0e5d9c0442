/*
 * Draws a subtitle box as the outline through four corner points with up to three handle pictures,
 * and turns touches on it into callbacks. Handle hit areas are stored during onDraw, so touch
 * tests use the positions from the last draw. A press inside the box posts a delayed message that
 * sets pressed, after which moves are reported as drags through TransformListener. A press on the
 * corner 2 handle reports scale and rotation about the box center. The corner 0 and corner 1
 * handles report through EffectListener on release, and short taps go to touchListener.
 */
package app.video.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ralviria.slideshowmaker.zimi.R;

import app.collage.ui.PointListener;

import java.util.List;

/**
 * Draws the subtitle box overlay. Four corner points describe
 * the bounding box. drag anywhere in the box -> move,
 * drag the corner 2 handle -> scale and rotate,
 * release on the corner 0 handle -> notify listener,
 * tap effect handle -> cycle styles
 */
public class SubtitleOverlayView extends View {
    /**
     * Corners in outline order 0-1-2-3. Drawing and touch handling index all four, so a set list
     * must hold exactly four points.
     */
    public List<PointF> points;
    public TransformListener transformListener;

    public Bitmap rightHandle = null;   // handle at corner index 2, scale and rotate
    public Bitmap leftHandle = null;    // handle at corner index 0
    public Bitmap effectBitmap = null;  // handle at corner index 1, cycle effect
    public PointF lastTouch = new PointF(0, 0);
    public RectF rightHandleBounds = new RectF();
    public RectF leftHandleBounds = new RectF();
    public RectF effectBounds = new RectF();
    public boolean scaling = false;
    public boolean pressed = false;
    public int effectIndex = 1;   // start at middle effect
    /**
     * Outline colors: index 0 normally, index 1 while pressed.
     */
    public int[] colors = new int[]{Color.WHITE, Color.argb(100, 255, 0, 0)};
    public Paint paint = new Paint();
    /**
     * Only an active box is drawn and handles gestures. Releases on an inactive view go straight
     * to touchListener.
     */
    public boolean active = false;
    public EffectListener effectListener;
    public PointF center = new PointF();
    public boolean draggingLeft = false;
    public boolean draggingEffect = false;
    public TouchListener touchListener;

    /**
     * Message 100, sent 10 ms after a down inside the box, marks the box pressed. Removing it on
     * up, cancel or release stops a stale press.
     */
    public Handler longPressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 100) {
                pressed = true;
                invalidate();
            }
        }
    };
    /**
     * downPoint anchors the tap test on release. moved is set on down and move, but on release it
     * is reassigned to mean the finger stayed within 10 pixels.
     */
    public PointF downPoint = new PointF(0, 0);
    public boolean moved = false;

    public SubtitleOverlayView(Context ctx, AttributeSet attrs) {
        super(ctx, null);
    }

    /** Set while the caption being typed is redrawn by refreshTask. */
    public boolean running;
    /**
     * Invalidates the view when run, so it can be posted to redraw the box.
     */
    public Runnable refreshTask = this::invalidate;

    /** The box's bounds on the view, or an empty rect without a box. */
    public Rect getFrameRect() {
        Rect rect = new Rect();
        // Starts from a zero-size rect at corner 0 and grows it over all four corners, so a
        // rotated box yields its axis-aligned bounds, rounded to whole pixels.
        if (points != null && points.size() == 4) {
            RectF bounds = new RectF(points.get(0).x, points.get(0).y, points.get(0).x, points.get(0).y);
            for (PointF p : points) {
                bounds.union(p.x, p.y);
            }
            bounds.round(rect);
        }
        return rect;
    }

    /** Drops the box and its handle pictures. */
    public void release() {
        // Pending press messages are removed first so the handler cannot set pressed after the box
        // is gone.
        longPressHandler.removeCallbacksAndMessages(null);
        points = null;
        rightHandle = leftHandle = effectBitmap = null;
        transformListener = null;
        touchListener = null;
    }

    public void setActive(boolean active) {
        // Redraws only on a real change of state.
        if (this.active != active) {
            this.active = active;
            invalidate();
        }
    }

    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (active && points != null) {
            paint.setColor(colors[pressed ? 1 : 0]);
            paint.setAntiAlias(true);
            paint.setStrokeWidth(4);
            paint.setStyle(Paint.Style.STROKE);

            // Uses a software layer so the shadow set on the paint is also drawn for the outline
            // lines.
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            float dx = 0.5f;
            float dy = 1;
            paint.setShadowLayer(dx, dy, dy, Color.argb(71, 0, 0, 0));
            canvas.drawLine(points.get(0).x, points.get(0).y, points.get(1).x, points.get(1).y, paint);
            canvas.drawLine(points.get(1).x, points.get(1).y, points.get(2).x, points.get(2).y, paint);
            canvas.drawLine(points.get(2).x, points.get(2).y, points.get(3).x, points.get(3).y, paint);
            canvas.drawLine(points.get(3).x, points.get(3).y, points.get(0).x, points.get(0).y, paint);

            // Each handle's hit rectangle is refreshed here around its corner, and onTouchEvent
            // tests touches against it.
            if (effectBitmap != null) {
                PointF p = points.get(1);
                canvas.drawBitmap(effectBitmap, p.x - effectBitmap.getHeight() / 2, p.y - effectBitmap.getWidth() / 2, paint);
                effectBounds.set(
                        p.x - effectBitmap.getWidth() / 2,
                        p.y - effectBitmap.getHeight() / 2,
                        p.x - effectBitmap.getWidth() / 2 + effectBitmap.getWidth(),
                        p.y - effectBitmap.getWidth() / 2 + effectBitmap.getHeight()
                );
            }

            if (leftHandle != null) {
                PointF p = points.get(0);
                canvas.drawBitmap(leftHandle, p.x - leftHandle.getHeight() / 2, p.y - leftHandle.getWidth() / 2, paint);
                leftHandleBounds.set(
                        p.x - leftHandle.getWidth() / 2,
                        p.y - leftHandle.getHeight() / 2,
                        p.x - leftHandle.getWidth() / 2 + leftHandle.getWidth(),
                        p.y - leftHandle.getWidth() / 2 + leftHandle.getHeight()
                );
            }

            if (rightHandle != null) {
                PointF p = points.get(2);
                canvas.drawBitmap(rightHandle, p.x - rightHandle.getHeight() / 2, p.y - rightHandle.getWidth() / 2, paint);
                rightHandleBounds.set(
                        p.x - rightHandle.getWidth() / 2,
                        p.y - rightHandle.getHeight() / 2,
                        p.x - rightHandle.getWidth() / 2 + rightHandle.getWidth(),
                        p.y - rightHandle.getWidth() / 2 + rightHandle.getHeight()
                );
            }
        }

    }

    public boolean onTouchEvent(MotionEvent ev) {
        float touchX = ev.getX();
        float touchY = ev.getY();
        // Without a box, the press state is reset and the event goes to the default View handling.
        if (points == null) {
            pressed = false;
            longPressHandler.removeMessages(100);
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                longPressHandler.removeMessages(100);
                downPoint.set(touchX, touchY);
                pressed = false;
                if (active) {
                    moved = false;
                    // The corner 0 and effect handles are tested first. Only a down on neither can
                    // start scaling or a box drag.
                    draggingLeft = leftHandleBounds.contains(touchX, touchY);
                    draggingEffect = effectBounds.contains(touchX, touchY);
                    if (!draggingLeft && !draggingEffect) {
                        scaling = rightHandleBounds.contains(touchX, touchY);
                        RectF bounds = new RectF();
                        Path path = new Path();
                        path.moveTo(points.get(0).x, points.get(0).y);
                        path.lineTo(points.get(1).x, points.get(1).y);
                        path.lineTo(points.get(2).x, points.get(2).y);
                        path.lineTo(points.get(3).x, points.get(3).y);
                        path.close();
                        path.computeBounds(bounds, true);

                        // The outline becomes a region clipped to its bounds, so the point-in-quad
                        // test also works for a rotated box. Touch coordinates are truncated to
                        // ints.
                        Region region = new Region();
                        region.setPath(path, new Region((int) bounds.left, (int) bounds.top, (int) bounds.right, (int) bounds.bottom));
                        if (region.contains((int) touchX, (int) touchY)) {
                            moved = true;
                            // A down inside the box arms the press after 10 ms. When the down also
                            // hits the scale handle, the drag takes over once pressed is set,
                            // because MOVE checks pressed first.
                            longPressHandler.sendEmptyMessageDelayed(100, 10);
                        }

                        lastTouch.set(touchX, touchY);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                longPressHandler.removeMessages(100);
                pressed = false;
                // An inactive box reports every release or cancel as a point when touchListener is
                // set, wherever it lands.
                if (!active) {
                    if (touchListener != null) {
                        ((PointListener) touchListener).onPoint(touchX, touchY);
                    }
                } else {
                    scaling = false;
                    pressed = false;
                    if (draggingLeft) {
                        draggingLeft = false;
                        if (effectListener != null) {
                            effectListener.onLeftDragEnd();
                        }
                    } else if (draggingEffect) {
                        // Effects cycle 1, 2, 0, 1. The index advances on each release on this
                        // handle, while the handle picture and callback change only when
                        // effectListener is set.
                        effectIndex++;
                        if (effectIndex > 2) {
                            effectIndex = 0;
                        }
                        if (effectListener != null) {
                            if (effectIndex == 0) {
                                effectBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.subtitle_effect_left_new);
                            } else if (effectIndex == 1) {
                                effectBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.subtitle_effect_mid_new);
                            } else {
                                effectBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.subtitle_effect_right_new);
                            }
                            effectListener.onEffectChanged(effectIndex);
                        }
                        draggingEffect = false;
                    } else {
                        // A release within 10 pixels of the down point on both axes counts as a
                        // tap. For example, a down at (50, 50) and an up at (58, 45) is a tap,
                        // while an up at (61, 50) is not.
                        moved = Math.abs(downPoint.x - touchX) <= 10 && Math.abs(downPoint.y - touchY) <= 10;
                        if (moved && touchListener != null) {
                            ((PointListener) touchListener).onPoint(touchX, touchY);
                        }
                    }
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                // The center is the midpoint of diagonal corners 0 and 2, the pivot for scale and
                // rotation.
                if (active && !draggingLeft) {
                    center.set((points.get(0).x + points.get(2).x) / 2.0F, (points.get(0).y + points.get(2).y) / 2.0F);
                    if (pressed) {
                        if (transformListener != null) {
                            moved = false;
                            transformListener.onDrag(lastTouch, new PointF(touchX, touchY));
                        }
                    } else if (scaling) {
                        // Scale is the relative change of distance from the center, and rotation
                        // is the change of angle around it. For example, with the center at (0,
                        // 0), moving from (100, 0) to (0, 120) gives ratio (120 - 100) / 100 = 0.2
                        // and an angle of 90 degrees, passed on as -90.
                        double scalePrev = Math.sqrt(Math.pow(lastTouch.x - center.x, 2.0) + Math.pow(lastTouch.y - center.y, 2.0));
                        double scaleNow = Math.sqrt(Math.pow(touchX - center.x, 2.0) + Math.pow(touchY - center.y, 2.0));
                        float scaleRatio = (float) ((scaleNow - scalePrev) / scalePrev);

                        double angleDelta = Math.atan2(touchY - center.y, touchX - center.x) - Math.atan2(lastTouch.y - center.y, lastTouch.x - center.x);
                        float degrees = (float) ((float) angleDelta * 180.0F / Math.PI);

                        if (transformListener != null) {
                            moved = false;
                            transformListener.onRotate(scaleRatio, -degrees);
                        }
                    }

                    // Each move is measured against the previous event, so callbacks receive
                    // increments, not totals since the down.
                    lastTouch.set(touchX, touchY);
                }
                return true;
            // Returning true for every action keeps the rest of the gesture coming to this view.
            default:
                return true;
        }
    }

    /**
     * Receives the release on the corner 0 handle, and the new effect index 0 to 2 after a release
     * on the corner 1 handle.
     */
    public interface EffectListener {
        void onLeftDragEnd();

        void onEffectChanged(int mode);
    }

    public interface TouchListener {
    }

    public interface TransformListener {
        void onDrag(PointF previous, PointF current);

        void onRotate(float scaleRatio, float rotationDegrees);
    }
}
