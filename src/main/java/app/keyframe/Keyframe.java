package app.keyframe;

import android.graphics.PointF;
import android.view.animation.Interpolator;

import f.i.a.d_2;

/**
 * Keyframe wrapping value
 */
public class Keyframe<T> {
  /**
   * Null composition marks a static keyframe that spans the whole timeline.
   */
  public final d_2 composition;
  public final T startValue;
  public T endValue;
  public final android.view.animation.Interpolator interpolator;
  public float startFrame;
  public Float endFrame;

  /**
   * Sentinel values mark the cached float and int values as not yet computed.
   */
  public float startValueFloat = -3987645.8f;
  public float endValueFloat = -3987645.8f;

  public int startValueInt = 784923401;
  public int endValueInt = 784923401;

  /**
   * Float.MIN_VALUE flags an unset progress; a real progress equal to it would be recomputed each
   * call.
   */
  public float startProgress = Float.MIN_VALUE;
  public float endProgress = Float.MIN_VALUE;

  public PointF pathStartPoint;
  public PointF pathEndPoint;

  public Keyframe(d_2 composition, T startValue, T endValue,
                  Interpolator interpolator, float startFrame, Float endFrame) {
    this.composition = composition;
    this.startValue = startValue;
    this.endValue = endValue;
    this.interpolator = interpolator;
    this.startFrame = startFrame;
    this.endFrame = endFrame;
  }

  /**
   * Static keyframe with no interpolator covering every frame.
   */
  public Keyframe(T value) {
    this.composition = null;
    this.startValue = value;
    this.endValue = value;
    this.interpolator = null;
    this.startFrame = Float.MIN_VALUE;
    this.endFrame = Float.MAX_VALUE;
  }

  public boolean isStatic() {
    return interpolator == null;
  }

  public boolean containsFrame(float frame) {
    // Half-open range, so a frame at the end belongs to the next keyframe.
    return frame >= getStartProgress() && frame < getEndProgress();
  }

  public float getEndProgress() {
    if (composition == null) {
      return 1f;
    }

    if (endProgress == Float.MIN_VALUE) {
      if (endFrame == null) {
        endProgress = 1f;
      } else {
        float startProgress = getStartProgress();
        // Frame span divided by composition.d(), then added to the start progress.
        float endValueProgress = (endFrame - startFrame) / composition.d();
        endProgress = startProgress + endValueProgress;
      }
    }

    return endProgress;
  }

  public float getStartProgress() {
    if (composition == null) {
      return 0f;
    }

    if (startProgress == Float.MIN_VALUE) {
      // Offsets by composition.j before scaling to progress.
      startProgress = (startFrame - composition.j) / composition.d();
    }

    return startProgress;
  }

  @Override public String toString() {
    return "Keyframe{" +
        "startValue=" + startValue +
        ", endValue=" + endValue +
        ", startFrame=" + startFrame +
        ", endFrame=" + endFrame +
        ", interpolator=" + interpolator +
        '}';
  }
}
