/*
 * Shows stock alert items in a swipe-menu list inside StockWarnAct. onAttach stores the host
 * activity. onCreateView creates the item list, finds the list view, loads items, and installs the
 * adapter, the swipe-menu creator and the menu click listener. The items list and adapter are
 * package-visible because WarnMenuItemClickListener removes rows through them. A pull refresh runs
 * loadItems again.
 */
package com.jalvotec.dkwg.fragment.selfstock;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.jalvotec.notes.R;
import com.jalvotec.dkwg.activity.market.StockWarnAct;
import com.jalvotec.dkwg.adapter.StockWarnAdapter;
import com.jalvotec.dkwg.entity.StockWarnItem;
import com.jalvotec.dkwg.fragment.BaseFragment;
import com.jalvotec.dkwg.view.swipemenulistview.MenuCreator;
import com.jalvotec.dkwg.view.swipemenulistview.SwipeMenuListView;

import java.util.ArrayList;

public class StockWarnFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener<ListView> {
    private SwipeMenuListView listView;
    StockWarnAdapter adapter;
    ArrayList<StockWarnItem> items;
    /**
     * The cast in onAttach throws ClassCastException if the host is any other activity.
     */
    StockWarnAct activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        // With a null parent, the root layout's own layout params are dropped.
        View view = inflater.inflate(R.layout.my_warning, null);
        initData();
        bindViews(view);
        loadItems();
        return view;
    }

    private void initData() {
        this.items = new ArrayList<>();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (StockWarnAct) activity;
    }

    private void bindViews(View view) {
        listView = view.findViewById(R.id.listView);

    }

    /**
     * Adds one StockWarnItem instance six times, so all rows share the same object. Each call,
     * including onRefresh, appends six more references and builds a new adapter.
     */
    private void loadItems() {
        StockWarnItem test = new StockWarnItem();
        test.setId(0);
        test.setStock_name("中信重工");
        test.setStock_code("601608");
        test.setHigher_price(6.75);
        test.setLess_price(6.01);
        test.setRise_Rate("+8%");
        test.setFall_Rate("-8%");

        items.add(test);
        items.add(test);
        items.add(test);
        items.add(test);
        items.add(test);
        items.add(test);

        setupList();
    }

    private void setupList() {

        // Needs activity, which onAttach sets before onCreateView runs.
        adapter = new StockWarnAdapter(activity, items);
        listView.setAdapter(adapter);

        MenuCreator creator = new WarnMenuCreator(this);
        listView.setMenuCreator(creator);
        SwipeMenuListView.OnMenuItemClickListener listener = new WarnMenuItemClickListener(this);
        listView.setOnMenuItemClickListener(listener);
    }

    /**
     * Shows a toast through the host activity with the given id in the message.
     */
    void showDeleteToast(int id) {
        activity.showCusToast("正在删除第" + id + "条数据");
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Goes through loadItems, so the existing rows are kept and six more are added.
        loadItems();
    }
}
