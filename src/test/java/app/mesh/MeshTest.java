package app.mesh;

import static org.junit.Assert.assertEquals;

import android.graphics.PointF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MeshTest {

    @Test
    public void gridSpreadsBilinearlyBetweenCorners() {
        Mesh mesh = new Mesh(2, 2);
        mesh.setCorners(new PointF(0, 0), new PointF(100, 0), new PointF(0, 50), new PointF(200, 50));
        mesh.computeVertices();

        // A 2×2 grid has 3×3 vertices stored row by row as x, y pairs: 18 floats. Index 8 is the
        // centre, 16 the bottom right.
        assertEquals(18, mesh.vertices.length);
        // Centre point: halfway down, halfway between the left edge (0) and the right edge (150).
        assertEquals(75f, mesh.vertices[8], 1e-4);
        assertEquals(25f, mesh.vertices[9], 1e-4);
        // Bottom right corner.
        assertEquals(200f, mesh.vertices[16], 1e-4);
        assertEquals(50f, mesh.vertices[17], 1e-4);
    }

    @Test
    public void bezierMeshBendsRowsThroughControlPoints() {
        BezierMesh mesh = new BezierMesh();
        mesh.setCorners(new PointF(0, 0), new PointF(150, 0), new PointF(0, 150), new PointF(150, 150));
        // Straight edges; the inner points pull the rows upwards.
        mesh.leftControl1.set(0, 50);
        mesh.leftControl2.set(0, 100);
        mesh.rightControl1.set(150, 50);
        mesh.rightControl2.set(150, 100);
        mesh.innerTopLeft.set(50, -40);
        mesh.innerTopRight.set(100, -40);
        mesh.innerBottomLeft.set(50, 110);
        mesh.innerBottomRight.set(100, 110);
        mesh.computeVertices();

        // A 16×16 grid of x, y pairs: 512 floats.
        assertEquals(16 * 16 * 2, mesh.vertices.length);
        // Corners stay where they are.
        assertEquals(0f, mesh.vertices[0], 1e-4);
        // The last pair is the bottom-right corner.
        assertEquals(150f, mesh.vertices[mesh.vertices.length - 2], 1e-4);
        assertEquals(150f, mesh.vertices[mesh.vertices.length - 1], 1e-4);
        // Row 0 at t = 7/15 along is the cubic through the top corners and the two inner top points.
        float t = 7f / 15f;
        float s = 1 - t;
        // The top corners have y 0, so y keeps only the two inner terms. x also keeps the t³ term
        // for the corner at 150.
        float expectedY = 3 * s * s * t * -40 + 3 * s * t * t * -40;
        float expectedX = 3 * s * s * t * 50 + 3 * s * t * t * 100 + t * t * t * 150;
        assertEquals(expectedX, mesh.vertices[7 * 2], 1e-3);
        assertEquals(expectedY, mesh.vertices[7 * 2 + 1], 1e-3);
    }
}
