/*
 * Shows the reward log for a big name, optionally narrowed to one content item, with a count
 * header. reqData always sends the intent's bignameid and list_type, and sends content_id only
 * when it is present. On success it replaces the list contents and refreshes the adapter; a
 * failure only shows the server message. The request starts in onCreate after setContentView, so
 * the adapter and count view from initViews exist when it returns.
 */
package com.jalvotec.dkwg.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.adapter.RewardLogAdapter;
import com.jalvotec.dkwg.entity.Reward;
import com.jalvotec.dkwg.entity.RewardInfo;
import com.jalvotec.dkwg.http.RequestCallback;
import com.jalvotec.dkwg.http.RequestProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists who rewarded a big name or one of its contents. Callers hand "bignameid", "content_id"
 * and "list_type"; the list comes from /api/user/reward/log.do.
 */
public class AwardRankListActivity extends BaseActivity {

    private final List<Reward> mRewards = new ArrayList<>();
    private RewardLogAdapter mAdapter;
    private TextView mCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_award_rank_list);
        setAppCommonTitle("打赏榜");
        reqData();
    }

    @Override
    public void initViews() {
        mCount = findViewById(R.id.award_count);
        ListView listView = findViewById(R.id.award_list);
        mAdapter = new RewardLogAdapter(this, mRewards);
        listView.setAdapter(mAdapter);
    }

    private void reqData() {
        Map<String, String> params = new HashMap<>();
        params.put("bignameid", getIntent().getStringExtra("bignameid"));
        String contentId = getIntent().getStringExtra("content_id");
        // Left out of the request when absent, so no content_id key is sent.
        if (contentId != null) {
            params.put("content_id", contentId);
        }
        params.put("list_type", getIntent().getStringExtra("list_type"));
        RequestProvider.getInstance().put(this, params, "/api/user/reward/log.do", new RequestCallback<RewardInfo>(RewardInfo.class) {
            @Override
            public void onSuccess(RewardInfo info) {
                super.onSuccess(info);
                // Clearing before adding avoids duplicates if the request succeeds again, and a
                // null list leaves the screen empty.
                mRewards.clear();
                if (info.list != null) {
                    mRewards.addAll(info.list);
                }
                // A null count blanks the header; a count of 12 shows "12人打赏".
                mCount.setText(info.count == null ? "" : info.count + "人打赏");
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int statusCode, int errorNo, String strMsg, String rawJsonResponse) {
                super.onFailure(statusCode, errorNo, strMsg, rawJsonResponse);
                showCusToast(strMsg);
            }
        });
    }
}
