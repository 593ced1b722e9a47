/*
 * Tracks the paging state for one note's comments and sends the HTTP request for the current page.
 * Setting a callback is what sends a request, and only for type 'n'. The response comes back
 * through CommentPageRequest, which calls the callback stored here. Page numbers start at 1 with
 * 10 rows per page, and resetPage and nextPage move the counter without requesting anything.
 */
package com.jalvotec.dkwg.fragment.comment;

import android.content.Context;

import com.jalvotec.dkwg.http.RequestProvider;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 评论数据分页
 */

public class CommentPager {
    private Context context;
    private char type;
    private String noteId;
    private boolean loaded = false;

    private int page = 1;
    private int pageSize = 10;
    PageCallback callback;

    public CommentPager(
            Context context,
            char type,
            String noteId) {
        this.type = type;
        this.noteId = noteId;
        this.context = context;
    }

    public static CommentPager create(
            Context context, char type, String resId
    ) {
        return new CommentPager(context, type, resId);
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void resetPage() {
        page = 1;
    }

    public void nextPage() {
        page += 1;
    }

    public boolean hasLoadedMore() {
        // Any page after the first counts as a continuation, so the caller appends rows instead of
        // replacing them.
        return page != 1;
    }

    public void setCallback(PageCallback callback) {
        this.callback = callback;
        // For any type other than 'n' the callback is stored but no request is made.
        if (type == 'n') {
            requestComments();
        }
    }

    private void requestComments() {
        Map<String, String> params = new HashMap<>();
        params.put("noteid", noteId);
        // Page number and size are sent as decimal strings, for example page_no "2" and page_size
        // "10".
        params.put("page_no", "" + page);
        params.put("page_size", "" + pageSize);
        RequestProvider.getInstance().post(context, params,
                "/api/noteInterface/queryComments.do", new CommentPageRequest(this, String.class));
    }

    public interface PageCallback {
        void onPageLoaded(int total, List<UserInfo> data);
        void onPageFailed(String message);
    }
}
