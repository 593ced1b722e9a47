/*
 * Shows a group of adviser rows inside one search result. The item view comes with three prebuilt
 * rows, and more rows are inflated when a result has more children. bindAdvisors first grows the
 * row list to the child count, then binds each row to the child at the same position. Rows past
 * the last child get null and hide themselves, and rows are never removed, so the list only grows
 * across rebinds.
 */
package com.velrodor.search.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.jalvotec.notes.R;
import com.velrodor.search.result.NewsItem;
import com.velrodor.search.result.SearchItem;

import java.util.ArrayList;
import java.util.List;

public class AdviserHolder extends SearchItemHolder<SearchItem> {

    /**
     * Rows in display order, where row i shows child i; the list starts with the three rows found
     * in the layout.
     */
    private List<AdviserItemHolder> items = new ArrayList<>(3);
    /**
     * Top margin in pixels for each inflated row, read once in the constructor.
     */
    private int itemTopMargin;

    @Override
    public void bindData(SearchItem data) {
        bindAdvisors(data);
    }

    public AdviserHolder(Context context, View itemView, ItemListener listener) {
        super(context, itemView, listener);
        items.add(new AdviserItemHolder(context, itemView.findViewById(R.id.up_search_list_news_advisor_item_1), listener));
        items.add(new AdviserItemHolder(context, itemView.findViewById(R.id.up_search_list_news_advisor_item_2), listener));
        items.add(new AdviserItemHolder(context, itemView.findViewById(R.id.up_search_list_news_advisor_item_3), listener));
        itemTopMargin = context.getResources().getDimensionPixelSize(R.dimen.up_search_adviser_item_margin_top);
    }

    private void ensureItemCount(int count) {
        int existCount = items.size();
        // This is zero or negative when enough rows exist, and then nothing is inflated; with 5
        // children and 3 rows, 2 rows are inflated and appended.
        int addCount = count - existCount;
        ViewGroup parent = (ViewGroup) itemView;
        for (int i = 0; i < addCount; i++) {
            View view = LayoutInflater.from(context).inflate(R.layout.up_search_list_advisor_item, parent, false);
            items.add(new AdviserItemHolder(context, view, listener));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.topMargin = itemTopMargin;
            parent.addView(view, lp);
        }
    }

    public void bindAdvisors(SearchItem item) {
        int advisorCount = item.children != null ? item.children.size() : 0;
        ensureItemCount(advisorCount);
        for (int i = 0; i < items.size(); i++) {
            // A null children list counts as zero children, so every row gets null and is hidden.
            NewsItem advisor = i < advisorCount ? item.children.get(i) : null;
            AdviserItemHolder holder = items.get(i);
            holder.bindAdvisor(advisor);
        }
    }
}
