/*
 * Holds a grid of columns by rows cells spanned by four corner points. It fills vertices with
 * bilinearly interpolated x,y pairs, row by row from the top. computeVertices and setCorners share
 * the object's lock, so the corners cannot change during a computation.
 */
package app.mesh;

import android.graphics.PointF;

public class Mesh {

  public PointF topLeft = new PointF();
  public PointF topRight = new PointF();
  public PointF bottomLeft = new PointF();
  public PointF bottomRight = new PointF();
  public final float[] vertices;
  public final int columns;
  public final int rows;

  public Mesh(int columns, int rows) {
    this.columns = columns;
    this.rows = rows;
    // The array holds one x,y pair per grid point, so a 15 by 15 mesh stores 16 * 16 * 2 = 512
    // floats.
    vertices = new float[(rows + 1) * (columns + 1) * 2];
  }
  public PointF lerp(PointF a, PointF b, float v) {
    return new PointF((b.x - a.x) * v + a.x, (b.y - a.y) * v + a.y);
  }

  public synchronized void computeVertices() {
    final int numRows = rows + 1;
    final int numCols = columns + 1;
    for (int y = 0; y < numRows; y++) {
      // With rows of 0, numRows - 1 is zero and fy becomes 0f/0, which is NaN; the same holds for
      // columns and fx.
      float fy = (float) y / (numRows - 1);
      PointF left = lerp(topLeft, bottomLeft, fy);
      PointF right = lerp(topRight, bottomRight, fy);

      for (int x = 0; x < numCols; x++) {
        float fx = (float) x / (numCols - 1);
        PointF pt = lerp(left, right, fx);
        // Vertex (x, y) sits at float index (y * numCols + x) * 2, with the x coordinate first.
        vertices[(y * numCols + x) * 2 + 0] = pt.x;
        vertices[(y * numCols + x) * 2 + 1] = pt.y;
      }
    }
  }

  public synchronized void setCorners(PointF tl, PointF tr, PointF bl, PointF br) {
    // Corners are copied into the existing points rather than replaced, which keeps references
    // held elsewhere, such as BezierMesh's edge arrays, valid.
    topLeft.set(tl.x, tl.y);
    topRight.set(tr.x, tr.y);
    bottomLeft.set(bl.x, bl.y);
    bottomRight.set(br.x, br.y);
  }

  public PointF lerpInPlace(PointF a, PointF b, float v) {
    a.x = (b.x - a.x) * v + a.x;
    a.y = (b.y - a.y) * v + a.y;
    return a;
  }

  @Override public String toString() {
    return "Mesh@" + Integer.toHexString(hashCode())
        + ",{ tl:("
        + topLeft.x
        + ", "
        + topLeft.y
        + "), tr:("
        + topRight.x
        + ", "
        + topRight.y
        + "), bl:("
        + bottomLeft.x
        + ", "
        + bottomLeft.y
        + "), br:("
        + bottomRight.x
        + ", "
        + bottomRight.y
        + ")"
        + "}";
  }
}
