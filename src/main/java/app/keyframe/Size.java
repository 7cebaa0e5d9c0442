/*
 * Mutable float width and height pair that defaults to 1 by 1; toString gives, for example,
 * "1.0x1.0".
 */
package app.keyframe;

public class Size {
  public float width;
  public float height;

  public Size() {
    this(1f, 1f);
  }

  public Size(float width, float height) {
    this.width = width;
    this.height = height;
  }

  @Override public String toString() {
    return width + "x" + height;
  }
}
