/*
 * A ViewPager adapter for image banners. setItems inflates one cached page view per URL and keeps
 * a parallel list of items. instantiateItem attaches the cached view at a position, loads its
 * image, and reports a click with the item at the same index. getItemPosition answers
 * POSITION_NONE for any view no longer cached, so the pager drops stale pages after setItems.
 */
package com.jalvotec.dkwg.activity.coupon;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.util.ScreenUtil;
import com.jalvotec.dkwg.util.glide.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class BannerAdapter<T> extends PagerAdapter {

    /**
     * Image height is the screen width times this factor, truncated; a width of 1000 px gives
     * (int) 354.99998 = 354 px.
     */
    public static final double BANNER_SCALE = 0.35499998927116394;

    private Context mContext;
    private List<View> mListViews = new ArrayList<>();
    private List<String> mUrls = new ArrayList<>();
    OnItemClick mOnItemClick;
    private RelativeLayout.LayoutParams layoutParams;
    /**
     * Index-parallel with mUrls: the click at URL index i delivers items.get(i), so items must be
     * at least as long as the URL list.
     */
    List<T> items = new ArrayList<>();

    BannerAdapter(Context mContext, OnItemClick onItemClick) {
        this.mContext = mContext;
        this.mOnItemClick = onItemClick;
        double width = ScreenUtil.getScreenWidth(mContext);
        layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, (int) (width * BANNER_SCALE));
    }

    public void setItems(List<String> urls, List<T> items) {
        mUrls = urls;
        // Views are rebuilt before notifyDataSetChanged, so getItemPosition already sees only the
        // new views and marks every old page POSITION_NONE.
        createViews(urls.size());
        this.items = items;
        notifyDataSetChanged();
    }

    private void createViews(int count) {
        mListViews.clear();
        for (int i = 0; i < count; i++) {
            View itemView = View.inflate(mContext, R.layout.header_home_pager_item, null);
            mListViews.add(itemView);
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The page key is the view that instantiateItem added, so remove exactly that view, even
        // when setItems has since replaced the cached views.
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Identity lookup in the current cache: pages built before the last setItems are reported
        // as gone.
        return mListViews.contains(object) ? POSITION_UNCHANGED : POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Positions stay below getCount, which equals the URL count, so the modulo keeps the index
        // unchanged (2 % 3 = 2).
        final int realPostion = position % mUrls.size();
        container.addView(mListViews.get(realPostion), 0);
        final View itemView = mListViews.get(realPostion);
        ImageView image = itemView.findViewById(R.id.item_img);
        image.setLayoutParams(layoutParams);
        String url = mUrls.get(realPostion);
        ImageLoader.with(mContext).load(url, image, R.drawable.pretermitban);
        // The listener is replaced on every instantiation, capturing this position's index.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClick != null) {
                    mOnItemClick.onItemClick(itemView, items.get(realPostion));
                }
            }
        });
        // The returned key is the page view itself, which is what isViewFromObject compares by
        // identity.
        return mListViews.get(realPostion);
    }

    @Override
    public int getCount() {
        return mListViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public interface OnItemClick<T> {
        void onItemClick(View view, T t);
    }
}
