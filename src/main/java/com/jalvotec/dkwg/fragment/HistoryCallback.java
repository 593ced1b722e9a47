/*
 * Parses a FootHistoryFragment page reply, a JSON array of entries, into MyFootInfo items. It
 * appends them, updates the load-more footer and switches between the list and the empty-state
 * view. Any exception while parsing or updating views is routed to onFailure with the generic
 * server-error text. onFailure stops the refresh indicator, marks load-more as failed and shows a
 * toast.
 */
package com.jalvotec.dkwg.fragment;

import android.view.View;
import android.widget.Toast;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.entity.MyFootInfo;
import com.jalvotec.dkwg.http.RequestCallback;
import com.jalvotec.dkwg.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class HistoryCallback extends RequestCallback {

    final FootHistoryFragment fragment;

    HistoryCallback(FootHistoryFragment fragment, Class<String> clazz) {
        super(clazz);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object obj) {
        handleResponse((String) obj);
    }

    public void handleResponse(String t) {
        super.onSuccess(t);

        // The refresh indicator is stopped before parsing, so it closes even when parsing fails.
        fragment.finishRefreshDelayed();

        try {
            JSONArray jsonArray = new JSONArray(t);
            List<MyFootInfo> items = new ArrayList();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject json = jsonArray.optJSONObject(i);

                String title = json.optString("title"); // 标题
                String time = json.optString("create_time");                // 时间
                String contentId = json.optString("content_action");

                // -2 stays when the field is missing or not a number; updateAnswerState uses the
                // same value for answerable rows.
                int questionAnswerFlag = -2;
                if (json.has("question_answer_flag")) {
                    questionAnswerFlag = json.optInt("question_answer_flag", -2);  // 问题是否已回答
                }

                // Entries without create_time fall back to question_time when it is present.
                if (CommonUtil.isNullOrEmpty(time) && json.has("question_time")) {
                    time = json.optString("question_time");
                }

                MyFootInfo item = new MyFootInfo();
                item.setTime(time);
                item.setTitle(title);
                item.setAction(contentId);
                item.setQuestion_answer_flag(questionAnswerFlag);

                items.add(item);
            }

            // 设置ListView数据源
            fragment.appendItems(items);
            // Must follow appendItems, because it counts the adapter's items to decide on more
            // pages.
            fragment.updateLoadMore();

            // The empty state depends on the whole adapter, so an empty later page keeps the list
            // visible.
            if (fragment.adapter.getCount() == 0) {
                fragment.refreshView.setVisibility(View.GONE);
                fragment.noDataLayout.setVisibility(View.VISIBLE);
            } else {
                fragment.refreshView.setVisibility(View.VISIBLE);
                fragment.noDataLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            onFailure(0, -1, fragment.getResources().getString(R.string.request_server_error), "");
        }
    }

    @Override
    public void onFailure(int status, int code, String message, String data) {
        super.onFailure(status, code, message, data);

        fragment.finishRefreshDelayed();
        fragment.refreshView.onLoadMoreFailed();

        // The fragment may already be detached when the reply arrives, so the toast is skipped
        // then.
        if (fragment.getContext() != null) {
            Toast.makeText(fragment.getContext(), message, Toast.LENGTH_SHORT).show();
        }
    }
}
