package com.alvaza.models.caption;

import android.graphics.PointF;
import android.graphics.RectF;

import com.alvaza.exception.InvalidArgumentException;

/**
 * Stand-in for the video engine SDK's CaptionObject (the renderer is not rebuilt): a text caption's
 * place (centre and size as fractions of the video), angle, scale and text style, as the renderer
 * would draw them.
 */
public class CaptionObject {
    public PointF center = new PointF(0.5f, 0.5f);
    public float width = 0.5f;
    public float height = 0.1f;
    public float angle;
    public float scale = 1f;
    public int shadowColor;
    public int strokeAlpha = 255;
    public boolean bold;
    public boolean italic;
    public boolean shadow;
    public int mode;
    public boolean applied;

    public void offSetCenter(float dx, float dy) {
        center.offset(dx, dy);
    }

    public void rotateCaption(float angle) {
        this.angle = angle;
    }

    public void offSetScale(float ds) {
        scale += scale * ds;
    }

    public int getShadowColor() {
        return shadowColor;
    }

    public void setShadowColor(int color) {
        shadowColor = color;
    }

    public void setTextStrokeAlpha(int alpha) {
        strokeAlpha = alpha;
    }

    public void setBold(boolean bold) {
        this.bold = bold;
    }

    public void setItalic(boolean italic) {
        this.italic = italic;
    }

    public void setShadow(boolean shadow) {
        this.shadow = shadow;
    }

    public RectF getCaptionDisplayRectF() {
        float w = width * scale / 2, h = height * scale / 2;
        return new RectF(center.x - w, center.y - h, center.x + w, center.y + h);
    }

    public void setCenter(PointF center) {
        this.center = new PointF(center.x, center.y);
    }

    public void apply(boolean immediately) throws InvalidArgumentException {
        if (scale <= 0) {
            throw new InvalidArgumentException("scale " + scale);
        }
        applied = true;
    }

    public void updateCaption(int mode) {
        this.mode = mode;
        applied = true;
    }

    public void recycle() {
        applied = false;
    }
}
