package com.velrodor.sdk.news.callback;

import com.velrodor.sdk.model.QueryResult;

/**
 * 资讯ID列表回调接口
 */
public interface NewsIdListCallback {

    /**
     * 获取资讯ID列表
     *
     * @param response 资讯ID列表数据
     */
    void onGetNewsIdListResponse(QueryResult response);
}
