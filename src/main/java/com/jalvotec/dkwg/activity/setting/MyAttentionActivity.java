/*
 * Shows the accounts the user follows in a pull-to-refresh list, and falls back to a suggestion
 * list under a header when the first page comes back empty. A load starts in initViews:
 * requestMyAttentionBigCast or requestSuggestAttentionBigCast passes a listType to task, which
 * posts to the list endpoint and routes the parsed result to showView or showSuggestBigCast. Both
 * paths rewrite the shared mData under LOCK, de-duplicate it and notify the adapter. Follow-state
 * changes come in three ways: a broadcast, an EventBus FocusEvent, and FollowAdapter callbacks.
 * The receiver and the EventBus subscription are registered in onCreate and released in onDestroy.
 */
package com.jalvotec.dkwg.activity.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView2;
import com.jalvotec.notes.R;
import com.jalvotec.dkwg.activity.BaseActivity;
import com.jalvotec.dkwg.activity.BigcastDetailsActivity;
import com.jalvotec.dkwg.adapter.BigcastAdapter;
import com.jalvotec.dkwg.adapter.FollowAdapter;
import com.jalvotec.dkwg.entity.Bigcast;
import com.jalvotec.dkwg.entity.FocusEvent;
import com.jalvotec.dkwg.http.JsonListParser;
import com.jalvotec.dkwg.http.RequestCallback;
import com.jalvotec.dkwg.http.RequestProvider;
import com.jalvotec.dkwg.util.EventTag;
import com.jalvotec.dkwg.util.LoadingDialog;
import com.jalvotec.dkwg.util.ViewFinder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyAttentionActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        PullToRefreshBase.OnRefreshListener<ListView>, PullToRefreshListView2.OnLoadMoreListener, FollowAdapter.FollowListener {

    /**
     * Root container that the loading dialog is attached to.
     */
    private FrameLayout mLl_root;
    PullToRefreshListView2 mRefreshListView;
    ListView mListView;
    List<Bigcast> mData = new ArrayList<>();
    private View mHeaderView;

    /**
     * Page number sent with the followed-list request; 1 marks a first load, so showView replaces
     * mData instead of appending and the loading dialog may appear.
     */
    private int mPager = 1;
    private static final int mCount = 10;
    LoadingDialog mLoadingUtils;

    /**
     * Listens for BIGCAST_ATTENTION_ACTION broadcasts that carry ATTENTION_STATE as a string and
     * ATTENTION_ID as a user id.
     */
    private BigCastAttentionReceiver receiver;
    public static final String BIGCAST_ATTENTION_ACTION = "com.bigcast.attention";
    public static final String ATTENTION_STATE = "attention_state";
    public static final String ATTENTION_ID = "attention_id";
    /**
     * Guards the clear-add-filter-notify sequence in showView and showSuggestBigCast so that the
     * two rewrites of mData do not interleave.
     */
    private final Object LOCK = new Object();



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_my_attention);
        // Registered for the whole life of the activity; onDestroy unregisters it.
        receiver = new BigCastAttentionReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BIGCAST_ATTENTION_ACTION);
        registerReceiver(receiver, intentFilter);

        // The guard avoids registering twice, because EventBus throws if a subscriber is
        // registered again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void initViews() {

        setAppCommonTitle("我的关注");
        mLl_root = findViewById(R.id.ll_root);

        mRefreshListView = findViewById(R.id.pull_refresh_list);
        mRefreshListView.setOnRefreshListener(this);

        mListView = mRefreshListView.getRefreshableView();
        mListView.setDividerHeight(0);
        mListView.setDivider(null);
        mListView.setOnItemClickListener(this);

        // Inflated once and reused; requestSuggestAfterMyAttentionEmpty attaches it only while
        // suggestions are shown.
        mHeaderView = View.inflate(this, R.layout.act_my_attention_head, null);

        mAdapter = new FollowAdapter(mData, this);
        mAdapter.setListener(this);
        mListView.setAdapter(mAdapter);
        // Ensures the followed list starts with no header, so ListView positions map directly to
        // mData indexes.
        mListView.removeHeaderView(mHeaderView);

        mRefreshListView.setRefreshViewLoadMore(null);

        requestMyAttentionBigCast();

    }


    /**
     * The loading dialog is shown only on an empty first load, so a pull-to-refresh or a later
     * page does not cover the list. listType "2" with isMyAttention true sends the response to
     * showView.
     */
    @EventTag
    private void requestMyAttentionBigCast() {
        if (mData.size() == 0 && mPager == 1) {
            mLoadingUtils = new LoadingDialog(this, mLl_root, this);
            mLoadingUtils.show(getResources().getString(R.string.loading));
        }

        Map<String, String> map = new HashMap<>();
        map.put("listType", "2");

        task("/api/bigname/list.do", mPager, map, true);
    }

    /**
     * Uses the same endpoint with listType "1" and isMyAttention false, so the result goes to
     * showSuggestBigCast, which always replaces the whole list.
     */
    private void requestSuggestAttentionBigCast() {

        if (mData.size() == 0 && mPager == 1) {
            mLoadingUtils = new LoadingDialog(this, mLl_root, this);
            mLoadingUtils.show(getResources().getString(R.string.loading));
        }

        Map<String, String> map = new HashMap<>();
        map.put("listType", "1");

        task("/api/bigname/list.do", -1, map, false);
    }

    /**
     * An empty first page switches to suggestions and leaves mData unchanged. Otherwise page 1
     * replaces the data and later pages append, then duplicates are removed before the adapter is
     * notified.
     */
    final void showView(List<Bigcast> list) {

        synchronized (LOCK) {
            if (mPager == 1 && list.isEmpty()) {
                requestSuggestAfterMyAttentionEmpty();
            } else {
                mListView.removeHeaderView(mHeaderView);
                if (mPager == 1) {
                    mData.clear();
                }
                mData.addAll(list);
                filterData();

                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Removes duplicate userids. The LinkedHashMap keeps each key at its first position, but a
     * later put replaces the value, so [A1, B, A2] becomes [A2, B].
     */
    private void filterData() {
        Map<String, Bigcast> datas = new LinkedHashMap<>();

        for (Bigcast bigcast : mData) {
            datas.put(bigcast.userid, bigcast);
        }

        List<Bigcast> tempDatas = new ArrayList<>();

        Set<String> keys = datas.keySet();

        for (String key : keys) {
            tempDatas.add(datas.get(key));
        }

        mData.clear();
        mData.addAll(tempDatas);
    }

    /**
     * The header is removed before it is added, so repeated empty responses never stack it twice.
     */
    final void requestSuggestAfterMyAttentionEmpty() {
        mListView.removeHeaderView(mHeaderView);
        mListView.addHeaderView(mHeaderView);
        requestSuggestAttentionBigCast();
    }

    /**
     * A null list, such as after a parse failure, leaves the current rows in place.
     */
    final void showSuggestBigCast(List<Bigcast> list) {

        synchronized (LOCK) {
            if (list != null) {
                mData.clear();
                mData.addAll(list);
                filterData();
                mAdapter.notifyDataSetChanged();
                mRefreshListView.setRefreshViewLoadMore(null);
            }
        }

    }


    /**
     * Scrolls to the last row on the next UI pass, after layout, then repeats the followed-list
     * request with the current mPager.
     */
    @Override
    public void loadmore() {
        mListView.post(new Runnable() {
            @Override
            public void run() {
                // Call Listview api to scroll to the last position
                mListView.smoothScrollToPosition(mListView.getCount() - 1);
                mListView.setSelection(mListView.getCount() - 1);
            }
        });
        requestMyAttentionBigCast();
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {

        // Resetting to page 1 makes showView replace the list rather than append to it.
        mPager = 1;
        requestMyAttentionBigCast();

    }

    final void refreshComplete() {

        mRefreshListView.onRefreshComplete(500);

    }

    /**
     * Called after every non-null followed-list response; it clears the load-more view and hides
     * the footer.
     */
    final void checkLoadmore(int count) {
        mRefreshListView.setRefreshViewLoadMore(null);
        mRefreshListView.hideFooter();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // ListView wraps the adapter in a HeaderViewListAdapter only once a header or footer exists;
        // the followed list has neither. FollowAdapter is a BigcastAdapter, so both lists open the
        // profile.
        ListAdapter listAdapter = mListView.getAdapter();
        if (listAdapter instanceof HeaderViewListAdapter) {
            listAdapter = ((HeaderViewListAdapter) listAdapter).getWrappedAdapter();
        }
        if (listAdapter instanceof BigcastAdapter) {
            BigcastAdapter bigcastAdapter = (BigcastAdapter) listAdapter;
            int headerCount = mListView.getHeaderViewsCount();
            // Converts the ListView position to an adapter index. With the suggestion header
            // shown, tapping position 1 opens item 0, and tapping the header gives -1, which is
            // ignored.
            position = position - headerCount;
            if (position > -1) {
                Bigcast bigcast = (Bigcast) bigcastAdapter.getItem(position);
                if (bigcast != null) {
                    Intent intent = new Intent(this, BigcastDetailsActivity.class);
                    intent.putExtra("id", bigcast.userid);
                    intent.putExtra("name", bigcast.userName);
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * The adapter reports a follow change; only a true state reloads the followed list.
     */
    @Override
    public void stateChange(boolean state) {
        if (state) {
            requestMyAttentionBigCast();
        }
    }

    @Override
    public void refreshItemView(final int position, final boolean state) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Maps the data index to a visible child. For example, position 5 with first
                // visible position 3 and one header gives child 3.
                int pos = position - mListView.getFirstVisiblePosition() + mListView.getHeaderViewsCount();
                View view = mListView.getChildAt(pos);

                // When the row is off-screen, nothing is updated, including the notice flag in
                // mData.
                if (view == null) {
                    return;
                }

                TextView tvFocus = ViewFinder.findCachedView(view, R.id.tv_focus);
                // Skips an index that is past the end of mData.
                if (mData.size() >= position + 1) {
                    // 设置关注数量
                    mData.get(position).notice = state;
                    final android.widget.TextView focus = ViewFinder.findCachedView(view, R.id.focus);
                    if (state) {
                        tvFocus.setSelected(true);
                        tvFocus.setText("已关注");
                        // The count is adjusted from the text currently displayed, not from a
                        // stored number.
                        String number = formatNumber(focus, true);
                        if (number != null) {
                            focus.setText("关注：" + number);
                        }

                    } else {
                        tvFocus.setSelected(false);
                        tvFocus.setText("加关注");
                        String number = formatNumber(focus, false);
                        if (number != null) {
                            focus.setText("关注：" + number);
                        }
                    }
                }
            }
        });
    }

    /**
     * Strips the label prefix, parses the rest as an integer and adds or subtracts one; "关注：12"
     * with plus gives "13". Text that is not numeric returns null, so the caller leaves the label
     * unchanged.
     */
    final String formatNumber(android.widget.TextView focus, boolean plus) {
        String number = focus.getText().toString();
        number = number.replace("关注：", "");
        try {
            int integer = Integer.parseInt(number);
            if (plus) {
                integer++;
                return "" + integer;
            } else {
                integer--;
                return "" + integer;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Copies body into a new map and posts it to url. The callback dismisses any loading dialog
     * and parses a Bigcast list, and isMyAttention picks the route for the result.
     */
    private void task(String url, int method, Map<String, String> body, final boolean isMyAttention) {

        Map<String, String> map = new HashMap<>();
        if (body != null && !body.isEmpty()) {
            map.putAll(body);
        }


        RequestProvider.getInstance().post(this, map, url, new RequestCallback<String>(String.class) {

            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                if(mLoadingUtils != null){
                    mLoadingUtils.dismiss();
                    mLoadingUtils = null;
                }
                List<Bigcast> bigcasts = null;
                // Both branches parse the same way. On a parse failure onFailure runs, but
                // execution continues with a null list: the followed path then falls back to
                // suggestions, and the suggestion path keeps the current rows.
                if (!isMyAttention) {
                    try {
                        bigcasts = JsonListParser.parseJsonList(s, Bigcast.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                        onFailure(0, -1, "", "");
                    }
                } else {
                    try {
                        bigcasts = JsonListParser.parseJsonList(s, Bigcast.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                        onFailure(0, -1, "", "");
                    }
                }


                // 关注
                if (isMyAttention) {

                    if (bigcasts == null) {
                        requestSuggestAfterMyAttentionEmpty();
                    } else {
                        showView(bigcasts);
                        checkLoadmore(bigcasts.size());
                    }
                } else {
                    // 加关注
                    showSuggestBigCast(bigcasts);
                }
                // Posted after every successful response, whatever its content; because this
                // activity is subscribed, onEvent receives it as well.
                EventBus.getDefault().post(new FocusEvent(true));
                refreshComplete();
            }

            // Stops the refresh animation, passes the message to the loading dialog if one is
            // still showing, and marks the load-more attempt as failed.
            @Override
            public void onFailure(int status, int code, String message, String data) {
                super.onFailure(status, code, message, data);

                refreshComplete();

                if (mLoadingUtils != null) {
                    mLoadingUtils.scheduleDefaultDismissWithText(message);
                }

                mRefreshListView.onLoadMoreFailed();
            }
        });
    }

    FollowAdapter mAdapter;

    /**
     * Updates the string my_noticed on the first item with a matching userid, then redraws the
     * list.
     */
    public class BigCastAttentionReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (BIGCAST_ATTENTION_ACTION.equals(intent.getAction())) {
                String state = intent.getStringExtra(ATTENTION_STATE);
                String userid = intent.getStringExtra(ATTENTION_ID);
                for (Bigcast bigcast : mData) {
                    if (bigcast.userid.equals(userid)) {
                        bigcast.my_noticed = state;
                        mAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        }
    }

    /**
     * Runs on the main thread and sets the boolean notice on the first matching item, then redraws
     * the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FocusEvent event) {
        boolean state = event.attention_state;
        String userid = event.attention_id;
        for (Bigcast bigcast : mData) {
            if (bigcast.userid.equals(userid)) {
                bigcast.notice = state;
                mAdapter.notifyDataSetChanged();
                break;
            }
        }
    }
}
