/*
 * Binding adapters that connect layout attributes to the list, avatar images, banner dots and
 * banner pager. items hands new rows to the list's BigCastListAdapter, recommends builds one
 * banner page per recommendation group, dotviews adds indicator views to a container, and change
 * lets the list view model follow page changes to move the selected dot.
 */
package com.jalvotec.dkwg.fragment.bigcastlist;

import android.content.Context;
import android.databinding.BindingAdapter;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView2;
import com.jalvotec.notes.R;
import com.jalvotec.dkwg.entity.Bigcast;
import com.jalvotec.dkwg.entity.Recommend;
import com.jalvotec.dkwg.util.glide.ImageLoader;
import com.app.view.AutoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class BigCastListBindingAdapters {
    @BindingAdapter("items")
    public static void setItems(PullToRefreshListView2 listView, List<Bigcast> items) {
        if (listView == null || items == null) return;
        ListView inner = listView.getRefreshableView();
        if (inner != null) {
            ListAdapter adapter = inner.getAdapter();
            BigCastListAdapter wrapper;
            // Once a header view is added, the ListView wraps the real adapter in a
            // HeaderViewListAdapter, so it must be unwrapped before updateItems can be called.
            if (adapter instanceof HeaderViewListAdapter) {
                wrapper = (BigCastListAdapter) ((HeaderViewListAdapter) adapter).getWrappedAdapter();
            } else {
                wrapper = (BigCastListAdapter) adapter;
            }

            if (wrapper != null) {
                wrapper.updateItems(items);
            }
        }
    }
    @BindingAdapter("url")
    public static void setUrl(ImageView imageView, String url) {
        Context context = imageView.getContext();
        // The default avatar drawable is passed to the image loader together with the url.
        ImageLoader.with(context).load(context, url, imageView, R.drawable.default_person_avatar);
    }

    @BindingAdapter("dotviews")
    public static void setDotViews(LinearLayout group, List<View> dotViews) {
        // Views are appended without clearing the group first, so each call adds to what is
        // already there.
        for (View v : dotViews) {
            group.addView(v);
        }
    }

    @BindingAdapter("recommends")
    public static void setRecommends(AutoScrollViewPager pager, List<List<Recommend<Bigcast>>> recommends) {
        // Does nothing until the pager has its adapter; the fragment sets a BigCastPagerAdapter in
        // initHeader.
        BigCastPagerAdapter adapter = (BigCastPagerAdapter) pager.getAdapter();
        // 初始化pager里面的数据
        if (adapter != null) {
            List<View> rootViews = new ArrayList<>();
            // 每一页对应一个banner布局实例。
            for (int i = 0; i < recommends.size(); i ++) {
                View root  = View.inflate(pager.getContext(), R.layout.item_bigcast_header_banner, null);
                rootViews.add(root);
            }

            adapter.setPageData(rootViews, recommends);
        }
    }

    @BindingAdapter("change")
    public static void setPageChangeListener(AutoScrollViewPager pager, BigCastListViewModel vm) {
        // The view model receives page selections and uses them to highlight the matching dot.
        if (pager != null && vm != null) {
            pager.setOnPageChangeListener(vm);
        }
    }
}
