/*
 * Product centre: a four-column grid of section titles and product entries, reloaded from the
 * server each time the page becomes visible, plus a search button that opens a web page.
 * onUserVisible chooses between a full reload with a loading dialog and a silent refresh.
 * ProductCenterCallback delivers the result, fillItems rebuilds the shared items list, and
 * refreshAdapter creates or updates the adapter. The overscroll layout listener is attached while
 * the page is visible and detached when it is hidden.
 */
package com.jalvotec.dkwg.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvotec.dkwg.account.UserManager;
import com.jalvotec.dkwg.adapter.ProductCenterAdapter;
import com.jalvotec.notes.R;
import com.jalvotec.dkwg.activity.WebAppActivity;
import com.jalvotec.dkwg.entity.ProductCenter;
import com.jalvotec.dkwg.http.RequestProvider;
import com.jalvotec.dkwg.util.EventTag;
import com.jalvotec.dkwg.util.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link android.support.v4.app.Fragment} subclass.
 */
public class ProductCenterFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = "bu";

    RecyclerView recyclerView;
    ViewGroup contentLayout;

    private ProductCenterAdapter adapter;
    private ImageView searchButton;
    /**
     * The same list instance is handed to the adapter, so clearing or filling it changes what the
     * adapter shows once notified.
     */
    private final List<ProductCenterAdapter.ListItem> items = new ArrayList<>();

    /**
     * A single instance, so the object added in onUserVisible is the one removed in
     * onUserInvisible.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new OverScrollLayoutListener(this);

    /**
     * Starts empty, so the first visible call with any non-empty user id does a full reload; a
     * later change of logged-in user does one as well.
     */
    private String lastUserId = "";

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_product_center, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    private void initViews(View view) {
        TextView titleView = view.findViewById(R.id.tv_title);
        titleView.setText("产品中心");
        recyclerView = view.findViewById(R.id.recyclerView);
        // Four spans per row; ProductSpanSizeLookup decides how many spans each item takes.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        ((GridLayoutManager) recyclerView.getLayoutManager()).setSpanSizeLookup(new ProductCenterAdapter.ProductSpanSizeLookup(recyclerView));
        contentLayout = view.findViewById(R.id.content_layout);
        searchButton = view.findViewById(R.id.btn_search);
        searchButton.setOnClickListener(this);
    }

    @Override
    public void onUserVisible() {
        super.onUserVisible();
        // Added on each visible call and removed on each invisible call, so only a visible page
        // reacts to layout passes.
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        String userId = UserManager.getInstance().getUserValue(getContext(), "userid");
        // Does a full reload when the user changed or nothing is loaded yet; otherwise it
        // refreshes silently and keeps the current items until the reply arrives. Returning after
        // logging in as another user therefore shows an empty grid with a loading dialog.
        if (!TextUtils.equals(userId, lastUserId) || items.size() == 0) {
            items.clear();
            // adapter is null until the first load reaches refreshAdapter, which alone creates it.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            loadData();
        } else {
            requestProductCenter(false);
        }
        lastUserId = userId;
    }

    @Override
    public void onUserInvisible() {
        super.onUserInvisible();
        recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
    }

    @Override
    public void onClick(View v) {
        // In this class, only the search button is registered with this listener.
        if (v == searchButton) {
            Intent search = new Intent(getActivity(), WebAppActivity.class);
            search.putExtra("url", "/product/contact.html");
            startActivity(search);
        }
    }

    @EventTag
    private void loadData() {
        requestProductCenter(true);
    }

    private void requestProductCenter(boolean load) {
        // A dialog exists only for a full load; on a silent refresh the callback receives null.
        LoadingDialog loadingDialog = null;
        if (load) {
            loadingDialog = new LoadingDialog(getActivity(), contentLayout, this);
            loadingDialog.show(getString(R.string.loading));
        }

        ProductCenterCallback callback = new ProductCenterCallback(this, ProductCenter.class, loadingDialog);
        // This request sends no parameters, so the parameter map is null.
        RequestProvider.getInstance().put(this,
                null,
                "/api/product/center/index.do",
                callback);
    }

    /**
     * Rebuilds items as an optional "我的服务" section followed by an optional "热销产品" section, each
     * headed by a TitleItem and skipped when null or empty. The third TitleItem argument is true
     * only when services were added first: services [s1, s2] and hot [h1] give title, s1, s2,
     * title(true), h1.
     */
    void fillItems(ProductCenter productCenter) {
        items.clear();
        if (productCenter.myServices != null && productCenter.myServices.size() > 0) {
            items.add(new ProductCenterAdapter.TitleItem("我的服务", R.drawable.privilege_icon, false));
            items.addAll(productCenter.myServices);
        }
        if (productCenter.hot != null && productCenter.hot.size() > 0) {
            items.add(new ProductCenterAdapter.TitleItem("热销产品", R.drawable.product_vending_icon, items.size() > 0));
            items.addAll(productCenter.hot);
        }
    }

    /**
     * On first data it creates the adapter and binds it to the grid; after that it calls
     * moveFooterToEnd on the existing adapter.
     */
    final void refreshAdapter() {
        if (adapter == null) {
            adapter = new ProductCenterAdapter(getActivity(), items);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.moveFooterToEnd();
        }
    }
}
