/*
 * Click handler that ends the crop screen with a cancelled result and no data intent, so the
 * caller receives RESULT_CANCELED and no output file.
 */
package com.velrodor.common.image;

import android.app.Activity;
import android.view.View;

/**
 * 取消按钮点击事件
 */
class CancelClickListener implements View.OnClickListener {
    final UPImageCropActivity activity;

    CancelClickListener(UPImageCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
