/*
 * Drives the comment list: it owns the observable title and comment items, asks the CommentPager
 * for pages, and receives the results as the pager's PageCallback. Refresh and load-more both end
 * in requestFirstPage, whose setCallback call is what sends the request. Results land in items,
 * and refreshListHeight forwards adapter changes to the ListHeightListener set by the fragment.
 */
package com.jalvotec.dkwg.fragment.comment;

import android.databinding.ObservableArrayList;
import android.databinding.ObservableField;
import android.databinding.ObservableList;

import java.util.List;

/**
 * 评论列表的ViewModel
 */

public class CommentListViewModel implements CommentPager.PageCallback {
    private CommentPager pager;
    private ListHeightListener listener;

    public ObservableField<String> title = new ObservableField<>();
    public ObservableList<UserInfo> items = new ObservableArrayList<>();

    public CommentListViewModel(CommentPager pager) {
        this.pager = pager;
    }

    public void requestFirstPage() {
        // update title
        title.set("热门评论");
        // register callback
        pager.setCallback(this);
    }

    public void onItemLongPress(int position) {
    }

    public void refresh() {
        if (pager != null) {
            pager.resetPage();
            requestFirstPage();
        }
    }

    public void loadMore() {
        if (pager != null) {
            pager.nextPage();
            // After nextPage this requests the following page, and hasLoadedMore then makes
            // onPageLoaded append the rows instead of replacing them.
            requestFirstPage();
        }
    }

    @Override
    public void onPageLoaded(int total, List<UserInfo> data) {
        // A zero total changes only the title, and items keep whatever they held; otherwise a
        // total of 25 appends "(25)" to the title.
        if (total == 0) {
            title.set("热门评论");
        } else {
            title.set("热门评论(" + total + ")");
            if (pager.hasLoadedMore()) {
                items.addAll(data);
            } else {
                items.clear();
                items.addAll(data);
            }
        }
    }

    @Override
    public void onPageFailed(String message) {

    }

    public void refreshListHeight() {
        if (listener != null) {
            listener.adjustListHeight();
        }
    }

    public void setListener(ListHeightListener listener) {
        this.listener = listener;
    }
}
