/*
 * Stand-in for com.artifex.mupdf.fitz.Document of MuPDF (not served; it is native): written from
 * the app's callers. A PDF file read with the platform's PdfRenderer.
 */
package com.artifex.mupdf.fitz;

import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.IOException;

public class Document {
    final PdfRenderer renderer;

    private Document(PdfRenderer renderer) {
        this.renderer = renderer;
    }

    /** Opens a PDF file; a file that is missing or no PDF throws a RuntimeException, as MuPDF does. */
    public static Document openDocument(String filename) {
        try {
            ParcelFileDescriptor fd = ParcelFileDescriptor.open(new File(filename), ParcelFileDescriptor.MODE_READ_ONLY);
            return new Document(new PdfRenderer(fd));
        } catch (IOException | SecurityException e) {
            throw new RuntimeException("cannot open document: " + filename, e);
        }
    }

    public int countPages() {
        return renderer.getPageCount();
    }

    public Page loadPage(int number) {
        PdfRenderer.Page page;
        synchronized (renderer) {
            page = renderer.openPage(number);
        }
        Rect bounds = new Rect(0, 0, page.getWidth(), page.getHeight());
        page.close();
        return new Page(this, number, bounds);
    }

    public void destroy() {
        renderer.close();
    }
}
