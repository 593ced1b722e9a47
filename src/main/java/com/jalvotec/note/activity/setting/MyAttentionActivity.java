/*
 * Shows the big names the user follows in a pull-to-refresh list, and falls back to a recommended
 * list when the followed list comes back empty. A refresh resets the page to 1 and requests the
 * followed list. task sends each request, and its callback routes the parsed result either to
 * showView and checkLoadmore or to showSuggestBigCast. mData is one list shared by the adapter,
 * the broadcast receiver and refreshItemView. mPager carries paging state between refreshes,
 * load-more calls and attention changes, and a receiver registered in onCreate and unregistered in
 * onDestroy keeps follow flags in step.
 */
package com.jalvotec.note.activity.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView2;
import com.jalvotec.note.R;
import com.jalvotec.note.activity.BaseActivity;
import com.jalvotec.note.activity.BigcastDetailsActivity;
import com.jalvotec.note.adapter.AttentionAdapter;
import com.jalvotec.note.adapter.BigcastListAdapter;
import com.jalvotec.note.entity.Bigcast;
import com.jalvotec.note.entity.Recommend;
import com.jalvotec.note.http.HttpCallback;
import com.jalvotec.note.http.HttpClient;
import com.jalvotec.note.http.JsonParser;
import com.jalvotec.note.util.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Description: 我的关注-大咖
 */
public class MyAttentionActivity extends BaseActivity implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<ListView>,
														PullToRefreshListView2.OnLoadMoreListener, AttentionAdapter.AttentionListener {
	/**
	 * Intent extra keys and action read by BigCastAttentionReceiver: the state string is copied
	 * into my_noticed of the item whose userid matches the id extra.
	 */
	public static final String ATTENTION_STATE = "attention_state";
	public static final String ATTENTION_ID = "attention_id";
	public static final String BIGCAST_ATTENTION_ACTION = "com.bigcast.attention";
	/**
	 * Page-size threshold for checkLoadmore: a page with fewer items than this ends paging. task
	 * sends the same size, 10, as a literal.
	 */
	private static final int mCount = 10;
	PullToRefreshListView2 mRefreshListView;
	ListView mListView;
	/**
	 * Backing list handed to the adapter; it is cleared and refilled in place and never
	 * reassigned, so the adapter always sees the same list.
	 */
	List<Bigcast> mData = new ArrayList<>();
	private AttentionAdapter mAdapter;
	/**
	 * Header inflated once and attached only above recommendations; showView removes it whenever
	 * followed items are shown.
	 */
	private View mHeaderView;
	/**
	 * Page number sent as page_no; reset to 1 on refresh and incremented in checkLoadmore after
	 * each full page.
	 */
	private int mPager = 1;
	/**
	 * Guards the mData rewrites in showView and showSuggestBigCast.
	 */
	private final Object LOCK = new Object();
	private BigCastAttentionReceiver receiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_my_attention);
		receiver = new BigCastAttentionReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(BIGCAST_ATTENTION_ACTION);
		// Paired with the unregister in onDestroy; while registered, the receiver updates items in
		// mData.
		registerReceiver(receiver, filter);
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
	}

	@Override
	public void initViews() {
		setAppCommonTitle("我的关注");
		mRefreshListView = (PullToRefreshListView2) findViewById(R.id.pull_refresh_list);
		mRefreshListView.setOnRefreshListener(this);
		mListView = mRefreshListView.getRefreshableView();
		mListView.setDividerHeight(0);
		mListView.setDivider(null);
		mListView.setOnItemClickListener(this);
		mRefreshListView.setRefreshing(300L);
		mHeaderView = View.inflate(this, R.layout.act_my_attention_head, null);
		mAdapter = new AttentionAdapter(mData, this);
		mAdapter.setAttentionListener(this);
		mListView.setAdapter(mAdapter);
		// The header starts detached; requestSuggestAfterMyAttentionEmpty attaches it when
		// recommendations are shown.
		mListView.removeHeaderView(mHeaderView);
	}

	/**
	 * 我的关注 请求网络
	 */
	private void requestMyAttentionBigCast() {
		// Sent with list_type set to 1; task adds page_size and page_no from mPager, and the
		// result goes to showView.
		Map<String, String> map = new HashMap<String, String>();
		map.put("list_type", "1");
		task("/api/bigname/list.do", mPager, map, true);
	}

	/**
	 * 请求网路-推荐关注
	 */
	private void requestSuggestAttentionBigCast() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("positionid", "200105");
		// A pager of -1 makes task omit page_size and page_no, so recommendations arrive as one
		// unpaged list; false routes the result to showSuggestBigCast.
		task("/api/index/reccontent.do", -1, map, false);
	}

	/**
	 * 显示view
	 */
	final void showView(List<Bigcast> list) {
		synchronized (LOCK) {
			// An empty first page switches to recommendations; an empty later page just appends
			// nothing.
			if (mPager == 1 && list.isEmpty()) {
				requestSuggestAfterMyAttentionEmpty();
			} else {
				mListView.removeHeaderView(mHeaderView);
				// Page 1 replaces the list while later pages append, and filterData then drops
				// userids repeated across pages.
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
	 * 过滤重复的bigcast
	 */
	private void filterData() {
		// Deduplicates by userid in place. LinkedHashMap keeps the position of each id's first
		// entry while put overwrites its value, so the last copy wins: [A1, B, A2] becomes [A2,
		// B].
		Map<String, Bigcast> bigcastEntry = new LinkedHashMap<>();
		for (Bigcast bigcast : mData) {
			bigcastEntry.put(bigcast.userid, bigcast);
		}
		List<Bigcast> bigcastList = new ArrayList<>();
		Set<String> keySet = bigcastEntry.keySet();
		for (String k : keySet) {
			bigcastList.add(bigcastEntry.get(k));
		}
		mData.clear();
		mData.addAll(bigcastList);
	}

	/**
	 * 当我的关注为空时，请求推荐关注的大咖数据
	 */
	final void requestSuggestAfterMyAttentionEmpty() {
		// Removing first keeps addHeaderView from stacking a second copy when this runs again.
		mListView.removeHeaderView(mHeaderView);
		mListView.addHeaderView(mHeaderView);
		requestSuggestAttentionBigCast();
	}

	/**
	 * 显示推荐关注
	 */
	final void showSuggestBigCast(List<Bigcast> list) {
		synchronized (LOCK) {
			if (list == null) {
				return;
			}
			// Recommendations replace whatever mData held; a null list leaves the screen
			// unchanged.
			mData.clear();
			mData.addAll(list);
			filterData();
			mAdapter.notifyDataSetChanged();
			// Passing null turns off load-more, since the recommendation request carries no
			// paging.
			mRefreshListView.setRefreshViewLoadMore(null);
		}
	}

	@Override
	public void loadmore() {
		// Posted so the scroll runs after pending layout work; the request then uses the page
		// number already advanced by checkLoadmore.
		mListView.post(new Runnable() {
			@Override
			public void run() {
				mListView.smoothScrollToPosition(mListView.getCount() - 1);
				mListView.setSelection(mListView.getCount() - 1);
			}
		});
		requestMyAttentionBigCast();
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// Resetting to page 1 makes showView clear mData rather than append.
		mPager = 1;
		requestMyAttentionBigCast();
	}

	/**
	 * 刷新完成
	 */
	final void refreshComplete() {
		mRefreshListView.onRefreshComplete(500L);
	}

	/**
	 * 是否显示加载更多
	 */
	final void checkLoadmore(int count) {
		// For example, 10 items on page 1 advance mPager to 2 and enable load-more; 7 items show
		// the no-more footer and leave mPager as it is.
		if (count < mCount) {
			mRefreshListView.setRefreshViewLoadMore(null);
			mRefreshListView.showNoMoreFooter();
		} else {
			mPager++;
			mRefreshListView.setRefreshViewLoadMore(this);
			mRefreshListView.showLoadMoreFooter();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		HeaderViewListAdapter headerViewAdapter = (HeaderViewListAdapter) mListView.getAdapter();
		ListAdapter adapter = headerViewAdapter.getWrappedAdapter();
		if (adapter instanceof BigcastListAdapter) {
			BigcastListAdapter bigcastAdapter = (BigcastListAdapter) adapter;
			// ListView positions count header views first, so the header count is subtracted to
			// index the wrapped adapter; a click on the header gives a negative pos and is
			// ignored.
			int pos = position - mListView.getHeaderViewsCount();
			if (pos > -1) {
				Bigcast item = (Bigcast) bigcastAdapter.getItem(pos);
				if (item != null) {
					Intent intent = new Intent(this, BigcastDetailsActivity.class);
					intent.putExtra("id", item.userid);
					startActivity(intent);
				}
			}
		}
	}

	/**
	 * Only a new follow triggers a reload, and it requests the page currently held in mPager.
	 */
	@Override public void stateChange(boolean attention) {
		if (attention) {
			requestMyAttentionBigCast();
		}
	}

	@Override
	public void refreshItemView(final int position, final boolean isAttention) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Converts the data position to a child index among visible rows: position 5,
				// first visible position 3 and one header give child 3. A row that is off screen
				// has no child and is skipped.
				int index = position - mListView.getFirstVisiblePosition() + mListView.getHeaderViewsCount();
				View itemView = mListView.getChildAt(index);
				if (itemView == null) {
					return;
				}
				ImageView focusView = ViewHolder.get(itemView, R.id.btn_focus);
				// The backing item is updated too, so a later redraw shows the same state, but
				// only when the position exists in mData.
				if (mData.size() >= position + 1) {
					mData.get(position).my_noticed = isAttention ? "1" : "0";
					TextView textView = ViewHolder.get(itemView, R.id.focus);
					if (isAttention) {
						focusView.setImageResource(R.drawable.cancel_concerned);
						String num = formatNumber(textView, true);
						if (num != null) {
							textView.setText("关注：" + num);
						}
					} else {
						focusView.setImageResource(R.drawable.add_attention);
						String num = formatNumber(textView, false);
						if (num != null) {
							textView.setText("关注：" + num);
						}
					}
				}
			}
		});
	}

	/**
	 * 关注or取消关注大咖 则刷新我的关注数
	 */
	final String formatNumber(TextView focus, boolean isAttention) {
		// Reads the count back from the label: "关注：12" gives 13 when following and 11 when not.
		// Text that is not an integer returns null, and callers then leave the label unchanged.
		String text = focus.getText().toString().replace("关注：", "");
		try {
			int i = Integer.parseInt(text);
			if (isAttention) {
				i++;

				return i + "";
			} else {
				i--;
				return i + "";
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private void task(String url, int pager, Map<String, String> map, final boolean isMyAttention) {
		Map<String, String> params = new HashMap<>();
		// Negative pagers skip paging; otherwise the page size is fixed at 10 and page_no is the
		// given pager.
		if (pager >= 0) {
			params.put("page_size", "10");
			params.put("page_no", pager + "");
		}
		// Caller entries are added last, so they override the paging keys if they repeat them.
		if (map != null && !map.isEmpty()) {
			params.putAll(map);
		}
		HttpClient.getInstance().request(this, params, url, new HttpCallback<String>(String.class) {
			@Override public void onSuccess(String result) {
				super.onSuccess(result);
				List<Bigcast> list = null;
				if (!isMyAttention) {
					try {
						List<Recommend<Bigcast>> recommendBigCast = Recommend.toBigcastList(result);
						list = new ArrayList<>();
						for (Recommend<Bigcast> recommend : recommendBigCast) {
							list.add(recommend.contents);
						}
					} catch (Exception e) {
						e.printStackTrace();
						// A parse failure reports through onFailure but leaves list null, so the
						// code below still runs; for the followed list that then requests
						// recommendations.
						onFailure(0, -1, "", "");
					}
				} else {
					try {
						list = JsonParser.parseList(result, Bigcast.class);
					} catch (Exception e) {
						e.printStackTrace();
						onFailure(0, -1, "", "");
					}
				}
				// A null followed list falls back to recommendations, the same as an empty first
				// page in showView.
				if (isMyAttention) {
					if (list == null) {
						requestSuggestAfterMyAttentionEmpty();
					} else {
						showView(list);
						checkLoadmore(list.size());
					}
				} else {
					showSuggestBigCast(list);
				}
				// Ends the refreshing state on every success path, whichever request was running.
				refreshComplete();
			}

			@Override public void onFailure(int statusCode, int errorNo, String strMsg, String head) {
				super.onFailure(statusCode, errorNo, strMsg, head);
				refreshComplete();
				// Also tells the list view that load-more failed, whichever request was running.
				mRefreshListView.onLoadMoreFailed();
				Toast.makeText(MyAttentionActivity.this, strMsg, Toast.LENGTH_SHORT).show();
			}
		});
	}

	public class BigCastAttentionReceiver extends BroadcastReceiver {

		@Override public void onReceive(Context context, Intent intent) {
			// Only the first item with the matching userid is updated; an id that is not in mData
			// changes nothing.
			if (BIGCAST_ATTENTION_ACTION.equals(intent.getAction())) {
				String attentionState = intent.getStringExtra(ATTENTION_STATE);
				String attentionId = intent.getStringExtra(ATTENTION_ID);
				for (Bigcast bigcast : mData) {
					if (bigcast.userid.equals(attentionId)) {
						bigcast.my_noticed = attentionState;
						mAdapter.notifyDataSetChanged();
						break;
					}
				}
			}
		}
	}
}
