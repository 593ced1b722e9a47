/*
 * One frame of the floating window's snap animation. Each run moves the window a third of the way
 * toward the target. Once both axes are within one pixel, it saves the position and ends the snap
 * task and its timer.
 */
package com.jalvotec.dkwg.service.media;

class FloatingWindowAnimator implements Runnable {
    final MediaService.EdgeSnapTask animation;

    FloatingWindowAnimator(MediaService.EdgeSnapTask animation) {
        this.animation = animation;
    }

    @Override
    public void run() {
        // Integer math keeps two thirds of the offset, truncated. For example, x=100 with
        // targetX=0 steps through 66, 44, 29, 19, 12, 8, 5, 3, 2, 1.
        animation.service.layoutParams.x = animation.targetX + (animation.service.layoutParams.x - animation.targetX) * 2 / 3;
        animation.service.layoutParams.y = animation.targetY + (animation.service.layoutParams.y - animation.targetY) * 2 / 3;
        animation.service.windowManager.updateViewLayout(animation.service.floatView, animation.service.layoutParams);
        // An offset of 1 or 0 on both axes ends the loop.
        if (Math.abs(animation.service.layoutParams.x - animation.targetX) < 2
                && Math.abs(animation.service.layoutParams.y - animation.targetY) < 2) {
            animation.service.saveWindowPosition();
            animation.cancel();
            animation.service.snapTimer.cancel();
        }
    }
}
