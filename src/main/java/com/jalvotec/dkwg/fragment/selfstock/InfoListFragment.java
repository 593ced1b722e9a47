/*
 * Lists news, notices or research reports for one product, the kind chosen by mapping the
 * fragment's alias through getType. Becoming visible with an empty list, pulling to refresh (page
 * reset to 0) and loading more (page incremented) all go through loadData, which posts to
 * getinformlist.do with StockCallback for news and reports or NoticeCallback for notices.
 * NoticeCallback also fills the header's important-items timeline and drops items with repeated iD
 * values. Both callbacks stamp each item with the current type so FooterAdapter knows which fields
 * to show. Only the notice type inflates a header, whose height is re-measured after its first
 * layout and after each timeline rebuild.
 */
package com.jalvotec.dkwg.fragment.selfstock;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.activity.NewsActivity;
import com.jalvotec.dkwg.entity.NoticeImportants;
import com.jalvotec.dkwg.entity.StockFooterInfo;
import com.jalvotec.dkwg.http.RequestCallback;
import com.jalvotec.dkwg.http.RequestProvider;
import com.jalvotec.dkwg.util.GsonUtil;
import com.jalvotec.dkwg.util.ToastUtil;
import com.jalvotec.dkwg.util.ViewFinder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 类似产品通用的详情页面，显示“新闻”，“公告”，“研报”
 * 注，父类的getSymbol()是未用正则替换的，用这个方法获取code
 */

public class InfoListFragment extends ProductFooterFragment {
    private static final String TAG = "ShowListFragment";
    /**
     * Inflated only for the notice type in initHeader and null otherwise; HeaderLayoutListener and
     * ListLayoutListener read it directly.
     */
    View headerView;// 详情的HeaderView
    /**
     * Indexes 0, 1 and 2 match the aliases 新闻, 公告 and 研报 in getType, and the same strings are sent
     * as the request type and stamped on each item.
     */
    private static final String[] TYPES = new String[]{"news", "notice", "report"};
    private LinearLayout importantsLayout;
    private TextView tipsView2;
    private View moreButton;
    /**
     * A page counter, not an offset: loadData sends pageNo * 10. It is reset on refresh,
     * incremented on load more, and decremented again when a load-more request fails.
     */
    private int pageNo = 0;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initHeader(view);
    }

    private void initHeader(View rootView) {
        // Only notices get a header; for other types headerView stays null and onUserVisible
        // removes the header instead.
        if (getType().equals(TYPES[1])) {
            headerView = View.inflate(getContext(), R.layout.include_stock_notice_header, null);
            importantsLayout = headerView.findViewById(R.id.importants_layout);
            tipsView2 = headerView.findViewById(R.id.importants_tips);
            moreButton = headerView.findViewById(R.id.more_btn);
            moreButton.setOnClickListener(new HeaderMoreClickListener(this));

            //加载内容后修改header高度
            headerView.getViewTreeObserver().addOnGlobalLayoutListener(new HeaderLayoutListener(this));
        }
    }

    /**
     * 重写父类方法，获取产品动态的时候要传入纯数字的code,所以需要去掉类型的字母部分
     */
    @Override
    public String getSymbol() {
        String returnSymbol = super.getSymbol();
        // Only the first run of lowercase letters is removed, so "ab12cd" becomes "12cd" and a
        // value without lowercase letters comes back unchanged.
        return returnSymbol.replaceFirst("[a-z]+", "");
    }

    private String getType() {
        // Compares the alias literally; any other alias yields the empty string, which matches
        // none of the TYPES entries.
        if ("新闻".equals(getAlias()))
            return TYPES[0];
        else if ("公告".equals(getAlias()))
            return TYPES[1];
        else if ("研报".equals(getAlias()))
            return TYPES[2];
        else
            return "";
    }

    @Override
    public void onUserVisible() {
        super.onUserVisible();
        if (getType().equals(TYPES[1]))
            addHeaderView(headerView);
        else
            removeHeaderView(null);
        // Loads only when nothing is listed yet, so returning to an already filled tab keeps its
        // items and pageNo.
        if (items.size() == 0) {
            loadData(true);
        }
    }

    //下拉加载
    @Override
    public void onRefresh(View referer) {
        super.onRefresh(referer);
        // Resetting before loadData makes the request start at offset 0; loadData(true) marks the
        // callback as a refresh, so a failure will not touch pageNo.
        pageNo = 0;
        loadData(true);
    }

    //上拉加载更多
    @Override
    public void onLoadMore(View referer) {
        super.onLoadMore(referer);
        // Incremented before the request; if it fails the callback decrements it so the next load
        // more asks for the same page again.
        pageNo++;
        loadData(false);
    }

    @Override
    public void onFooterItemClick(View v, int position, long id) {
        // Assumes every entry in items is a StockFooterInfo, as both callbacks add only those.
        StockFooterInfo info = (StockFooterInfo) items.get(position);
        Intent intentNews = new Intent(getActivity(), NewsActivity.class);
        intentNews.putExtra("type", info.type);
        intentNews.putExtra("id", info.iD);
        // This is the overridden getSymbol, so the code extra has its letters stripped while the
        // title extra is the raw alias.
        intentNews.putExtra("code", getSymbol());
        intentNews.putExtra("title", getAlias());
        startActivity(intentNews);
    }

    private void loadData(boolean needHint) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("code", getSymbol());
        // Multiplied by 10 to match pageSize, e.g. pageNo 3 sends "30" with pageSize "10".
        params.put("pageNo", pageNo * 10 + "");
        params.put("pageSize", "10");
        params.put("type", getType());
        RequestCallback callback = null;
        // News and reports are parsed as a list of StockFooterInfo; notices need the whole JSON
        // object because it also carries the importants array.
        if (TYPES[0].equals(getType()) || TYPES[2].equals(getType())) {
            callback = new StockCallback(needHint);
        } else if (TYPES[1].equals(getType())) {
            callback = new NoticeCallback(needHint);
        }
        RequestProvider.getInstance().put(this, params, "/front/inform/getinformlist.do", callback);
    }

    //去除重复新闻
    private void removeDuplicates() {
        // A LinkedHashMap keyed by iD keeps each id at the position of its first occurrence, but a
        // later duplicate replaces the stored object: [A(id 1), B(id 2), A2(id 1)] becomes [A2,
        // B].
        Map<String, StockFooterInfo> itemsMap = new LinkedHashMap<>();

        // The raw cast means items must hold only StockFooterInfo; entries with a null iD all
        // share one key and collapse into one.
        for (StockFooterInfo info : (List<StockFooterInfo>) (List) items) {
            itemsMap.put(info.iD, info);
        }

        List<StockFooterInfo> modifyItems = new ArrayList<>();
        Set<String> keys = itemsMap.keySet();
        for (String key : keys) {
            modifyItems.add(itemsMap.get(key));
        }
        items.clear();
        items.addAll(modifyItems);
    }

    private void showImportants(List<NoticeImportants> importants) {
        // Returns early when no notice header was inflated.
        if (importantsLayout == null) return;
        // The timeline is built only while it has fewer than 3 child views; once 3 or more rows
        // exist, later responses, refreshes included, leave it as it is.
        if (importantsLayout.getChildCount() < 3) {
            // An empty result keeps any existing rows and only sets the tip text.
            if (importants.size() == 0) {
                if (tipsView2 != null) tipsView2.setText("暂无相关数据");
                return;
            }

            importantsLayout.removeAllViews();

            // The more button appears only when at least 3 important items arrived.
            if (importants.size() < 3)
                moreButton.setVisibility(View.GONE);
            else moreButton.setVisibility(View.VISIBLE);

            NoticeImportants item;
            for (int i = 0; i < importants.size(); i++) {
                item = importants.get(i);
                View itemView = View.inflate(getContext(), R.layout.item_notice_importants, null);
                TextView date = itemView.findViewById(R.id.date);
                TextView name = itemView.findViewById(R.id.name);
                TextView content = itemView.findViewById(R.id.content);
                View line = itemView.findViewById(R.id.line);
                View point = itemView.findViewById(R.id.porint);
                View divider = itemView.findViewById(R.id.divider);

                date.setText(item.date);
                name.setText(item.typeDesc);
                content.setText(item.content);

                // For the first row the vertical line's top margin is set to the dot's top margin,
                // aligning the line's top with the dot.
                if (i == 0) {
                    FrameLayout.LayoutParams pointParams = (FrameLayout.LayoutParams) point.getLayoutParams();
                    FrameLayout.LayoutParams lineParams = (FrameLayout.LayoutParams) line.getLayoutParams();
                    lineParams.topMargin = pointParams.topMargin;
                    line.setLayoutParams(lineParams);
                }
                // The last row hides its divider; a single item is both first and last and gets
                // both adjustments.
                if (i == importants.size() - 1) {
                    divider.setVisibility(View.GONE);
                }

                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                importantsLayout.addView(itemView, params);
            }

            // Added rows change the header's height, so a new ListLayoutListener passes the
            // re-measured height to setHeaderHeight after the next layout.
            headerView.getViewTreeObserver().addOnGlobalLayoutListener(new ListLayoutListener(this));
        }
    }

    /**
     * Parses notice responses from a raw JSONObject; update is true for first loads and refreshes
     * and false for load more.
     */
    private class NoticeCallback extends RequestCallback {
        boolean update;

        private NoticeCallback(boolean update) {
            super(JSONObject.class);
            this.update = update;
        }

        @Override
        public void onSuccess(Object object) {
            handleResponse((JSONObject) object);
        }


        /**
         * onSuccess casts and delegates here; super.onSuccess and completeRefresh run before any
         * parsing.
         */
        public void handleResponse(JSONObject response) {
            super.onSuccess(response);
            completeRefresh();

            List<NoticeImportants> importants = new ArrayList<>();
            // A missing importants array or a malformed entry ends parsing; entries read before
            // the failure are kept, and an empty list makes showImportants show its no-data tip.
            try {
                JSONArray array = response.getJSONArray("importants");
                JSONObject object;
                for (int i = 0; i < array.length(); i++) {
                    object = array.getJSONObject(i);
                    importants.add(GsonUtil.getGson().fromJson(object.toString(), NoticeImportants.class));
                }
            } catch (Exception e) {
            }
            showImportants(importants);


            List<StockFooterInfo> items = new ArrayList<>();
            try {
                JSONArray array = response.getJSONArray("items");
                JSONObject object;
                StockFooterInfo info;
                for (int i = 0; i < array.length(); i++) {
                    object = array.getJSONObject(i);
                    info = GsonUtil.getGson().fromJson(object.toString(), StockFooterInfo.class);
                    // Stamping the type makes FooterAdapter read the notice fields title and
                    // noticeDate.
                    info.type = getType();
                    items.add(info);
                }
            } catch (Exception e) {
            }
            // The flag is !update, so it is false for first loads and refreshes and true only for
            // load more.
            addItems(items, !update);
            // Runs after addItems so items repeated across pages are dropped by iD before the
            // adapter is notified.
            removeDuplicates();
            notifyAdapterChanged();
            setSourceData();
        }

        @Override
        public void onFailure(int status, int code, String message, String data) {
            super.onFailure(status, code, message, data);
            showToast(message);
            completeRefresh();
            // Undoes the increment from onLoadMore; refresh and first-load failures leave pageNo
            // unchanged.
            if (!update) pageNo--;
            // The error message replaces the importants tip text.
            if (tipsView2 != null) tipsView2.setText(message);
        }
    }

    /**
     * Handles news and report responses, which arrive already parsed into a list of
     * StockFooterInfo; unlike NoticeCallback it does not drop duplicates.
     */
    private class StockCallback extends RequestCallback<StockFooterInfo> {
        boolean update;

        private StockCallback(boolean update) {
            super(StockFooterInfo.class);
            this.update = update;
        }

        @Override
        public void onSuccess(List<StockFooterInfo> array) {
            super.onSuccess(array);
            completeRefresh();
            // The stamped type lets FooterAdapter pick newsTitle, newsDate and media for news, or
            // title, date and abbrChiName for reports.
            for (StockFooterInfo item : array)
                item.type = getType();
            addItems(array, !update);
            notifyAdapterChanged();
            setSourceData();
        }

        @Override
        public void onFailure(int status, int code, String message, String data) {
            super.onFailure(status, code, message, data);
            showToast(message);
            completeRefresh();
            if (!update) pageNo--;
        }
    }

    /**
     * 按新闻、公告、研报类型显示列表项
     */
    private static class FooterAdapter extends PlaceholderAdapter {
        @Override
        public boolean isEnabled(Object item) {
            // StockFooterInfo rows are always clickable; other rows follow the superclass rule.
            if (item instanceof StockFooterInfo) {
                return true;
            }
            return super.isEnabled(item);
        }

        @Override
        public View inflateView(Context context, View view, Object item, int positon) {
            // A recycled view without a tag is discarded and a fresh row inflated.
            if (view == null || view.getTag() == null) {
                view = View.inflate(context, R.layout.item_stock_footer_info, null);
            }

            StockFooterInfo info = (StockFooterInfo) item;
            TextView title = ViewFinder.findCachedView(view, R.id.title);
            TextView date = ViewFinder.findCachedView(view, R.id.date);
            TextView source = ViewFinder.findCachedView(view, R.id.source);
            // Fields follow the type stamped by the callbacks; an item whose type matches none of
            // TYPES leaves the three texts unchanged.
            if (TYPES[0].equals(info.type)) {
                title.setText(info.newsTitle);
                date.setText(info.newsDate);
                source.setText(info.media);
            } else if (TYPES[1].equals(info.type)) {
                title.setText(info.title);
                date.setText(info.noticeDate);
                // Notices have no source field, so the text is cleared.
                source.setText("");
            } else if (TYPES[2].equals(info.type)) {
                title.setText(info.title);
                date.setText(info.date);
                source.setText(info.abbrChiName);
            }
            return view;
        }

        @Override
        public int getItemCount() {
            return 1;
        }
    }

    @Override
    public MultiTypeAdapter createAdapter(Context context) {
        return new FooterAdapter();
    }

    private void showToast(CharSequence toast) {
        ToastUtil.showShortToast(getContext(), toast);
    }
}
