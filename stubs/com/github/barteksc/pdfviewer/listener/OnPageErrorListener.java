/*
 * Stand-in for com.github.barteksc.pdfviewer.listener.OnPageErrorListener of AndroidPdfViewer 2.x (not
 * served): written from the app's callers.
 */
package com.github.barteksc.pdfviewer.listener;

public interface OnPageErrorListener {
    void onPageError(int page, Throwable t);
}
