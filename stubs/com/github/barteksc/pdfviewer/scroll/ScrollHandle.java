/*
 * Stand-in for com.github.barteksc.pdfviewer.scroll.ScrollHandle of AndroidPdfViewer 2.x (not
 * served): written from the app's callers, which pass none.
 */
package com.github.barteksc.pdfviewer.scroll;

/** A handle shown beside the pages to drag through them. */
public interface ScrollHandle {
}
