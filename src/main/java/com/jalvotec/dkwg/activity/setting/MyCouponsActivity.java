/*
 * Shows the user's coupons in a pull-to-refresh list. Each pull calls onRefresh, which sends a
 * request to the coupons endpoint. A successful response ends the refresh and installs a new
 * CouponsAdapter holding the returned list. A failure only ends the refresh.
 */
package com.jalvotec.dkwg.activity.setting;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalvotec.notes.R;
import com.jalvotec.dkwg.activity.BaseActivity;
import com.jalvotec.dkwg.adapter.CouponsAdapter;
import com.jalvotec.dkwg.entity.CouponsItem;
import com.jalvotec.dkwg.http.RequestCallback;
import com.jalvotec.dkwg.http.RequestProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyCouponsActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView>,
        PullToRefreshBase.OnLastItemVisibleListener {

    PullToRefreshListView refreshListView;
    ListView listView;
    View mFooterView;

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_coupons_layout);
        setAppCommonTitle("我的优惠券");
    }

    @Override
    public void initViews() {
        super.initViews();

        refreshListView =  findViewById(R.id.pull_refresh_list);
        refreshListView.setOnRefreshListener(this);

        // 内容的listview
        listView = refreshListView.getRefreshableView();
        listView.setHeaderDividersEnabled(false);
        listView.setDividerHeight(0);
        listView.setSelector(new ColorDrawable(Color.TRANSPARENT));

        mFooterView = View.inflate(this,  R.layout.pull_to_load_footer, null);

        refreshListView.setRefreshing(0L);

        // The list library shows this image when the list has no rows.
        refreshListView.setEmptyView(findViewById(R.id.empty_imageview_iv));

        List<String> photos = new ArrayList<>();
    }

    private void staticMyCouponsDataTask() {

        Map<String, String> params = new HashMap<>();
        params.put("phone", "");
        RequestProvider.getInstance().post(this, params, "/API/user/myCoupons", new RequestCallback<CouponsItem>(CouponsItem.class) {
            @Override
            public void onSuccess(List<CouponsItem> clist) {
                super.onSuccess(clist);

                // Refresh completion and footer removal happen before the null check, so the
                // spinner stops even when no list arrives; a null list keeps the previous adapter.
                refreshListView.onRefreshComplete(200);
                listView.removeFooterView(mFooterView);

                if (clist == null) return;

                // Every success replaces the adapter with the full list; nothing is appended.
                CouponsAdapter adapter = new CouponsAdapter(MyCouponsActivity.this, clist);
                listView.setAdapter(adapter);

            }

            @Override
            public void onFailure(int code, int errCode, String message, String info) {
                super.onFailure(code, errCode, message, info);
                refreshListView.onRefreshComplete(200);
            }
        });

    }

    private void getData() {
        staticMyCouponsDataTask();
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {

        // The last-item listener is attached on each refresh, not when the view is set up.
        refreshListView.setOnLastItemVisibleListener(this);
        getData();
    }

    @Override
    public void onLastItemVisible() {
    }
}
