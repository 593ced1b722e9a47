/*
 * Loads one hot research topic's details and its paged report list for the detail screen. The
 * constructor registers this object as the ResearchSource's callback. request sends the topic id,
 * the page index and a page size of ten, and refresh or load-more first adjust the page index. On
 * success, the header fields are set as observable strings bound by the layout, and the report
 * list goes to the HotResearchInterface together with the id of the item being played, if any. On
 * failure, a message is shown and the page index is rolled back.
 */
package com.jalvotec.note.activity.research;

import android.databinding.BindingAdapter;
import android.databinding.ObservableField;
import android.widget.ImageView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView2;
import com.jalvotec.note.R;
import com.jalvotec.note.entity.HotResearchTopicDetailsModel;
import com.jalvotec.note.service.media.MediaPlayerManager;
import com.jalvotec.note.util.NumberFormatUtil;
import com.jalvotec.note.util.glide.ImageLoader;

public class HotResearchViewModel implements PullToRefreshBase.OnRefreshListener, PullToRefreshListView2.OnLoadMoreListener, HotResearchResultCallBack {

    public ObservableField<String> headBg = new ObservableField<>();
    public ObservableField<String> title = new ObservableField<>();
    public ObservableField<String> subTitle = new ObservableField<>();
    public ObservableField<String> tips = new ObservableField<>();
    private static final String PAGE_COUNT = "10";
    private int mCurrentPageIndex = 1;
    private ResearchSource mResearchListSource;
    private HotResearchInterface mHotResearchInterface;
    private String mId;

    public HotResearchViewModel(HotResearchInterface pHotResearchInterface, ResearchSource pResearchListSource, String pId) {
        mResearchListSource = pResearchListSource;
        mResearchListSource.setHotResearchResultCallBack(this);
        mHotResearchInterface = pHotResearchInterface;
        mId = pId;
    }


    @Override
    public void listSuccess(HotResearchTopicDetailsModel pHotResearchModel) {
        if (pHotResearchModel != null) {
            title.set(pHotResearchModel.title);
            subTitle.set(pHotResearchModel.summary);
            // With zero reads only the report count is shown, such as "12篇研报"; otherwise the read
            // count, formatted by NumberFormatUtil, is appended.
            if (pHotResearchModel.readNum == 0) {
                tips.set(String.format("%s篇研报", pHotResearchModel.reportNum + ""));
            } else {
                tips.set(String.format("%s篇研报  %s人阅读", pHotResearchModel.reportNum + "", NumberFormatUtil.formatNumber(pHotResearchModel.readNum)));
            }
            headBg.set(pHotResearchModel.bannerImage);
            if (mHotResearchInterface != null) {
                // The playing id is passed only while the player is actually playing, so the list
                // can mark the active report; otherwise null is passed.
                String playId = MediaPlayerManager.getInstance().getPlayingId();
                boolean isPlay = MediaPlayerManager.getInstance().isPlaying();
                // Any page after the first is appended to the existing list.
                mHotResearchInterface.updateList(pHotResearchModel.reportList, mCurrentPageIndex != 1, isPlay ? playId : null);
            }
        }

    }

    @Override
    public void listFail(String pMsg) {
        if (mHotResearchInterface != null) {
            mHotResearchInterface.showMessage(pMsg);
            mHotResearchInterface.listFail();
        }
        // For example, if loading page 2 fails, the index returns to 1, so the next load-more
        // requests page 2 again.
        if (mCurrentPageIndex != 1) // 加载失败要恢复页码，回到最后一个页码，下次才能知道加载哪一页的数据
            mCurrentPageIndex -= 1;
    }

    public void request() {
        if (mResearchListSource != null) {
            mResearchListSource.requestHotResearchDetails(mId, mCurrentPageIndex + "", PAGE_COUNT);
        }
    }

    @BindingAdapter(value = {"head_bg_url"})
    public static void setHeadBg(ImageView headBg, String pUrl) {
        ImageLoader.with(headBg.getContext()).displayImage(pUrl, headBg, R.drawable.pretermitban);
    }

    @Override
    public void loadmore() {
        // Incremented before requesting; listFail undoes this if the page fails.
        mCurrentPageIndex++;
        request();
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // A refresh restarts from page 1, so the next successful result replaces the report list.
        mCurrentPageIndex = 1;
        request();
    }
}
