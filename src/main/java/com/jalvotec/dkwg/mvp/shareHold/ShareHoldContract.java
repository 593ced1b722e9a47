/*
 * Defines the contract for the stock discussion list screen. The view side covers list state
 * (refresh completion, footer, empty view, adapter, end-of-list listener), like and comment
 * feedback, and navigation. The presenter side covers refreshing and paging, likes, stock naming,
 * intent setup and broadcast listener registration. The view extends BaseModel and the presenter
 * extends ModelAware, each parameterised by the other.
 */
package com.jalvotec.dkwg.mvp.shareHold;

import android.content.Context;
import android.content.Intent;

import com.jalvotec.dkwg.entity.ShareHoldItem;
import com.jalvotec.dkwg.mvp.BaseModel;
import com.jalvotec.dkwg.mvp.ModelAware;

import java.util.List;

public interface ShareHoldContract {
    interface ShareHoldView extends BaseModel<ShareHoldPresenterApi> {

        // 列表加载完成，包括listview下拉滚动时的加载
        void onRefreshComplete();

        void addFootView();

        // 移出空视图
        void removeEmptyView();

        void fixListViewAtTop();

        void removeFootView();

        void resetAdapter();

        void showEmptyView();

        /**
         * Called with each non-empty page; on page 1 the list callback calls resetAdapter just
         * before this.
         */
        void setAdapter(List<ShareHoldItem> list);

        void removeOnLastItemVisibleListener();

        /**
         * Paired with removeOnLastItemVisibleListener: loadMore removes the end-of-list trigger,
         * and it is added back on refresh, on a later page that has items, or on a failed later
         * page.
         */
        void addOnLastItemVisibleListener();

        void showToast(String message);

        /**
         * 下拉刷新
         */
        void lastUpdatedLabel(String text2);

        void showCommentCount(int count);

        void showLikesError(String message);

        void toProductDetailActivity(String name, String code, String obj);

        void hideLoadingView();

        void scrollToRightPosition(String replyId);

        void toReplayStatus(String message_id,String author,int zans);

        void showLikes(int position, int type, String messageId, String message);

        void setTitle(String title);

        void onWeChatLoginSuccess();

        void postShareHold();

        void praise(int position, String id, int count);


    }

    interface ShareHoldPresenterApi extends ModelAware<ShareHoldContract.ShareHoldView> {

        void onRefresh();

        void praise2(int position,String topicId,  int IsAnswered);

        String getName();

        String getCode();

        String getDisplayName();

        void attachContext(Context context);

        void initFromIntent(Intent intent);

        void setReplyId(int replyId);

        void loadMore();

        void openProductDetail();

        void registerListener();

        void unregisterListener();
    }
}
