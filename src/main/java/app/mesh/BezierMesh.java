/*
 * Warps a 15 by 15 grid between two cubic Bezier side edges. For each row it takes a point on the
 * left and right curves and a lerp of the inner points. It then runs a horizontal cubic through
 * those four points to place the row's vertices in the inherited vertices array.
 */
package app.mesh;

import android.graphics.PointF;

public class BezierMesh extends Mesh {

  public PointF innerTopLeft = new PointF();
  public PointF innerTopRight = new PointF();
  public PointF innerBottomLeft = new PointF();
  public PointF innerBottomRight = new PointF();
  public PointF leftControl1 = new PointF();
  public PointF leftControl2 = new PointF();
  public PointF rightControl1 = new PointF();
  public PointF rightControl2 = new PointF();
  /**
   * Both edge arrays hold references to the corner and control points, so they stay current only
   * while those points are changed in place, as setCorners does.
   */
  public PointF[] leftEdge;
  public PointF[] rightEdge;

  public BezierMesh() {
    super(15, 15);
    leftEdge = new PointF[] { topLeft, leftControl1, leftControl2, bottomLeft };
    rightEdge = new PointF[] { topRight, rightControl1, rightControl2, bottomRight };
  }

  @Override public synchronized void computeVertices() {
    final int numRows = rows + 1;
    final int numCols = columns + 1;
    PointF[] tmpPoints = new PointF[4];
    for (int y = 0; y < numRows; y++) {
      float fy = (float) y / (numRows - 1);
      PointF left = evalCurve(leftEdge, fy);
      PointF right = evalCurve(rightEdge, fy);

      PointF inLeft = lerp(innerTopLeft, innerBottomLeft, fy);
      PointF inRight = lerp(innerTopRight, innerBottomRight, fy);

      for (int x = 0; x < numCols; x++) {
        tmpPoints[0] = left;
        tmpPoints[1] = inLeft;
        tmpPoints[2] = inRight;
        tmpPoints[3] = right;
        float fx = (float) x / (numCols - 1);
        // evalCurve copies before it mutates, so left, inLeft and inRight stay intact for the next
        // column.
        PointF pt = evalCurve(tmpPoints, fx);
        vertices[(y * numCols + x) * 2 + 0] = pt.x;
        vertices[(y * numCols + x) * 2 + 1] = pt.y;
      }
    }
  }

  // Cubic Bezier point at t via de Casteljau; the result reuses the first intermediate point.
  public final PointF evalCurve(PointF[] v, float t) {
    // At t = 0.5 with (0,0), (0,2), (2,2), (2,0), the first lerps give (0,1), (1,2) and (2,1),
    // then (0.5,1.5) and (1.5,1.5), and finally (1,1.5).
    PointF p0 = v[0], p1 = v[1], p2 = v[2], p3 = v[3];
    PointF p0_1 = lerp(p0, p1, t);
    PointF p1_2 = lerp(p1, p2, t);
    PointF p2_3 = lerp(p2, p3, t);
    PointF p0_1_2 = lerpInPlace(p0_1, p1_2, t);
    PointF p1_2_3 = lerpInPlace(p1_2, p2_3, t);
    return lerpInPlace(p0_1_2, p1_2_3, t);
  }
}
