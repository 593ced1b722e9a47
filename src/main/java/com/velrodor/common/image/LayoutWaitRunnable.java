/*
 * Posts a zoom reset to the activity's handler, blocks on a one-count latch until that reset has
 * run, then starts a new crop task.
 */
package com.velrodor.common.image;

import java.util.concurrent.CountDownLatch;

/**
 * 等待图片缩放校正完成后执行任务
 */
class LayoutWaitRunnable implements Runnable {
    final UPImageCropActivity activity;

    LayoutWaitRunnable(UPImageCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        final CountDownLatch latch = new CountDownLatch(1);
        activity.handler.post(new ZoomResetRunnable(LayoutWaitRunnable.this, latch));

        try {
            // Must not run on the handler's own thread, because the posted reset could never run
            // there and this wait would never end.
            latch.await();
        } catch (InterruptedException e) {
            // An interrupt while waiting aborts with an unchecked exception, so no crop task is
            // started.
            throw new RuntimeException(e);
        }

        activity.new CropTask().execute();
    }
}
