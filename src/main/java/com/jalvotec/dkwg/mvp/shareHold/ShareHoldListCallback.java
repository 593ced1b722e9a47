/*
 * Parses one page of the stock discussion list from a JSON string and drives the presenter's view
 * from the result. Each entry becomes a ShareHoldItem carrying its first user's name and icon and,
 * when replies exist, a list of ReplyItems; the total count is sent to the view. The callback
 * reads and writes presenter fields: pageNo decides between resetting the list and extending it,
 * while scrollPending and replyFound drive a load-more loop until the post named by replyId
 * appears. On failure it rolls pageNo back so the same page can be requested again.
 */
package com.jalvotec.dkwg.mvp.shareHold;

import com.jalvotec.dkwg.entity.ReplyItem;
import com.jalvotec.dkwg.entity.ShareHoldItem;
import com.jalvotec.dkwg.http.RequestCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 晒看列表数据回调
 */

class ShareHoldListCallback extends RequestCallback {
    final ShareHoldPresenter presenter;

    ShareHoldListCallback(ShareHoldPresenter presenter, Class<?> cls) {
        super(cls);
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Object response) {
        parseList((String) response);
    }

    /**
     * 解析列表数据
     */
    public void parseList(String response) {
        // Base success handling runs first. Any exception further down is caught and printed,
        // which skips every view update after the point where it was thrown.
        super.onSuccess(response);
        try {
            JSONObject respone = new JSONObject(response);
            JSONArray list = respone.optJSONArray("list");
            int total = respone.optInt("total");
            List<ShareHoldItem> items = new ArrayList<ShareHoldItem>();
            for (int i = 0; i < list.length(); i++) {
                JSONObject item2 = list.optJSONObject(i);
                ShareHoldItem item = new ShareHoldItem();
                item.setContent(item2.optString("content"));
                item.setMessage_id(item2.optInt("id"));

                item.setRelease_time(item2.optLong("create_time"));
                item.setZans(item2.optInt("likes_num"));
                item.vipStatus = item2.optInt("vipStatus", 0);

                JSONArray user = item2.optJSONArray("user");
                // Only the first element of the user array supplies the author name and icon.
                if (user.length() > 0) {
                    JSONObject obj = user.optJSONObject(0);
                    item.setAuthor(obj.optString("user_name"));
                    item.setImage_url(obj.optString("user_ico"));
                }

                // While a jump is pending, the first entry whose id equals replyId, parsed as an
                // int, marks the target as found; later matches are not checked.
                if (presenter.scrollPending && !presenter.replyFound &&
                        item.getMessage_id() == Integer.parseInt(presenter.replyId)) {
                    presenter.replyFound = true;
                }

                JSONArray replayArray = item2.optJSONArray("replyData");
                // Entries with no replies are added immediately and get no reply list.
                if (replayArray.length() == 0) {
                    items.add(item);
                    continue;
                }

                ArrayList<ReplyItem> replyItems = new ArrayList<>();
                for (int j = 0; j < replayArray.length(); j++) {
                    JSONObject replayObj = replayArray.optJSONObject(j);
                    ReplyItem replayItem = new ReplyItem();
                    replayItem.setContents(replayObj.optString("content"));
                    replayItem.setStock_discuss_id(replayObj.optInt("stock_discuss_id"));
                    replayItem.setCreate_time(replayObj.optLong("create_time"));
                    replayItem.setUser_id(replayObj.optInt("user_id"));
                    JSONArray obj1 = replayObj.optJSONArray("user");
                    if (obj1.length() > 0) {
                        JSONObject obj2= obj1.optJSONObject(0);
                        replayItem.setUsername(obj2.optString("user_name"));
                        replayItem.setUserImage(obj2.optString("user_ico"));
                    }
                    replyItems.add(replayItem);
                }
                item.setList(replyItems);
                items.add(item);
            }
            // These three calls run for every page that parses, whether it has items or not.
            presenter.view.onRefreshComplete();
            presenter.view.removeFootView();
            presenter.view.showCommentCount(total);

            // Example: page 1 with 5 items resets the list and then fills it; page 3 with items
            // restores the end-of-list trigger that loadMore removed; page 3 with no items shows
            // the all-loaded toast and leaves the trigger off.
            if (items.size() > 0) {
                presenter.view.removeEmptyView();
                if (presenter.pageNo == 1) {
                    presenter.view.resetAdapter();
                } else {
                    presenter.view.addOnLastItemVisibleListener();
                }
                presenter.view.setAdapter(items);
                // If the target post has still not appeared, another page is fetched through
                // loadMore, whose delayed task raises pageNo. This repeats page by page until the
                // post is found or a page comes back empty.
                if (presenter.scrollPending) {
                    if (!presenter.replyFound) {
                        presenter.loadMore();
                    } else {
                        presenter.scrollPending = false;
                        presenter.view.scrollToRightPosition(presenter.replyId);
                    }
                }
            } else if (presenter.pageNo == 1) {
                presenter.view.showEmptyView();
            } else {
                presenter.view.showToast("数据已全部加载");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(int status, int code, String message, String data) {
        super.onFailure(status, code, message, data);
        presenter.view.onRefreshComplete();
        presenter.view.removeFootView();
        // Undoes the increment made by RefreshTask so a retry requests the same page, and restores
        // the trigger that loadMore removed; a failed first page leaves pageNo at 1.
        if (presenter.pageNo > 1) {
            presenter.pageNo--;
            presenter.view.addOnLastItemVisibleListener();
        }
    }
}
