/*
 * Shows the broker screen: it sets the layout and title and styles the pull-to-refresh list with
 * no header divider, scroll bar or divider height. No adapter, listener or request is set here, so
 * nothing in this class fills the list.
 */
package com.jalvotec.note.activity.setting;

import android.os.Bundle;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalvotec.note.R;
import com.jalvotec.note.activity.BaseActivity;

/**
 * Description: 我的劵商
 */
public class MyBrokerActivity extends BaseActivity {
	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_broker_layout);
	}

	@Override public void initViews() {
		setAppCommonTitle("\u6211\u7684\u52b5\u5546");
		PullToRefreshListView pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		ListView listView = pullToRefreshListView.getRefreshableView();
		listView.setHeaderDividersEnabled(false);
		listView.setVerticalScrollBarEnabled(false);
		listView.setDividerHeight(0);
	}
}
