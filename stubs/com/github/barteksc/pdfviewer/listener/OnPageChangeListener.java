/*
 * Stand-in for com.github.barteksc.pdfviewer.listener.OnPageChangeListener of AndroidPdfViewer 2.x (not
 * served): written from the app's callers.
 */
package com.github.barteksc.pdfviewer.listener;

public interface OnPageChangeListener {
    void onPageChanged(int page, int pageCount);
}
