/*
 * Click handler that forwards a tap on the crop button to the owning activity's cropImage method.
 */
package com.velrodor.common.image;

import android.view.View;

/**
 * 裁剪按钮点击事件
 */
class CropClickListener implements View.OnClickListener {
    final UPImageCropActivity activity;

    CropClickListener(UPImageCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.cropImage();
    }
}
