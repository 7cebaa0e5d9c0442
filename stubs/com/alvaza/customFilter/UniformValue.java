package com.alvaza.customFilter;

import android.renderscript.Matrix4f;

/**
 * Stand-in for the video engine SDK's UniformValue: the value that a custom filter's shader uniform
 * takes from a start to an end time (ms): floats, an int or a 4x4 matrix. The renderer that sets it
 * is not rebuilt.
 */
public class UniformValue {
    private final int start;
    private final int end;
    private float[] floats;
    private int intValue;
    private Matrix4f matrix;

    public UniformValue(int start, int end) {
        this.start = start;
        this.end = end;
    }

    public UniformValue(int start, int end, float[] floats) {
        this(start, end);
        this.floats = floats;
    }

    public UniformValue(int start, int end, int intValue) {
        this(start, end);
        this.intValue = intValue;
    }

    public void setValue(Matrix4f matrix) {
        this.matrix = matrix;
    }
}
