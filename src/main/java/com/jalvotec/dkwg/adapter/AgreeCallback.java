/*
 * Handles the reply to a praise request from PredictCommentAdapter.agreeComment. On success it
 * shows a toast, updates the comment object in place and redraws the list. On failure it shows the
 * server's message.
 */
package com.jalvotec.dkwg.adapter;

import android.widget.Toast;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.entity.PredictComment;
import com.jalvotec.dkwg.http.RequestCallback;

class AgreeCallback extends RequestCallback {

    final PredictCommentAdapter adapter;
    final PredictComment comment;

    AgreeCallback(PredictCommentAdapter adapter, PredictComment comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public void onSuccess() {
        super.onSuccess();
        Toast.makeText(adapter.activity,
                adapter.activity.getString(R.string.good_at_success), Toast.LENGTH_SHORT)
                .show();

        // 赞+1
        comment.agreeNum += 1;
        // Marking iBest as 1 makes AgreeClickListener skip further requests and makes getView draw
        // the praise view selected.
        comment.iBest = 1; // 已点赞
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(int code, int status, String message, String jsonData) {
        super.onFailure(code, status, message, jsonData);
        Toast.makeText(adapter.activity, message, Toast.LENGTH_SHORT).show();
    }
}
