/*
 * Stand-in for com.artifex.mupdf.fitz.Rect of MuPDF (not served): written from the app's callers.
 */
package com.artifex.mupdf.fitz;

/** A rectangle from (x0, y0) to (x1, y1). */
public class Rect {
    public float x0;
    public float y0;
    public float x1;
    public float y1;

    public Rect(float x0, float y0, float x1, float y1) {
        this.x0 = x0;
        this.y0 = y0;
        this.x1 = x1;
        this.y1 = y1;
    }

    /** Maps the rectangle through the matrix in place and returns it: the bounds of its mapped corners. */
    public Rect transform(Matrix m) {
        float[] xs = {x0, x1, x0, x1};
        float[] ys = {y0, y0, y1, y1};
        float minX = Float.MAX_VALUE;
        float minY = Float.MAX_VALUE;
        float maxX = -Float.MAX_VALUE;
        float maxY = -Float.MAX_VALUE;
        for (int i = 0; i < 4; i++) {
            float x = m.a * xs[i] + m.c * ys[i] + m.e;
            float y = m.b * xs[i] + m.d * ys[i] + m.f;
            minX = Math.min(minX, x);
            minY = Math.min(minY, y);
            maxX = Math.max(maxX, x);
            maxY = Math.max(maxY, y);
        }
        x0 = minX;
        y0 = minY;
        x1 = maxX;
        y1 = maxY;
        return this;
    }
}
