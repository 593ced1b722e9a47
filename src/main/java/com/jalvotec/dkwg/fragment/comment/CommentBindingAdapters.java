/*
 * Data-binding adapters for the comment screen. "items" pushes the comment list into the
 * CommentAdapter behind the pull-to-refresh list, "childItems" pushes replies into a row's nested
 * CommentChildAdapter, and "url" loads an avatar image. Both list adapters act only once an
 * adapter has been set, so values bound before that are dropped.
 */
package com.jalvotec.dkwg.fragment.comment;

import android.databinding.BindingAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView2;
import com.jalvotec.notes.R;
import com.jalvotec.dkwg.util.AppLog;
import com.jalvotec.dkwg.util.glide.ImageLoader;
import com.app.view.CircleImgView;

import java.util.List;

/**
 * 评论列表
 */

public class CommentBindingAdapters {
    private static final String TAG = "Comment";

    @BindingAdapter("items")
    public static void setItems(
            PullToRefreshListView2 listView, List<UserInfo> data
    ) {
        ListView realView = listView.getRefreshableView();
        if (realView != null ) {
            // ListView wraps the adapter it is given in a HeaderViewListAdapter when headers or
            // footers are present, so the CommentAdapter is unwrapped from it here; the cast
            // relies on that wrapping.
            HeaderViewListAdapter headerAdapter =
                    (HeaderViewListAdapter) realView.getAdapter();
            if (headerAdapter != null) {
                CommentAdapter adapter =
                        (CommentAdapter) headerAdapter.getWrappedAdapter();
                AppLog.debug(TAG, "setItems invoked -> data source has changed.");
                adapter.setComments(data);
            }
        }
    }

    /**
     * 用户头像
     */
    @BindingAdapter("url")
    public static void loadAvatar(
            CircleImgView view, String avatarUrl
    ) {
        // The default avatar drawable is passed as the fallback image for this view.
        ImageLoader.
                with(view.getContext()).
                load(view.getContext(), avatarUrl, view,
                        R.drawable.default_person_avatar);
    }

    /**
     * Comment的子项目
     */
    @BindingAdapter("childItems")
    public static void setChildItems(
            ListView listView, List<UserInfo> data
    ) {
        CommentChildAdapter adapter =
                (CommentChildAdapter) listView.getAdapter();
        if (adapter != null) {
            adapter.setItems(data);
        }
    }
}
