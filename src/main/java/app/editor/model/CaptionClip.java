/*
 * Holds a caption's timeline span, text and style. Most setters store a value and raise dirty so
 * the owner knows the engine caption needs updating; scale and shadow colour are written straight
 * into the CaptionObject, while setTrackPoint and setAnimation leave dirty untouched. The copy
 * constructor takes every style field but dirty.
 */
package app.editor.model;

import android.graphics.PointF;

import com.alvaza.models.caption.CaptionAnimation;
import com.alvaza.models.caption.CaptionLiteObject;
import com.alvaza.models.caption.CaptionObject;

/**
 * A text caption on the timeline with its style (each setter marks it changed for the engine's
 * caption object), and the picture it is drawn from.
 */
public class CaptionClip extends TimelineClip {
    public CaptionObject caption = new CaptionObject();
    /** The picture the caption is drawn from, for a draft. */
    public CaptionLiteObject media;
    public int trackId;
    public int textColor = 0xffffffff;
    public int color = 0xffffffff;
    public float alpha = 1f;
    public float shadowOffset;
    public float strokeAlpha = 1f;
    public float strokeWidth;
    public int strokeColor;
    /**
     * Raised by the style setters; nothing in this class clears it, and a copy starts with it
     * false.
     */
    public boolean dirty;
    public boolean bold;
    public boolean italic;
    public boolean shadow;
    public float spacing;
    public CaptionAnimation animation;
    public int animationId;

    public CaptionClip() {
    }

    public CaptionClip(int start, int end, String text) {
        super(start, end, text);
    }

    public CaptionClip(CaptionClip clip) {
        super(clip);
        // Reference assignments: the new clip holds the same CaptionObject and picture, so
        // setScale or setShadowColor on either clip changes what both hold.
        caption = clip.caption;
        media = clip.media;
        trackId = clip.trackId;
        textColor = clip.textColor;
        color = clip.color;
        alpha = clip.alpha;
        shadowOffset = clip.shadowOffset;
        strokeAlpha = clip.strokeAlpha;
        strokeWidth = clip.strokeWidth;
        strokeColor = clip.strokeColor;
        bold = clip.bold;
        italic = clip.italic;
        shadow = clip.shadow;
        spacing = clip.spacing;
        animation = clip.animation;
        animationId = clip.animationId;
    }

    /**
     * Only moves the engine caption's centre; dirty stays as it was.
     */
    public void setTrackPoint(PointF point) {
        caption.setCenter(point);
    }

    public void setTextColor(int color) {
        textColor = color;
        dirty = true;
    }

    public void setColor(int color) {
        this.color = color;
        dirty = true;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
        dirty = true;
    }

    public void setShadowOffset(float offset) {
        shadowOffset = offset;
        dirty = true;
    }

    /**
     * Unlike the other colours, kept only in the engine caption, not in a field of this clip.
     */
    public void setShadowColor(int color) {
        caption.setShadowColor(color);
        dirty = true;
    }

    public void setStrokeWidth(float width) {
        strokeWidth = width;
        dirty = true;
    }

    public void setStrokeColor(int color) {
        strokeColor = color;
        dirty = true;
    }

    public float getSpacing() {
        return spacing;
    }

    public void setSpacing(float spacing) {
        this.spacing = spacing;
        dirty = true;
    }

    public float getScale() {
        return caption.scale;
    }

    public void setScale(float scale) {
        caption.scale = scale;
        dirty = true;
    }

    public float getAngle() {
        return caption.angle;
    }

    /**
     * Stores the animation with its id without marking the clip dirty.
     */
    public void setAnimation(CaptionAnimation animation, int id) {
        this.animation = animation;
        animationId = id;
    }
}
