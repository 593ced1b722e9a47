/*
 * Keeps two reference counts on a BitmapDrawable, one for places that display it and one for
 * caches holding it. The bitmap is recycled once neither count is positive. Each change of a count
 * runs the recycle check while holding the drawable's lock.
 */
package com.app.view;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.jalvotec.dkwg.util.AppLog;

/**
 * 图片引用计数
 **/
public class RefCountedBitmapDrawable extends BitmapDrawable {

    static final String TAG = "CountingBitmapDrawable";

    private int cacheCount = 0;
    private int displayCount = 0;
    /**
     * Set on the first display increment and never cleared; a bitmap that is only cached and
     * evicted without being shown is never recycled here.
     */
    private boolean wasDisplayed;

    public RefCountedBitmapDrawable(Resources res, Bitmap bitmap) {

        super(res, bitmap);
    }

    public void changeDisplayCount(boolean increase) {

        synchronized (this) {
            if (increase) {
                displayCount++;
                wasDisplayed = true;
            } else {
                displayCount--;
            }
        }

        // Checked after every change. For example, with cache 1 and display 1, dropping display
        // keeps the bitmap; dropping the cache then recycles it.
        recycleIfUnused();
    }

    public void changeCacheCount(boolean increase) {

        synchronized (this) {
            if (increase) {
                cacheCount++;
            } else {
                cacheCount--;
            }
        }
        recycleIfUnused();
    }

    private synchronized void recycleIfUnused() {

        // Uses <= 0 because unmatched decrements can push a count below zero; the validity check
        // stops a second recycle of an already recycled bitmap.
        if (cacheCount <= 0 && displayCount <= 0 && wasDisplayed && isBitmapValid()) {

            AppLog.debug(TAG, "No longer being used or cached so recycling. " + toString()
                    + ",bitmap:" + this.getBitmap().toString());
            this.getBitmap().recycle();
        }
    }

    private synchronized boolean isBitmapValid() {

        Bitmap bitmap = this.getBitmap();
        return bitmap != null && !bitmap.isRecycled();
    }
}
