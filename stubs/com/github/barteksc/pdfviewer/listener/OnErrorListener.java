/*
 * Stand-in for com.github.barteksc.pdfviewer.listener.OnErrorListener of AndroidPdfViewer 2.x (not
 * served): written from the app's callers.
 */
package com.github.barteksc.pdfviewer.listener;

public interface OnErrorListener {
    void onError(Throwable t);
}
