/*
 * Loads one research topic's details page by page for HotResearchActivity. request asks the
 * ResearchSource for data using the topic id and the shared page counter. listSuccess fills the
 * observable header fields and passes the report rows to the activity, appending for pages after
 * the first. Refresh resets the counter to 1, load-more advances it, and listFail rolls a failed
 * later page back. The constructor registers this object as the source's callback, so the source
 * passed in must be non-null.
 */
package com.jalvotec.dkwg.activity.research;

import android.databinding.BindingAdapter;
import android.databinding.ObservableField;
import android.widget.ImageView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView2;
import com.jalvotec.notes.R;
import com.jalvotec.dkwg.entity.HotResearchTopicDetailsModel;
import com.jalvotec.dkwg.util.glide.ImageLoader;

public class HotResearchViewModel implements PullToRefreshBase.OnRefreshListener, PullToRefreshListView2.OnLoadMoreListener, HotResearchResultCallBack {

    //研报 数据源接口类
    private ResearchSource mResearchListSource;
    /**
     * The topic id given to the constructor and sent with every request.
     */
    private String mId;
    private static final String PAGE_COUNT = "10";
    //页数
    private int mCurrentPageIndex = 1;

    //头部背景
    public ObservableField<String> headBg = new ObservableField<>();
    public ObservableField<String> title = new ObservableField<>();
    public ObservableField<String> subTitle = new ObservableField<>();
    public ObservableField<String> tips = new ObservableField<>();
    private HotResearchActivity mActivity;

    public HotResearchViewModel(HotResearchActivity hotResearchActivity, ResearchSource researchListSource, String id) {
        mActivity = hotResearchActivity;
        mResearchListSource = researchListSource;
        mResearchListSource.setHotResearchResultCallBack(this);
        mId = id;
    }


    //获取研报详情成功
    @Override
    public void listSuccess(HotResearchTopicDetailsModel hotResearchTopicDetailsModel) {
        if (hotResearchTopicDetailsModel != null) {
            title.set(hotResearchTopicDetailsModel.title);
            subTitle.set(hotResearchTopicDetailsModel.summary);
            // Both branches format reportNum the same way, so 12 reports give "12篇研报".
            if (hotResearchTopicDetailsModel.readNum == 0) {
                tips.set(String.format("%s篇研报", hotResearchTopicDetailsModel.reportNum + ""));
            } else {
                tips.set(String.format("%s篇研报", hotResearchTopicDetailsModel.reportNum + ""));
            }

            headBg.set(hotResearchTopicDetailsModel.bannerImage);
            // The flag is true for page 2 onward so the activity appends rows; the header fields
            // are rewritten on every successful page.
            mActivity.updateList(hotResearchTopicDetailsModel.reportList, mCurrentPageIndex != 1);
        }

    }
    //获取研报详情失败
    @Override
    public void listFail(String msg) {
        mActivity.listFail(msg);

        // Steps back after a failed load-more: a failed page 3 leaves 2, so the next load-more
        // retries page 3.
        if (mCurrentPageIndex != 1) {
            mCurrentPageIndex--;
        }
    }

    /**
     * 请求接口
     */
    public void request() {
        if (mResearchListSource != null) {
            mResearchListSource.requestHotResearchDetails(mId, (mCurrentPageIndex + ""), PAGE_COUNT);
        }
    }


    @BindingAdapter(value = {"head_bg_url"})
    public static void setHeadBg(ImageView imageView, String url) {
        // Loads the header image URL into the view, passing pretermitban as the drawable argument
        // to ImageLoader.
        ImageLoader.with(imageView.getContext()).load(url, imageView, R.drawable.pretermitban);
    }

    //加载更多
    @Override
    public void loadmore() {
        mCurrentPageIndex++;
        request();

    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // Going back to page 1 makes listSuccess tell the activity to replace its rows.
        mCurrentPageIndex = 1;
        request();
    }


}
