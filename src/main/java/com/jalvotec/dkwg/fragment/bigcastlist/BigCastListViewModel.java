/*
 * Drives the list screen. It asks BigCastListDataSource for pages and recommendations and receives
 * the replies as BigCastListView2 and its RecommendCallback. It keeps the shown rows in bigcasts
 * and the banner pages in recommendGroups, and it tells the fragment to stop refreshing, switch
 * footers, show the header and select dots. pageNo is shared by paging, refreshes and the login
 * receiver, and every request reads it through buildParams. The login receiver registered in the
 * constructor is undone by release.
 */
package com.jalvotec.dkwg.fragment.bigcastlist;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableList;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.account.UserManager;
import com.jalvotec.dkwg.activity.BigcastDetailsActivity;
import com.jalvotec.dkwg.activity.user.LoginActivity;
import com.jalvotec.dkwg.entity.Bigcast;
import com.jalvotec.dkwg.entity.Recommend;
import com.jalvotec.dkwg.http.RequestProvider;
import com.jalvotec.dkwg.util.AppLog;
import com.jalvotec.dkwg.util.LoadingDialog;
import com.jalvotec.dkwg.util.ScreenUtil;
import com.jalvotec.dkwg.util.ToastUtil;
import com.app.view.ConfirmDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BigCastListViewModel extends BaseObservable implements ViewPager.OnPageChangeListener, BigCastListView2, BigCastListView2.RecommendCallback {

    /**
     * Rows requested per page; a server page shorter than this ends paging.
     */
    private static final int PAGE_SIZE = 20;

    private BigCastListDataSource dataSource;


    // 推荐轮播的页面指示点。
    public ObservableList<View> dotViews = new ObservableArrayList<>();


    // 推荐信息按页分组，用来构建多页面的轮播界面。
    public List<List<Recommend<Bigcast>>> recommendGroups = new ArrayList<>();

    private BigCastListFragment fragment;
    /**
     * The rows currently shown; forced reloads replace them and later pages append to them.
     */
    private List<Bigcast> bigcasts;

    public BigCastListViewModel(BigCastListFragment fragment, BigCastListDataSource ds) {
        this.fragment = fragment;
        this.dataSource = ds;

        bigcasts = new ArrayList<>();

        // Registered on the fragment's activity right away, so the fragment must be attached when
        // this is constructed; release undoes it.
        loginReceiver = new LoginStatusChanged();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.jalvotec.dkwg.LOGINOUT");
        filter.addAction("wechat_login_success_broadcastreciver");
        filter.addAction("com.jalvotec.dkwg.LOGINSUCCESS");
        fragment.getActivity().registerReceiver(loginReceiver, filter);

    }
    @Bindable
    public List<List<Recommend<Bigcast>>> getRecommendGroups() {
        return recommendGroups;
    }

    @Bindable
    public List<Bigcast> getBigcasts() {
        return bigcasts;
    }
    @Override
    public void onLoadComplete() {

    }
    /**
     * Starts at 1; refreshes and login changes reset it to 1, and each load-more raises it by one.
     */
    private volatile int pageNo = 1;

    private class LoginStatusChanged extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            AppLog.debug("BigCastListViewModel", "login status changed broadcast");
            if (action != null) {
                // Any other non-null action from the filter counts as a login.
                if (action.equals("com.jalvotec.dkwg.LOGINOUT")) {
                    // 退出登录：清理本地缓存后重新加载。
                    dataSource.clearCache();
                    pageNo = 1;
                    dataSource.fetchData(buildParams(), true, BigCastListViewModel.this,  BigCastListViewModel.this);
                } else {
                    // 登录成功：强制从服务器重新加载列表。
                    pageNo = 1;
                    dataSource.fetchData(buildParams(), true, BigCastListViewModel.this,  BigCastListViewModel.this);
                }
            }
        }
    }
    private LoginStatusChanged loginReceiver = null;

    public void release() {
        // Called from the fragment's onDetach.
        if (fragment.getActivity() != null) {
            fragment.getActivity().unregisterReceiver(loginReceiver);
        }
    }

    public void loadData() {
        // This load is not forced: cached rows are shown first and the list request may be held
        // back by the backoff, while the recommendations are always requested.
        dataSource.fetchData(buildParams(), false, this,  this);
    }

    /**
     * append moves to the next page, which may be skipped by the data source's backoff; otherwise
     * it restarts at page 1 with a forced reload whose reply replaces the rows.
     */
    public void requestPage(boolean append) {
        if (append) {
            pageNo += 1;
        } else {
            pageNo = 1;
        }
        // The request is forced exactly when not appending, so a refresh clears the shown-id list
        // and a load-more does not.
        dataSource.requestBigcastList(!append, buildParams(), this);
    }

    private Map<String, String> buildParams() {
        Map<String, String> params = new HashMap<>();
        // For example, after two load-mores the map holds page_size=20 and page_no=3.
        params.put("page_size", PAGE_SIZE + "");
        params.put("page_no", pageNo + "");
        return params;
    }


    /**
     * headerCount is subtracted because ListView positions include the banner header; with no
     * header, position equals the index into bigcasts.
     */
    public void openBigcastDetail(int position, int headerCount) {
        if (fragment == null || fragment.isDetached()) return;
        Bigcast bigcast = bigcasts.get(position - headerCount);
        Intent intent = new Intent(fragment.getActivity(), BigcastDetailsActivity.class);
        intent.putExtra("id", bigcast.userid);
        intent.putExtra("name", bigcast.userName);
        fragment.startActivity(intent);
    }

    @Override
    public void showBigcasts(boolean append, List<Bigcast> bigcasts) {
        // An empty list leaves the rows as they are but still stops the refresh and updates the
        // footer.
        if (!bigcasts.isEmpty()) {
            appendBigcasts(bigcasts, append);
        }

        if (fragment != null) {
            fragment.stopRefresh();
            // The server's page size, not the filtered rows, tells whether a full page came back.
            fragment.setLoadMoreMode(dataSource.lastPageSize < PAGE_SIZE);
        }
    }

    /**
     * clear is true for forced reloads and for cached rows, so those replace the list while later
     * pages append to it.
     */
    private void appendBigcasts(List<Bigcast> bigcasts, boolean clear) {
        if (clear) {
            this.bigcasts.clear();
        }

        this.bigcasts.addAll(bigcasts);
        notifyPropertyChanged(37);
    }

    @Override
    public void showError(String desc) {
        if (fragment != null) {
            fragment.stopRefresh();
        }
    }

    @Override
    public void showRecommends(List<List<Recommend<Bigcast>>> recommendGroups) {
        // Non-empty groups replace the banner data and rebuild one dot per group; the header is
        // shown exactly when groups exist.
        if (!recommendGroups.isEmpty()) {
            this.recommendGroups = recommendGroups;
            notifyPropertyChanged(36);
            buildDotViews(recommendGroups.size());
        }

        if (fragment != null) {
            fragment.setHeaderVisible(!recommendGroups.isEmpty());
        }
    }

    private void buildDotViews(int count) {
        // Skipped when the fragment is detached or has no activity, because the dots need its
        // context.
        if (fragment.isDetached() || fragment.getActivity() == null) return;
        Context ctx = fragment.getContext();
        List<View> dotViews = new ArrayList<>();
        // Dots are 6 dp wide with 4 dp on each side; at 3 px per dp that is 18 px with 12 px
        // margins.
        int length = ScreenUtil.dp2px(ctx, 6.0F);
        int margin = ScreenUtil.dp2px(ctx, 4.0F);
        for (int i = 0; i < count; i ++) {
            TextView dotView = fragment.createDotView(length, margin);
            dotViews.add(dotView);
        }

        // The observable list is cleared and refilled so the views bound to it receive the new
        // dots.
        this.dotViews.clear();
        this.dotViews.addAll(dotViews);
        if (fragment != null) {
            // count is at least one here, because showRecommends calls this only for non-empty
            // groups.
            fragment.selectDot(dotViews.get(0));
        }
    }


    public void onFollowClick(View v) {
        if (fragment.getActivity() == null || fragment.isDetached()) return;
        Activity activity = fragment.getActivity();
        // Expects the clicked view's tag to hold the row's BigCastItemViewModel.
        BigCastItemViewModel vm = (BigCastItemViewModel) v.getTag();
        // The checks run in order: login first, then a missing or own user id, then follow or
        // unfollow.
        if (!UserManager.getInstance().isLogin(activity.getApplicationContext())) {
            // 这里直接到登录页面
            activity.startActivity(new Intent(activity, LoginActivity.class));
        } else if (vm.userId == null || vm.userId.equals(UserManager.getInstance().getUserValue(activity.getApplicationContext(), "userid"))) {
            // 不能关注自己
            ToastUtil.showShortToast(activity.getApplicationContext(), "不能关注自己");
        } else {
            confirmUnfollow(vm, activity);
        }
    }

    private void confirmUnfollow(BigCastItemViewModel vm, Activity activity) {
        // Unfollowing an already followed user asks for confirmation first, and the dialog's
        // confirm button calls sendFollowRequest; rows not yet followed go straight to the
        // request.
        if (vm.followed.get()) {
            ConfirmDialog.ConfirmDialogBuilder builder = new ConfirmDialog.ConfirmDialogBuilder(activity);
            builder.setMessage(fragment.getString(R.string.unfollow_tips));
            builder.setConfirmListener(new BigCastFollowDialogListener(this, activity, vm));
            builder.create().show();
        } else {
            sendFollowRequest(activity, vm);
        }
    }
    void sendFollowRequest(Activity activity, BigCastItemViewModel vm) {
        // The loading dialog is handed to FollowCallback together with the row and the activity.
        LoadingDialog dialog = new LoadingDialog(activity, null, this, LoadingDialog.DialogType.POP_DIALOG);
        dialog.show("");

        Map<String, String> params = new HashMap<>();
        params.put("userid", vm.userId);
        String url;
        // followed chooses the endpoint: true sends the cancel request and false sends the follow
        // request.
        if (vm.followed.get()) {
            // 已关注
            url = "/api/bigname/cancelNotice.do";
        } else {
            // 未关注
            url = "/api/bigname/notice.do";
        }
        RequestProvider.getInstance().post(activity, params, url, new FollowCallback(this, dialog, vm, activity));
    }
    /**
     * Parses num as an int and returns it plus or minus one: "12" gives "13" or "11", and a
     * non-integer such as "abc" comes back unchanged.
     */
    String stepNumber(String num, boolean add) {
        try {
            int i = Integer.parseInt(num);
            if (add) {
                num = (i + 1) + "";
            } else {
                num = (i - 1) + "";
            }
        } catch (Exception e) {
            // 不是数字时原样返回
        }

        return num;
    }

    /**
     * Only page selection is used here; the other two page callbacks do nothing.
     */
    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }
    @Override
    public void onPageScrollStateChanged(int arg0) {

    }
    @Override
    public void onPageSelected(int index) {
        int qSize = dotViews.size();
        // Maps the pager position onto the dot count: with 3 dots, page 4 selects dot 1.
        index = index % dotViews.size();
        // 设置选中的indicator
        if (index < qSize && fragment != null) {
            fragment.selectDot(dotViews.get(index));
        }
    }

    /**
     * page picks the banner group and position picks the item inside it, matching the groups of
     * three built by the data source.
     */
    public void openRecommendDetail(int page, int position) {
        Recommend<Bigcast> recommend = recommendGroups.get(page).get(position);
        Intent intent = new Intent(fragment.getActivity(), BigcastDetailsActivity.class);
        intent.putExtra("id", recommend.contents.userid);
        intent.putExtra("name", recommend.contents.userName);
        fragment.getActivity().startActivity(intent);
    }
}
