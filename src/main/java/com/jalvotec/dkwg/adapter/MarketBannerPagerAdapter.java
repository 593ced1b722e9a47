/*
 * Pages a list of banners in a ViewPager. One view is inflated per banner when the adapter is
 * built, and each view holds a MarketBannerView fed with that banner's converted entries and an
 * auction-time flag. The page count is fixed at construction. notifyDataSetChanged pushes data
 * from the same list into the existing views again and does not add or remove pages.
 */
package com.jalvotec.dkwg.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.entity.MarketBanner;
import com.jalvotec.dkwg.entity.MarketIndexTop;
import com.app.view.MarketBannerView;

import java.util.ArrayList;
import java.util.List;

public class MarketBannerPagerAdapter extends PagerAdapter {
    private List<View> itemViews;
    private Context context;
    private List<MarketIndexTop.Banner> banners;

    public MarketBannerPagerAdapter(Context context, List<MarketIndexTop.Banner> banners) {
        this.context = context;
        // The list is stored as passed, not copied. Changes to its contents appear on the next
        // notifyDataSetChanged, but the number of views stays as it was first built.
        this.banners = banners;
        initViews();
    }

    private void initViews() {
        itemViews = new ArrayList<>();
        for (int i = 0; i < banners.size(); i++) {
            itemViews.add(View.inflate(context, R.layout.item_market_banner, null));
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        int index = position % itemViews.size();
        container.removeView(itemViews.get(index));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int index = position % itemViews.size();
        container.addView(itemViews.get(index), 0);
        MarketBannerView bannerView = itemViews.get(index).findViewById(R.id.view);
        // isAuctionTime is an int flag, and only the value 1 counts as auction time.
        bannerView.setData(banners.get(index).toMarketBanner(), banners.get(index).isAuctionTime == 1);
        return itemViews.get(index);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        return itemViews.size();
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // Every cached view is refreshed in place, including views not currently attached, so
        // pages show the new data without being recreated.
        for (int i = 0; i < itemViews.size(); i++) {
            MarketBannerView bannerView = itemViews.get(i).findViewById(R.id.view);
            List<MarketBanner> banners = this.banners.get(i).toMarketBanner();
            boolean isApictionTime = this.banners.get(i).isAuctionTime == 1;
            bannerView.setData(banners, isApictionTime);
        }
    }

}
