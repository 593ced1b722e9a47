/*
 * Stand-in for com.github.barteksc.pdfviewer.listener.OnRenderListener of AndroidPdfViewer 2.x (not
 * served): written from the app's callers.
 */
package com.github.barteksc.pdfviewer.listener;

public interface OnRenderListener {
    void onInitiallyRendered(int nbPages, float pageWidth, float pageHeight);
}
