/*
 * Backs the big cast list page through data binding. It builds paged request parameters, asks the
 * ChildPageCallback to load the list and recommendations, and takes the results through the
 * callback methods it implements, updating bigcastList, recommendList and the banner indicator
 * views. The ChildPageHost fragment handles loading state, indicators, dialogs and starting
 * activities. The constructor registers a receiver for login and logout broadcasts that reset
 * paging and reload; unregisterLoginReceiver is its counterpart. Follow and unfollow go through a
 * login check, an optional confirm dialog and an HTTP request.
 */
package com.jalvotec.note.fragment.bigcastlist;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableList;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Toast;

import com.jalvotec.note.R;
import com.jalvotec.note.activity.BigcastDetailsActivity;
import com.jalvotec.note.activity.user.LoginTypeActivity;
import com.jalvotec.note.entity.Bigcast;
import com.jalvotec.note.entity.Recommend;
import com.jalvotec.note.http.HttpClient;
import com.jalvotec.note.manager.UserManager;
import com.jalvotec.note.util.LoadingDialog;
import com.jalvotec.note.util.LogUtil;
import com.jalvotec.note.util.ScreenUtils;
import com.jalvotec.note.view.ConfirmDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * View model of the big cast list page.
 */
public class BigCastListViewModel extends BaseObservable implements ViewPager
        .OnPageChangeListener, BigcastLoadCallback, BigcastLoadCallback.RecommendCallback {

    /**
     * Sent as page_size; a response with fewer items than this marks load-more as ended.
     */
    private static final int PAGE_SIZE = 20;
    private ChildPageHost fragment;
    private ChildPageCallback dataSource;

    private List<Bigcast> bigcastList;
    public ObservableList<View> bannerViews = new ObservableArrayList<>();
    public List<List<Recommend<Bigcast>>> recommendList = new ArrayList<>();
    /**
     * 1-based page number read by buildRequestParams. refreshPage(true) advances it, while
     * refreshPage(false) and login broadcasts reset it to 1, and a load error steps it back.
     */
    private volatile int pageNo = 1;


    private BigCastListViewModel.LoginStatusChanged loginReceiver = null;


    public BigCastListViewModel(ChildPageHost fragment, ChildPageCallback
            dataSource) {
        this.fragment = fragment;
        this.dataSource = dataSource;
        bigcastList = new ArrayList<>();

        loginReceiver = new BigCastListViewModel.LoginStatusChanged();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.jalvotec.dkwg.LOGINOUT");
        intentFilter.addAction("wechat_login_success_broadcastreciver");
        intentFilter.addAction("com.jalvotec.dkwg.LOGINSUCCESS");

        // The fragment must already have an activity here, because getActivity() is dereferenced
        // without a check.
        fragment.getActivity().registerReceiver(loginReceiver, intentFilter);
    }

    @Bindable
    public List<List<Recommend<Bigcast>>> getRecommendList() {
        return recommendList;
    }

    @Bindable
    public List<Bigcast> getBigcastList() {
        return bigcastList;
    }

    public void unregisterLoginReceiver() {
        if (fragment.getActivity() == null) return;
        fragment.getActivity().unregisterReceiver(loginReceiver);
    }

    public void loadFirstPage() {
        // Uses the current pageNo and passes this view model as both the list callback and the
        // recommendation callback.
        dataSource.loadData(buildRequestParams(), false, this,
                this);
    }

    public void refreshPage(boolean needReload) {
        // Example: with pageNo 2, refreshPage(true) pre-increments it to 3 and requests page 3,
        // while refreshPage(false) sets it to 1.
        pageNo = needReload ? ++pageNo : 1;
        // Only the list is requested here; unlike loadFirstPage, no recommendation callback is
        // passed.
        dataSource.loadBigcastList(false, buildRequestParams(), this);
    }

    private Map<String, String> buildRequestParams() {
        Map<String, String> params = new HashMap<>();
        params.put("page_size", String.valueOf(PAGE_SIZE));
        params.put("page_no", String.valueOf(pageNo));
        return params;
    }

    public void openBigcastDetail(int position, int startPos) {
        if (fragment == null || fragment.isDetached()) return;
        // Subtracting startPos, the count of rows before the list, turns the adapter position into
        // a list index: position 3 with startPos 1 opens bigcastList[2].
        Bigcast bigcast = bigcastList.get(position - startPos);
        Intent intent = new Intent(fragment.getActivity(), BigcastDetailsActivity.class);
        intent.putExtra("id", bigcast.userid);
        fragment.startActivity(intent);
    }

    @Override
    public void onDataLoaded(boolean needUpdateCached, List<Bigcast> bigcasts) {

        // An empty result leaves the list untouched but still stops loading, and because 0 <
        // PAGE_SIZE it marks load-more as ended.
        if (!bigcasts.isEmpty()) {
            updateBigcastList(bigcasts, needUpdateCached);
        }

        if (fragment != null) {
            fragment.stopLoading();
            fragment.setLoadMoreEnd(bigcasts.size() < PAGE_SIZE);
        }
    }

    private void updateBigcastList(List<Bigcast> bigcastList, boolean needRefresh) {
        // needRefresh replaces the contents with the new page; otherwise the page is appended, and
        // bound views are then notified through the property id.
        if (needRefresh) {
            this.bigcastList.clear();
        }
        this.bigcastList.addAll(bigcastList);
        notifyPropertyChanged(18);
    }

    @Override
    public void onLoadError(String message) {
        // A failed load-more steps back so the same page is requested again next time.
        if (pageNo > 1) {
            pageNo--;
        }
        if (fragment != null) {
            fragment.stopLoading();
        }
    }

    @Override
    public void onLoadFinished() {

    }

    @Override
    public void onRecommendLoaded(List<List<Recommend<Bigcast>>> list) {
        // An empty list keeps the previous recommendations and indicators but still hides the
        // recommendation area.
        if (!list.isEmpty()) {
            recommendList = list;
            notifyPropertyChanged(24);
            //为推荐栏创建指示点
            setupBanner(list.size());
        }
        if (fragment != null) {
            fragment.showRecommend(!list.isEmpty());
        }
    }

    /**
     * 为推荐栏创建指示点
     */
    private void setupBanner(int bannerCount) {
        if (fragment.isDetached() || fragment.getActivity() == null) return;
        Context context = fragment.getContext();

        List<View> imageViewList = new ArrayList<>();
        // Both sizes are converted from dp to px and passed to createIndicator for each banner
        // page.
        int defaultOval = ScreenUtils.dp2px(context, 6.f);
        int currentOval = ScreenUtils.dp2px(context, 4.f);

        for (int i = 0; i < bannerCount; i++) {
            View imageView = fragment.createIndicator(defaultOval, currentOval);
            imageViewList.add(imageView);
        }
        // bannerViews is observable, so clearing and refilling it replaces the shown indicators.
        // onRecommendLoaded only calls this with a non-empty list, so get(0) below has an element.
        bannerViews.clear();
        bannerViews.addAll(imageViewList);
        if (fragment != null) {
            fragment.selectIndicator(imageViewList.get(0));
        }
    }

    /**
     * 点击了关注
     */
    public void onFollowClick(View view) {
        if (fragment.getActivity() == null || fragment.isDetached()) {
            return;
        }
        Activity activity = fragment.getActivity();
        // The clicked view's tag must hold its item's BigcastItemViewModel, or this cast fails.
        BigcastItemViewModel item = (BigcastItemViewModel) view.getTag();

        // Logged-out users are sent to the login screen instead. A missing userid, or one equal to
        // the current user's id, shows a toast and stops.
        if (!UserManager.getInstance().isLoggedIn(activity
                .getApplicationContext())) {
            activity.startActivity(new Intent(activity,
                    LoginTypeActivity.class));
            return;
        } else {
            if (item.userid == null || item.userid.equals(
                    UserManager.getInstance().getUserInfo(activity
                            .getApplicationContext(), "userid"))) {
                Toast.makeText(activity
                                .getApplicationContext(), "不能关注自己",
                        Toast.LENGTH_SHORT).show();
                return;
            }
        }
        handleFollow(item, activity);
    }

    private void handleFollow(final BigcastItemViewModel item, final Activity activity) {
        // Unfollowing asks for confirmation first; following sends the request at once.
        if (item.followed.get()) {
            ConfirmDialog.Builder builder = new ConfirmDialog.Builder(
                    activity);
            builder.setMessage(fragment.getString(R.string
                    .no_more_attention));
            builder.setOnConfirmListener(new DialogInterface
                    .OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    sendFollowRequest(activity, item);
                }
            });
            builder.create().show();
        } else {
            sendFollowRequest(activity, item);
        }
    }

    private void sendFollowRequest(Activity activity, BigcastItemViewModel item) {
        // A loading dialog is shown while the request runs and is handed to FollowRequestCallback
        // along with the item and activity.
        LoadingDialog loadingDialog = new LoadingDialog
                (activity, null, this, LoadingDialog.LoadingStyle.POP_DIALOG);
        loadingDialog.show("");
        Map<String,
                String> map = new HashMap<>();
        map.put("userid", item.userid);

        // The endpoint follows the item's current state: cancel when already followed, notice when
        // not.
        String action = item.followed.get() ?
                "/api/bigname/cancel.do" : "/api/bigname/notice.do";

        HttpClient.getInstance().request(activity, map, action,
                new FollowRequestCallback(this, loadingDialog, item, activity));
    }

    private String offsetPageNumber(String number, boolean increase) {
        try {
            int page = Integer.parseInt(number);
            return increase ? page + 1 + "" : page - 1 + "";
        } catch (Exception e) {
            return number;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int
            positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The pager position can exceed the indicator count, so the modulo maps it back: position
        // 7 with 3 indicators selects index 1.
        final int wrappedBannerSize = bannerViews.size();
        int currentExpandRealPosition = position % bannerViews.size();
        if (currentExpandRealPosition < wrappedBannerSize && fragment !=
                null) {
            fragment.selectIndicator(bannerViews.get
                    (currentExpandRealPosition));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    public void openRecommendDetail(int position, int offset) {
        // position picks the recommendation page and offset picks the entry within it; the detail
        // screen receives that entry's contents.userid as "id".
        Recommend<
                Bigcast>
                bigcastRecommend =
                recommendList.get(position).get(offset);
        Intent intent = new Intent(fragment.getActivity(), BigcastDetailsActivity.class);
        intent.putExtra("id", bigcastRecommend.contents.userid);
        fragment.getActivity().startActivity(intent);
    }

    /**
     * Reloads from page 1 on any of the three registered actions. Logout first clears the data
     * source cache and loads with false, and both login actions load with true.
     */
    private class LoginStatusChanged extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            LogUtil.d("BigCastListViewModel","login status changed broadcast");
            if (action == null) return;
            if (action.equals("com.jalvotec.dkwg.LOGINOUT")) {
                dataSource.clearCache();
                pageNo = 1;
                dataSource.loadData(buildRequestParams(), false,
                        BigCastListViewModel.this,
                        BigCastListViewModel.this);
            } else {
                pageNo = 1;
                dataSource.loadData(buildRequestParams(), true,
                        BigCastListViewModel.this,
                        BigCastListViewModel.this);
            }
        }
    }

}
