/*
 * Callbacks a big-cast list screen receives: a page of casts (fresh or appended), an error
 * message, and, through a nested callback, recommendation pages plus a load-finished signal.
 */
package com.jalvotec.dkwg.fragment.bigcastlist;

import com.jalvotec.dkwg.entity.Bigcast;
import com.jalvotec.dkwg.entity.Recommend;

import java.util.List;

public interface BigCastListView2 {
    void showBigcasts(boolean isRefresh, List<Bigcast> bigcasts);

    void showError(String msg);

    interface RecommendCallback {
        void showRecommends(List<List<Recommend<Bigcast>>> recommends);

        void onLoadComplete();
    }
}
