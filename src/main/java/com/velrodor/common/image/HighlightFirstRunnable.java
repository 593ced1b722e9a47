/*
 * Finishes a crop task's loading phase. It hides the task's progress and redraws the crop view,
 * and when exactly one highlight region exists it makes that region the activity's current
 * highlight and gives it focus.
 */
package com.velrodor.common.image;

/**
 * 结束进度显示，只有一个高亮区域时将其设为焦点
 */
class HighlightFirstRunnable implements Runnable {
    final UPImageCropActivity.CropTask task;
    
    HighlightFirstRunnable(UPImageCropActivity.CropTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.hideProgress();
        task.activity.cropImageView.invalidate();
        if (task.activity.cropImageView.highlightViews.size() == 1) {
            task.activity.highlightView = task.activity.cropImageView.highlightViews.get(0);
            task.activity.highlightView.setFocus(true);
        }
    }
}
