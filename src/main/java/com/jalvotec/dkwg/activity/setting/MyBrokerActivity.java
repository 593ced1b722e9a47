/*
 * Shows a titled screen with a pull-to-refresh list and sets up its inner ListView with no header
 * dividers, no vertical scroll bar and zero divider height; no adapter is set on the list here.
 */
package com.jalvotec.dkwg.activity.setting;

import android.os.Bundle;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalvotec.notes.R;
import com.jalvotec.dkwg.activity.BaseActivity;

public class MyBrokerActivity extends BaseActivity  {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_broker_layout);
    }

    @Override
    public void initViews() {
        setAppCommonTitle("我的劵商");
        PullToRefreshListView refreshListView = findViewById(R.id.pull_refresh_list);
        // 内容的listview
        ListView listView = refreshListView.getRefreshableView();

        listView.setHeaderDividersEnabled(false);
        listView.setVerticalScrollBarEnabled(false);
        listView.setDividerHeight(0);
    }
}
