/*
 * Pages banner images for a ViewPager. setItems takes a list of image URLs and a parallel list of
 * items, inflates one page view per URL and reports that many pages. instantiateItem adds the page
 * to the container, loads its URL and wires a click that hands the matching item to the
 * OnItemClick callback.
 */
package com.jalvotec.note.activity.coupon;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalvotec.note.R;
import com.jalvotec.note.util.ScreenUtils;
import com.jalvotec.note.util.glide.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class BannerAdapter<T> extends PagerAdapter {

    private List<View> mListViews = new ArrayList<>();
    private List<String> mUrls = new ArrayList<>();
    private Context mContext;
    /**
     * Banner height as a fraction of screen width; on a 1080 px wide screen the height is
     * (int)(1080 * 0.355) = 383 px.
     */
    public static final double BANNER_SCALE = 0.35499998927116394;
    /**
     * A single LayoutParams instance, built in the constructor and applied to every page image.
     */
    private RelativeLayout.LayoutParams layoutParams;
    List<T> items = new ArrayList<>();
    OnItemClick mOnItemClick;

    BannerAdapter(Context context, OnItemClick onItemClick) {
        this.mContext = context;
        this.mOnItemClick = onItemClick;
        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (ScreenUtils.getScreenWidth(mContext) * BANNER_SCALE));
    }

    public void setItems(List<String> urls, List<T> items) {
        mUrls = urls;
        // Views are rebuilt before notifyDataSetChanged, so getCount already reflects the new URL
        // count.
        createViews(mUrls.size());
        this.items = items;
        notifyDataSetChanged();
    }

    private void createViews(int size) {
        mListViews.clear();
        for (int i = 0; i < size; i++) {
            mListViews.add(View.inflate(mContext, R.layout.header_home_pager_item, null));
        }
    }

    @Override
    public void destroyItem(ViewGroup view, int position, Object object) {
        position = position % mUrls.size();
        view.removeView(mListViews.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup view, int position) {
        // The position is wrapped by the URL count so it maps to a prebuilt view; the same view
        // object is returned, so the identity check in isViewFromObject matches it.
        final int index = position % mUrls.size();
        view.addView(mListViews.get(index), 0);
        final View item = mListViews.get(index);
        final ImageView imageView = (ImageView) item.findViewById(R.id.item_img);
        imageView.setLayoutParams(layoutParams);
        String url = mUrls.get(index);
        ImageLoader.with(mContext).display(url, imageView, R.drawable.pretermitban);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClick != null) {
                    // items.get(index) relies on items being at least as long as the URL list
                    // passed to setItems.
                    mOnItemClick.onItemClick(item, items.get(index));
                }
            }
        });
        return mListViews.get(index);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        return mListViews.size();
    }

    public interface OnItemClick<T> {
        void onItemClick(View view, T item);
    }

}
