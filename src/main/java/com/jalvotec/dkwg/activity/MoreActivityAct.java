/*
 * Shows a pull-to-refresh list of link items loaded from "/API/special/list", and a tapped item
 * opens its link and title in WebAppActivity. A pull, or reaching the last row, calls getData,
 * which posts the current pno. Its success callback parses the "list" array into topEvents, ends
 * the refresh, and then either replaces the adapter's rows (pno 1) or appends to them. A failed
 * request also ends the refresh, so the user can pull again.
 */
package com.jalvotec.dkwg.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalvotec.notes.R;
import com.jalvotec.dkwg.adapter.TextLinkAdapter;
import com.jalvotec.dkwg.entity.TextLinkInfo;
import com.jalvotec.dkwg.http.RequestProvider;
import com.jalvotec.dkwg.http.ResultCallback;
import com.jalvotec.dkwg.util.GsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MoreActivityAct extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView>, PullToRefreshBase.OnLastItemVisibleListener {
	@Override
	public void initListener() {
	}

	private static final String TAG = "MoreActivityAct";
	PullToRefreshListView pull_refresh_list = null;
	ListView listView = null;
	TextLinkAdapter adapter;
	View mFooterView;
	/**
	 * Sent as "pno"; while it is 1, a successful load clears the adapter before adding rows.
	 */
	int pno = 1;

	int total = 0;
	List<TextLinkInfo> topEvents = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_moreactivity);
		// pull_refresh_list is assigned only in initViews, so initViews must have run by now or
		// this call throws NullPointerException.
		pull_refresh_list.setRefreshing(200);
		setAppCommonTitle("历史活动");
	}

	@Override
	public void initViews() {
		pull_refresh_list = findViewById(R.id.pull_refresh_list);
		pull_refresh_list.setOnLastItemVisibleListener(this);
		pull_refresh_list.setOnRefreshListener(this);

		listView = pull_refresh_list.getRefreshableView();

		listView.setHeaderDividersEnabled(false);
		listView.setFooterDividersEnabled(false);
		listView.setDividerHeight(0);
		listView.setSelector(android.R.color.transparent);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// Header rows carry no TextLinkInfo, so taps on them are ignored.
				// parent.getAdapter() counts the headers too, so position indexes the item
				// directly.
				if (position < listView.getHeaderViewsCount()) {
					return;
				}
				TextLinkInfo item = (TextLinkInfo) parent.getAdapter().getItem(position);
				Intent intent = new Intent(getApplicationContext(), WebAppActivity.class);
				intent.putExtra("title", item.getTitle());
				intent.putExtra("url", item.getLink());
				startActivity(intent);
			}

		});

		// 简单的adapter初始化
		adapter = new TextLinkAdapter(this, 0, new ArrayList<TextLinkInfo>());
		listView.setAdapter(adapter);

		mFooterView = View.inflate(this, R.layout.pull_to_load_footer, null);
	}

	/**
	 * Appends each item in order without clearing, then redraws once; a null list leaves the
	 * adapter untouched.
	 */
	void initAdapter(List<TextLinkInfo> data) {
		if (data == null)
			return;
		for (TextLinkInfo t : data) {
			adapter.add(t);
		}
		adapter.notifyDataSetChanged();
	}

	void getData() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("pno", pno + "");
		RequestProvider.getInstance().post(this, map, "/API/special/list", new ResultCallback<JSONObject>(JSONObject.class) {
			@Override
			public void onSuccess(JSONObject data) {
				super.onSuccess(data);

				try {
					// A missing "total" reads as 0, and topEvents then keeps the rows of the
					// previous parse. A positive total with no "list" makes getJSONArray throw,
					// which skips the rest of this block.
					total = data.optInt("total", 0);
					if (total > 0) {
						topEvents = GsonUtil.getInstance().fromJson(data.getJSONArray("list").toString(), new TypeToken<ArrayList<TextLinkInfo>>() {
						}.getType());
					}

					// 处理数据
					pull_refresh_list.onRefreshComplete();
					listView.removeFooterView(mFooterView);
					if (!(topEvents == null || topEvents.size() <= 0)) {
						// Page 1 is a fresh load, so the old rows are cleared and the new ones
						// replace them instead of following them.
						if (pno == 1) {
							// 刷新,加入数据
							adapter.clear();
						} else {
							// 向listView下添加底部的加载参数
							pull_refresh_list.setOnLastItemVisibleListener(MoreActivityAct.this);
						}
						initAdapter(topEvents);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int status, int code, String message, String data) {
				super.onFailure(status, code, message, data);
				// A failed request ends the refresh too, so the user can pull again.
				pull_refresh_list.onRefreshComplete();
			}
		});
	}

	@Override
	public void onLastItemVisible() {
		getData();
	}

	// 顶部下拉
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// 页面刷新之后自动隐藏当前刷新效果
		getData();
	}

}
