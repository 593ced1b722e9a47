/*
 * Lists the user's coupons in a pull-to-refresh list. A refresh calls getData, which posts the
 * coupons request. On success the list gets a new CouponsAdapter built from the returned items,
 * and both success and failure end the refreshing state.
 */
package com.jalvotec.note.activity.setting;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalvotec.note.R;
import com.jalvotec.note.activity.BaseActivity;
import com.jalvotec.note.adapter.CouponsAdapter;
import com.jalvotec.note.entity.CouponsItem;
import com.jalvotec.note.http.HttpCallback;
import com.jalvotec.note.http.HttpClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*****************************************************
 * 我的优惠券
 *
 */
public class MyCouponsActivity extends BaseActivity implements PullToRefreshBase.OnLastItemVisibleListener, PullToRefreshBase.OnRefreshListener<ListView> {

	PullToRefreshListView refreshListView;
	ListView listView;
	View mFooterView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_coupons_layout);
		setAppCommonTitle("我的优惠券");
	}

	@Override
	public void initViews() {
		super.initViews();

		refreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		refreshListView.setOnRefreshListener(this);
		listView = refreshListView.getRefreshableView();
		listView.setHeaderDividersEnabled(false);
		listView.setDividerHeight(0);

		// Color 0 is fully transparent, so pressed rows show no selector highlight.
		listView.setSelector(new ColorDrawable(0));

		mFooterView = View.inflate(this, R.layout.pull_to_load_footer, null);

		refreshListView.setRefreshing(0L);
		// The empty view is shown while the list has no adapter or an empty one.
		refreshListView.setEmptyView(findViewById(R.id.empty_imageview_iv));

		List<CouponsItem> mList = new ArrayList<CouponsItem>();
	}

	/**************************************************
	 * 我的优惠券请求
	 */

	private void staticMyCouponsDataTask() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("phone", "");

		HttpClient.getInstance().request(MyCouponsActivity.this, map, "/API/user/myCoupons", new HttpCallback<CouponsItem>(CouponsItem.class) {
			@Override
			public void onSuccess(List<CouponsItem> arrayList) {
				super.onSuccess(arrayList);

				// The refresh ends before the null check, so a null result still stops refreshing.
				refreshListView.onRefreshComplete(200L);
				listView.removeFooterView(mFooterView);

				if (arrayList == null) {
					return;
				}

				// A new adapter is set on every successful refresh, replacing the old rows instead
				// of appending.
				CouponsAdapter mAdapter = new CouponsAdapter(MyCouponsActivity.this, arrayList);
				listView.setAdapter(mAdapter);
			}

			@Override
			public void onFailure(int statusCode, int errorNo, String strMsg, String head) {
				super.onFailure(statusCode, errorNo, strMsg, head);
				refreshListView.onRefreshComplete(200L);
			}
		});
	}

	private void getData() {
		staticMyCouponsDataTask();
	}

	/**************************************************
	 * 刷新回调
	 */
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// The last-item listener is attached on each refresh; setting it again replaces the same
		// listener.
		refreshListView.setOnLastItemVisibleListener(this);

		getData();
	}

	/**************************************************
	 * 加载回调
	 */
	@Override
	public void onLastItemVisible() {
	}
}
