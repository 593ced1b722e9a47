/*
 * Stand-in for com.artifex.mupdf.fitz.android.AndroidDrawDevice of MuPDF (not served): written
 * from the app's callers. A bitmap that pages are drawn onto, its top left at (originX, originY)
 * of the page's transformed space.
 */
package com.artifex.mupdf.fitz.android;

import android.graphics.Bitmap;

import com.artifex.mupdf.fitz.Matrix;
import com.artifex.mupdf.fitz.Page;
import com.artifex.mupdf.fitz.Rect;

public class AndroidDrawDevice {
    private final Bitmap bitmap;
    private final int originX;
    private final int originY;

    public AndroidDrawDevice(Bitmap bitmap, int originX, int originY) {
        this.bitmap = bitmap;
        this.originX = originX;
        this.originY = originY;
    }

    /** The scale that makes the page as wide as the given number of pixels. */
    public static Matrix fitPageWidth(Page page, int width) {
        Rect bounds = page.getBounds();
        float pageWidth = bounds.x1 - bounds.x0;
        return new Matrix(pageWidth <= 0 ? 1f : width / pageWidth);
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getOriginX() {
        return originX;
    }

    public int getOriginY() {
        return originY;
    }

    public void close() {
    }

    /**
     * Empty here; MuPDF frees the device's native memory.
     */
    public void destroy() {
    }
}
