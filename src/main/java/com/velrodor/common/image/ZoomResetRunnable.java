/*
 * Zoom step posted by LayoutWaitRunnable. It zooms the crop view to its center only when the scale
 * is exactly 1, then releases the thread waiting on the latch.
 */
package com.velrodor.common.image;

import java.util.concurrent.CountDownLatch;

/**
 * 图片缩放校正
 */
class ZoomResetRunnable implements Runnable {
    final LayoutWaitRunnable parent;
    final CountDownLatch latch;
    ZoomResetRunnable(LayoutWaitRunnable parent, CountDownLatch latch) {
        this.parent = parent;
        this.latch = latch;
    }

    @Override
    public void run() {
        if (parent.activity.cropImageView.getScale() == 1.f) {
            parent.activity.cropImageView.zoomToCenter();
        }
        // The countdown runs whether or not a zoom happened. Without it the waiting runnable would
        // stay blocked forever.
        latch.countDown();
    }
}
