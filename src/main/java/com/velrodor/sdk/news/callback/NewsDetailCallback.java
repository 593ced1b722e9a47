package com.velrodor.sdk.news.callback;

import com.velrodor.sdk.model.Response;

/**
 * 资讯详情回调接口
 */
public interface NewsDetailCallback {

    /**
     * 获取资讯详情
     *
     * @param response 资讯详情数据
     */
    void onNewsDetailResponse(Response response);
}
