package com.velrodor.base.ui.image;

/**
 * 图片加载回调接口
 */
public interface ImageCallback {
    /**
     * 加载成功回调
     */
    void onSuccess();

    /**
     * 加载失败回调
     */
    void onError();
}
