package com.velrodor.sdk.news.callback;

import com.velrodor.sdk.model.Dataset;

/**
 * 资讯列表回调接口
 */
public interface NewsListCallback {

    /**
     * 获取资讯列表
     *
     * @param dataset 资讯列表数据
     */
    void onGetNewsListResponse(Dataset dataset);
}
