/*
 * Drives the hot research topic list screen: pull-to-refresh and load-more set a page index and
 * ask the ResearchSource for one page of ten topics, and the result comes back through listSuccess
 * or listFail. Each successful page goes to the ResearchChildInterface, replacing the list on page
 * 1 and appending on later pages, while the response's ads replace the bound ads list. A static
 * binding adapter turns that list into an auto-scrolling banner pager, and item taps open the
 * detail activity with the topic id. setResearchListSource must be called before requestList sends
 * anything.
 */
package com.jalvotec.note.activity.research;

import android.content.Context;
import android.content.Intent;
import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.databinding.BindingAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView2;
import com.jalvotec.note.R;
import com.jalvotec.note.adapter.HotResearchAdapter;
import com.jalvotec.note.entity.BannerAdsModel;
import com.jalvotec.note.entity.HotResearchTopicModel;
import com.jalvotec.note.util.glide.ImageLoader;
import com.jalvotec.note.view.AutoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class HotResearchTopicViewModel extends BaseObservable
        implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<ListView>,
        PullToRefreshListView2.OnLoadMoreListener, ViewPager.OnPageChangeListener, HotResearchTopicResultCallBack {
    /**
     * Refilled in place on every successful response; getAds exposes it to the banner binding.
     */
    public ArrayList<BannerAdsModel> ads = new ArrayList<>();
    private static final String PAGE_COUNT = "10";
    /**
     * 1-based page index shared by refresh, load-more and both callbacks; page 1 means the list is
     * replaced, and any higher page means it is appended.
     */
    private int mCurrentPageIndex = 1;
    private Context mContext;
    private ResearchSource mResearchListSource;
    private ResearchChildInterface mResearchChildInterface;

    /**
     * Pager holding one prebuilt view per banner; a page's image is loaded only when that page is
     * instantiated, and the banner model is stored as the image's tag so the shared click listener
     * can tell which banner was tapped.
     */
    private static class BannerAdapter extends PagerAdapter {

        private List<View> mBannerViews;
        private Context mContext;
        private List<BannerAdsModel> mBannersBean;
        private View.OnClickListener mOnClickListener;

        BannerAdapter(Context context, List<View> bannerViews, List<BannerAdsModel> banners, View.OnClickListener onClickListener) {
            mContext = context;
            mBannerViews = bannerViews;
            mBannersBean = banners;
            mOnClickListener = onClickListener;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // getCount equals the number of views, so position is always in range and the modulo
            // leaves it unchanged.
            int index = position % mBannerViews.size();
            container.removeView(mBannerViews.get(index));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View bannerView = mBannerViews.get(position);
            ViewGroup parent = container;

            parent.addView(bannerView);
            ImageView imageView = (ImageView) bannerView.findViewById(R.id.item_img);
            String url = mBannersBean.get(position).getUrl();
            ImageLoader.with(mContext).displayImage(url, imageView, R.drawable.pretermitban);
            // The tag is how the click listener gets this banner's model back.
            imageView.setTag(mBannersBean.get(position));
            imageView.setOnClickListener(mOnClickListener);
            return mBannerViews.get(position);
        }

        @Override
        public int getCount() {
            return mBannerViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so an identity check is
            // enough.
            return view == object;
        }

    }

    public HotResearchTopicViewModel(Context pContext, ResearchChildInterface pResearchChildInterface) {
        mContext = pContext;
        mResearchChildInterface = pResearchChildInterface;
    }


    @Bindable
    public ArrayList<BannerAdsModel> getAds() {
        return ads;
    }

    public void setResearchListSource(ResearchSource pResearchListSource) {
        mResearchListSource = pResearchListSource;
        // Results of later requests are routed back to listSuccess and listFail on this object;
        // the argument must not be null.
        mResearchListSource.setHotResearchTopicResultCallBack(this);

    }

    public void requestList() {
        if (mResearchListSource != null) {
            // Page index and size are sent as strings, for example "3" and "10".
            mResearchListSource.requestHotResearchTopic(mCurrentPageIndex + "", PAGE_COUNT);
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Assumes the ListView wraps its adapter in a HeaderViewListAdapter, as it does once
        // header or footer views are added; otherwise this cast fails.
        BaseAdapter adapter = (BaseAdapter) ((HeaderViewListAdapter) parent.getAdapter()).getWrappedAdapter();
        if (adapter instanceof HotResearchAdapter) {
            // Click positions include header rows, so with one header a tap at 3 becomes item 2;
            // taps on headers or footers fall outside the item range and return early.
            position = position - ((ListView) parent).getHeaderViewsCount();
            HotResearchAdapter newsAdapter = (HotResearchAdapter) adapter;
            if (position < 0) {
                return;
            }
            if (position > newsAdapter.getCount() - 1) {
                return; // 再次判断位置防止崩溃
            }
            HotResearchTopicModel.HotResearchTopicListModel item = (HotResearchTopicModel.HotResearchTopicListModel) newsAdapter
                    .getItem(position);
            Intent intent = new Intent(mContext, HotResearchActivity.class);
            // The topic id is passed as a string extra under "id".
            intent.putExtra("id", item.id + "");
            mContext.startActivity(intent);
        }
    }

    @Override
    public void listSuccess(HotResearchTopicModel pHotResearchTopicModel) {
        if (mResearchChildInterface != null) {
            if (pHotResearchTopicModel != null) {
                // The second argument is true for any page after the first, telling the receiver
                // to append rather than replace.
                mResearchChildInterface.hotTopicListUpdate(pHotResearchTopicModel.list, mCurrentPageIndex != 1);
                ads.clear();
                ads.addAll(pHotResearchTopicModel.ads);
                // Raises a property change so the data binding re-reads its bound values.
                notifyPropertyChanged(4);
            }
        }

    }

    @Override
    public void listFail(String pMsg) {
        if (mResearchChildInterface != null) {
            mResearchChildInterface.hotTopicListFail(pMsg);
        }
        // For example, if loading page 3 fails, the index drops back to 2, so the next load-more
        // asks for page 3 again.
        if (mCurrentPageIndex != 1) // 加载失败要恢复页码，回到最后一个页码，下次才能知道加载哪一页的数据
            mCurrentPageIndex -= 1;
    }

    @Override
    public void loadmore() {
        // Incremented before the request is sent; listFail undoes this on failure.
        mCurrentPageIndex++;
        requestList();
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // A refresh always restarts from the first page, so the next success replaces the list.
        mCurrentPageIndex = 1;
        requestList();
    }


    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        if (mResearchChildInterface != null) {
            mResearchChildInterface.onPageSelected(i);
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * 轮播
     */
    @BindingAdapter(value = {"banner_url", "callback"})
    public static void setBannerAds(AutoScrollViewPager pAutoScrollViewPager, ArrayList<BannerAdsModel> banners, ResearchChildInterface pListener) {
        // A null list leaves the pager and banner area untouched, while an empty list hides the
        // banner area.
        if (banners == null) {
            return;
        }
        if (banners.isEmpty()) {
            if (pListener != null) {
                pListener.hideBannerAds();
            }
            return;
        }
        Context context = pAutoScrollViewPager.getContext();
        List<View> bannerViews = new ArrayList<View>();
        for (int i = 0; i < banners.size(); i++) {
            View view = View.inflate(context, R.layout.header_home_pager_item, null);
            bannerViews.add(view);
        }

        if (pListener != null) {
            pListener.showBannerAds();
        }
        // The listener is also the click listener for banner images, so ResearchChildInterface
        // receives banner taps.
        pAutoScrollViewPager.setAdapter(new BannerAdapter(context, bannerViews, banners, pListener));
        pAutoScrollViewPager.startAutoScroll();
        pAutoScrollViewPager.setInterval(5000);
        // Keeps every banner page other than the current one alive off screen; for example, 4
        // banners gives a limit of 3.
        pAutoScrollViewPager.setOffscreenPageLimit(bannerViews.size() - 1);

        if (pListener != null) {
            // The number of dots equals the number of banners.
            pListener.showDotViews(context, bannerViews.size());
        }
    }

}
