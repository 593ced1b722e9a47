/*
 * Drives a hot research topic list screen. requestList asks the ResearchSource for one page of
 * topics using the shared page counter, and the source answers through listSuccess or listFail.
 * Those forward the rows to ResearchChildInterface and refill the bindable banner list.
 * Pull-to-refresh resets the counter to 1, load-more advances it, and a failed later page rolls it
 * back. A static binding adapter turns the banner list into auto-scrolling pager pages, while list
 * clicks open a detail screen and page selections are passed outward. setResearchListSource must
 * be called first, since requestList does nothing while no source is set.
 */
package com.jalvotec.dkwg.activity.research;

import android.content.Context;
import android.content.Intent;
import android.databinding.Bindable;
import android.databinding.BaseObservable;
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
import com.jalvotec.notes.R;
import com.jalvotec.dkwg.adapter.HotResearchAdapter;
import com.jalvotec.dkwg.entity.BannerAdsModel;
import com.jalvotec.dkwg.entity.HotResearchTopicModel;
import com.jalvotec.dkwg.util.glide.ImageLoader;
import com.app.view.AutoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class HotResearchTopicViewModel extends BaseObservable implements ViewPager.OnPageChangeListener, AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<ListView>, PullToRefreshListView2.OnLoadMoreListener, HotResearchTopicResultCallBack {

    //研报 数据源接口类
    private ResearchSource mResearchListSource;
    /**
     * Page size sent with each request, passed as text like the page index.
     */
    private static final String PAGE_COUNT = "10";
    //页数
    private int mCurrentPageIndex = 1;
    //banner
    public ArrayList<BannerAdsModel> ads = new ArrayList<>();
    //上下文
    private Context mContext;
    //接口转交
    private ResearchChildInterface mResearchChildInterface;

    /**
     * researchChildInterface may be null; each use of it below checks for null first.
     */
    public HotResearchTopicViewModel(Context context, ResearchChildInterface researchChildInterface) {
        mContext = context;
        mResearchChildInterface = researchChildInterface;
    }

    @Bindable
    public ArrayList<BannerAdsModel> getAds() {
        return ads;
    }

    /**
     * 设置数据源
     */
    public void setResearchListSource(ResearchSource sourcez) {
        mResearchListSource = sourcez;
        // Registers this object as the receiver so the source's replies land in listSuccess or
        // listFail; a null source would throw here.
        mResearchListSource.setHotResearchTopicResultCallBack(this);
    }

    /**
     * 请求接口
     */
    public void requestList() {
        if (mResearchListSource != null) {
            // Page 2 with the fixed size asks for "2" and "10".
            mResearchListSource.requestHotResearchTopic((mCurrentPageIndex + ""), PAGE_COUNT);
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        //listview条目点击事件
        BaseAdapter baseAdapter = (BaseAdapter) ((HeaderViewListAdapter) parent.getAdapter()).getWrappedAdapter();
        if (baseAdapter instanceof HotResearchAdapter) {

            ListView listView = (ListView) parent;

            int headerVisibleCount = listView.getHeaderViewsCount();
            // Click positions count header rows, so they are shifted to adapter indexes: with one
            // header, a click at position 3 is item 2.
            int sourcePosition = position - headerVisibleCount;

            //判断position的有效性
            HotResearchAdapter hotResearchAdapter = (HotResearchAdapter) baseAdapter;
            // Ignores clicks on headers (position 0 with one header gives -1) and on footers past
            // the last item.
            if (sourcePosition < 0 || sourcePosition > hotResearchAdapter.getCount() - 1) {
                return;
            }

            HotResearchTopicModel.HotResearchTopicListModel itemModel = (HotResearchTopicModel.HotResearchTopicListModel) hotResearchAdapter.getItem(sourcePosition);

            // Opens the detail screen for the tapped topic, with the id carried as a string extra.
            Intent intent = new Intent(mContext, HotResearchActivity.class);
            intent.putExtra("id", itemModel.id + "");
            mContext.startActivity(intent);

        }

    }

    //获取研报话题列表成功
    @Override
    public void listSuccess(HotResearchTopicModel hotResearchTopicModel) {
        if (mResearchChildInterface != null) {
            if (hotResearchTopicModel != null) {
                // The flag is true for page 2 onward so the receiver appends, and false after a
                // refresh so it replaces the rows.
                mResearchChildInterface.hotTopicListUpdate(hotResearchTopicModel.list, mCurrentPageIndex != 1);
                // Banners are replaced in place, so getAds keeps returning the same object;
                // hotResearchTopicModel.ads must not be null or addAll throws.
                ads.clear();
                ads.addAll(hotResearchTopicModel.ads);
                // binding id of the ads property
                notifyPropertyChanged(26);
            }
        }
    }

    //获取研报话题列表失败
    @Override
    public void listFail(String msg) {
        if (mResearchChildInterface != null) {
            mResearchChildInterface.hotTopicListFail(msg);
        }
        // Undoes the increment made by loadmore so the next load-more asks for the same page
        // again: a failed page 3 leaves the index at 2. Page 1 stays at 1.
        if (mCurrentPageIndex != 1) {
            mCurrentPageIndex--;
        }
    }


    //加载更多
    @Override
    public void loadmore() {
        // Advances before requesting; listFail steps back if this page fails.
        mCurrentPageIndex++;
        requestList();

    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Resetting to 1 makes listSuccess report a replacement rather than an append.
        mCurrentPageIndex = 1;
        requestList();
    }


    /**
     * Runs when the bound banner list or callback changes. A null list is ignored and an empty one
     * hides the banner area. Otherwise, one page view is inflated per banner and the pager is
     * rebuilt to auto-scroll every five seconds.
     */
    @BindingAdapter(value = {"banner_url", "callback"})
    public static void setBannerAds(AutoScrollViewPager pager, ArrayList<BannerAdsModel> bannersBean, ResearchChildInterface callback) {
        if (bannersBean == null) {
            return;
        }
        if (bannersBean.isEmpty()) {
            if (callback != null) {
                callback.hideBannerAds();
            }
            return;
        }
        final Context context = pager.getContext();
        List<View> views = new ArrayList<>();
        for (int i = 0; i < bannersBean.size(); i++) {
            View view = View.inflate(context, R.layout.header_home_pager_item, null);
            views.add(view);
        }
        if (callback != null) {
            callback.showBannerAds();
        }
        // callback is passed where a View.OnClickListener is expected, so banner taps reach it
        // with the banner model as the view's tag.
        pager.setAdapter(new BannerAdapter(context, views, bannersBean, callback));
        pager.startAutoScroll();
        pager.setInterval(5000L);
        // Keeps every other banner page attached, so with 4 banners the limit is 3 and pages are
        // not torn down while scrolling.
        pager.setOffscreenPageLimit(views.size() - 1);
        if (callback != null) {
            callback.showDotViews(context, views.size());
        }

    }

    /**
     * Pages are prebuilt views, one per banner, matched by index with mBannersBean, so both lists
     * must be the same length.
     */
    private static class BannerAdapter extends PagerAdapter {
        private Context mContext;
        private List<View> mBannerViews;
        private List<BannerAdsModel> mBannersBean;
        private View.OnClickListener mOnClickListener;

        BannerAdapter(Context context, List<View> bannerViews, List<BannerAdsModel> bannerData, View.OnClickListener listener) {
            mContext = context;
            mBannerViews = bannerViews;
            mBannersBean = bannerData;
            mOnClickListener = listener;
        }

        @Override
        public int getCount() {
            return mBannerViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself, so the page's key object and its view
            // are the same instance.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Reduces the position modulo the page count before removing; positions inside the
            // range stay unchanged.
            int newPosition = position % mBannerViews.size();
            container.removeView(mBannerViews.get(newPosition));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each call re-adds the prebuilt view and reloads its banner image from the model's
            // URL.
            View view = mBannerViews.get(position);
            container.addView(view);
            ImageView imageView = view.findViewById(R.id.item_img);
            String url = mBannersBean.get(position).getUrl();
            ImageLoader.with(mContext).load(url, imageView, R.drawable.pretermitban);
            // The banner model is stored as the tag so the one shared click listener can tell
            // which banner was tapped.
            imageView.setTag(mBannersBean.get(position));
            imageView.setOnClickListener(mOnClickListener);
            return mBannerViews.get(position);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        if (mResearchChildInterface != null) {
            // Only selection is forwarded; the scroll callbacks around it are left empty.
            mResearchChildInterface.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
