/*
 * Stand-in for com.artifex.mupdf.fitz.Page of MuPDF (not served; it is native): written from the
 * app's callers.
 */
package com.artifex.mupdf.fitz;

import android.graphics.pdf.PdfRenderer;

import com.artifex.mupdf.fitz.android.AndroidDrawDevice;

/** One page of a Document; its bounds are in PDF points. */
public class Page {
    private final Document document;
    private final int number;
    private final Rect bounds;

    Page(Document document, int number, Rect bounds) {
        this.document = document;
        this.number = number;
        this.bounds = bounds;
    }

    public Rect getBounds() {
        return new Rect(bounds.x0, bounds.y0, bounds.x1, bounds.y1);
    }

    /** Draws the page, scaled by the matrix, onto the device's bitmap; the cookie is not used. */
    public void run(AndroidDrawDevice device, Matrix matrix, Object cookie) {
        android.graphics.Matrix transform = new android.graphics.Matrix();
        transform.setValues(new float[]{matrix.a, matrix.c, matrix.e - device.getOriginX(),
                matrix.b, matrix.d, matrix.f - device.getOriginY(), 0, 0, 1});
        synchronized (document.renderer) {
            PdfRenderer.Page page = document.renderer.openPage(number);
            try {
                page.render(device.getBitmap(), null, transform, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            } finally {
                page.close();
            }
        }
    }

    /**
     * Empty here; in MuPDF it frees the page's native memory.
     */
    public void destroy() {
    }
}
