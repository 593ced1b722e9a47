/*
 * Handles the reply for banner recommendations: the raw string is parsed into Bigcast
 * recommendations, grouped by the data source into pages of three, and handed to the view. A
 * failed request calls onLoadComplete instead.
 */
package com.jalvotec.dkwg.fragment.bigcastlist;

import com.jalvotec.dkwg.entity.Bigcast;
import com.jalvotec.dkwg.entity.Recommend;
import com.jalvotec.dkwg.http.RequestCallback;

import java.util.List;

class BigCastListRecommendCallback extends RequestCallback {
    final BigCastListDataSource dataSource;
    final BigCastListView2.RecommendCallback listener;

    BigCastListRecommendCallback(BigCastListDataSource ds,
                                 Class type, BigCastListView2.RecommendCallback listener) {
        super(type);
        this.dataSource = ds;
        this.listener = listener;
    }

    /**
     * The callback is built with String.class, so the reply arrives as a String and is cast here.
     */
    @Override
    public void onSuccess(Object s) {
        handleResponse((String) s);
    }

    public void handleResponse(String respData) {
        super.onSuccess(respData);
        // Any exception from parsing, grouping or showRecommends is printed, and the header is
        // left as it was.
        try {

            List<Recommend<Bigcast>> recommends = Recommend.toBigcastList(respData);
            List<List<Recommend<Bigcast>>> recommendGroups = dataSource.groupRecommends(recommends);
            if (listener != null) {
                listener.showRecommends(recommendGroups);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(int errorCode,	int retcode, String retdesc,
                          String respData) {
        super.onFailure(errorCode, retcode, retdesc, respData);
        if (listener != null) {
            // In the list view model this method does nothing, so the banner keeps its current
            // state.
            listener.onLoadComplete();
        }
    }
}
