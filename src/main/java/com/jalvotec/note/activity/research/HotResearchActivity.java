/*
 * Shows a pull-to-refresh, load-more list of research reports for the id passed in the intent,
 * under a header bound to the same view model. The view model does the loading and reports back
 * through updateList, listFail and showMessage, which drive the loading overlay and the list
 * footer. Playback broadcasts from MediaStatusReceiver, plus a check in onResume, keep the
 * adapter's playing URL in step with MediaPlayerManager. Tapping a row opens the details page; the
 * adapter's play action opens it with auto-play after an overlay permission check.
 */
package com.jalvotec.note.activity.research;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.net.Uri;
import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.jalvotec.note.R;
import com.jalvotec.note.activity.BaseActivity;
import com.jalvotec.note.b.ReadResearchAdapter;
import com.jalvotec.note.e.ActHotResearchLayoutBinding;
import com.jalvotec.note.e.HotResearchHeaderBinding2;
import com.jalvotec.note.entity.ResearchModel;
import com.jalvotec.note.service.media.MediaPlayerManager;
import com.jalvotec.note.service.media.MediaStatusReceiver;
import com.jalvotec.note.util.LoadingDialog;
import com.jalvotec.note.util.MainThread;
import com.jalvotec.note.util.RomUtils;
import com.jalvotec.note.util.ScreenUtils;

import java.util.List;

public class HotResearchActivity extends BaseActivity implements AdapterView.OnItemClickListener, HotResearchInterface, ReadResearchAdapter.OnResearchActionListener, MediaStatusReceiver.StatusListener {


    /**
     * Intent extra keys: ID is required and TITLE is optional.
     */
    public static final String ID = "id";
    public static final String TITLE = "title";
    private ActHotResearchLayoutBinding mActHotResearchLayoutBinding;
    private ListView mListView;
    private ReadResearchAdapter mReadResearchAdapter;
    //ViewModel
    private HotResearchViewModel mHotResearchViewModel;
    private LoadingDialog mLoadingUtils;
    private String mId;
    private MediaStatusReceiver mMediaStatusReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActHotResearchLayoutBinding = DataBindingUtil.setContentView(this, R.layout.act_hot_research_layout);
        setUpView();
        // The receiver is registered after setUpView even when setUpView finished the activity
        // early, and it is unregistered in onDestroy.
        mMediaStatusReceiver = new MediaStatusReceiver(this);
        registerReceiver(mMediaStatusReceiver, MediaStatusReceiver.createIntentFilter());
    }


    private void setUpView() {
        Intent intent = getIntent();
        if (intent.hasExtra(TITLE)) {
            setAppCommonTitle(intent.getStringExtra(TITLE));
        } else {
            setAppCommonTitle("热门研报");
        }
        // Without an id, the page shows an error toast and finishes; the early return leaves the
        // view model, adapter and loading dialog unset, so the methods that test them for null do
        // nothing.
        if (!intent.hasExtra(ID)) {
            showCusToast("参数错误");
            finish();
            return;
        }
        mId = intent.getStringExtra(ID);
        ResearchSource researchSource = new ResearchSource(getApplicationContext());
        mHotResearchViewModel = new HotResearchViewModel(this,researchSource,mId);
        // The view model serves as both the load-more listener and the refresh listener.
        mActHotResearchLayoutBinding.refreshListView.setRefreshViewLoadMore(mHotResearchViewModel);
        mActHotResearchLayoutBinding.refreshListView.setOnRefreshListener(mHotResearchViewModel);

        mListView = ((ListView) mActHotResearchLayoutBinding.refreshListView.getListView());
        mListView.setHeaderDividersEnabled(false);
        // Blocking descendant focus keeps child views from taking focus, so row taps reach
        // onItemClick.
        mListView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // An empty drawable is used as the selector, so rows show no press highlight.
        mListView.setSelector(new BitmapDrawable());
        mListView.setDividerHeight(0);
        mListView.setVerticalScrollBarEnabled(false);
        HotResearchHeaderBinding2 headerBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.hot_research_header_layout, null, false);
        headerBinding.setViewModel(mHotResearchViewModel);
        View headerView = headerBinding.getRoot();
        int screenWidth = ScreenUtils.getScreenWidth(getApplicationContext());
        // The header background height is 0.315 of the screen width; a 1080 px wide screen gives
        // 340 px.
        RelativeLayout.LayoutParams headerLayoutParams = new RelativeLayout.LayoutParams(screenWidth, (int) (screenWidth * 0.315f));
        headerView.findViewById(R.id.top_lyt_bg).setLayoutParams(headerLayoutParams);
        mListView.addHeaderView(headerView);
        mReadResearchAdapter = new ReadResearchAdapter(this);
        mReadResearchAdapter.setOnResearchActionListener(this);
        mListView.setAdapter(mReadResearchAdapter);
        mListView.setOnItemClickListener(this);
        // The first request starts before the loading dialog is created, so updateList and
        // listFail check the dialog for null.
        mHotResearchViewModel.request();
        mLoadingUtils = new LoadingDialog(getApplicationContext(), mActHotResearchLayoutBinding.loadingContainer, this, LoadingDialog.LoadingStyle.IMPLANT_DIALOG);
        mLoadingUtils.show("正在加载中");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mReadResearchAdapter != null) {
            final int headerViewsCount = mListView.getHeaderViewsCount();
            // List positions count the header, so they are shifted by the header count; with one
            // header, position 0 is the header (-1, ignored) and position 3 maps to item 2.
            int adapterPosition = position - headerViewsCount;
            if (0 <= adapterPosition && adapterPosition <= mReadResearchAdapter.getCount() - 1) {
                ResearchModel item = (ResearchModel) mReadResearchAdapter.getItem(adapterPosition);
                Intent intent = new Intent(HotResearchActivity.this, ResearchDetailsActivity.class);
                // The numeric id is sent as a string under "id".
                intent.putExtra("id", "" + item.id);
                startActivity(intent);
            }
        }
    }

    @Override
    public void showMessage(final String message) {
        showCusToast(message);
    }

    @Override
    public void updateList(List<ResearchModel> list, boolean clear, String currentInsert) {
        if (mLoadingUtils != null) {
            mLoadingUtils.dismiss();
        }
        // A null list only dismisses the loading overlay and leaves the refresh and footer state
        // as they are.
        if (list != null) {
            mActHotResearchLayoutBinding.refreshListView.finishRefresh(300);
            if (mReadResearchAdapter != null) {
                mReadResearchAdapter.updateData(list, clear, currentInsert);
                if (mReadResearchAdapter.getCount() == 0) {
                    mActHotResearchLayoutBinding.refreshListView.showFooterText("暂无数据");
                } else {
                     // A page of 10 or more rows turns load-more back on, which a full refresh
                     // needs after an earlier short page switched it off; a page of 7 switches it
                     // off and shows the no-more-data footer.
                     if (list.size()>=10){
                         mActHotResearchLayoutBinding.refreshListView.setRefreshViewLoadMore(mHotResearchViewModel);
                         mActHotResearchLayoutBinding.refreshListView.finishLoadMoreSuccess();
                     }else{
                         mActHotResearchLayoutBinding.refreshListView.setRefreshViewLoadMore(null);
                         mActHotResearchLayoutBinding.refreshListView.showFooterText(getString(R.string.no_data_more));
                     }
                }
            }
        }


    }

    @Override
    public void listFail() {
        mActHotResearchLayoutBinding.refreshListView.finishRefresh(300);
        // With no rows yet, the failure replaces the page with a tap-to-retry error; otherwise
        // only the load-more attempt is marked as failed.
        if (mReadResearchAdapter.getCount() == 0) {
            if (mLoadingUtils != null) {
                mLoadingUtils.showError("加载失败,点击重试");
            }
        } else {
            mActHotResearchLayoutBinding.refreshListView.finishLoadMoreFail();
        }
    }

    /**
     * Shows the loading overlay again and repeats the view-model request; does nothing if setup
     * stopped before creating the view model.
     */
    @MainThread
    public void request() {
        if (mHotResearchViewModel != null) {
            mLoadingUtils.show("正在加载中");
            mHotResearchViewModel.request();
        }
    }

    @Override
    public void receiveStop() {
        // Stop, pause and complete all clear the highlighted URL; only receivePlaying sets it,
        // from the player's current URL.
        if (mReadResearchAdapter != null) {
            mReadResearchAdapter.setPlayingUrl(null);
        }
    }

    @Override
    public void receivePlaying() {
        if (mReadResearchAdapter != null) {
            mReadResearchAdapter.setPlayingUrl(MediaPlayerManager.getInstance().getCurrentUrl());
        }
    }

    @Override
    public void receivePause() {
        if (mReadResearchAdapter != null) {
            mReadResearchAdapter.setPlayingUrl(null);
        }
    }

    @Override
    public void receiveComplete() {
        if (mReadResearchAdapter != null) {
            mReadResearchAdapter.setPlayingUrl(null);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mMediaStatusReceiver != null) {
            unregisterReceiver(mMediaStatusReceiver);
        }
    }


    @Override
    public void goToDetails(String id) {
        // Details open with auto-play only after the overlay check passes; if the permission
        // dialog shows, nothing opens and the user has to tap again after granting the permission.
        if (mReadResearchAdapter != null && checkFloatWindowPermission(this)) {
            Intent intent = new Intent(HotResearchActivity.this, ResearchDetailsActivity.class);
            intent.putExtra("id", id);
            intent.putExtra("auto_play", true);
            startActivity(intent);
        }
    }

    private boolean checkFloatWindowPermission(final Activity activity) {
        // Only devices that RomUtils flags as overlay-restricted need the permission; on other
        // devices, or when it is already granted, this returns true.
        if (RomUtils.isOverlayRestricted()) {
            if (!Settings.canDrawOverlays(activity)) {
                // The dialog cannot be dismissed by the back key or an outside touch, and its
                // button opens the overlay permission settings for this package.
                new MaterialDialog.Builder(activity)
                        .content("您还没有开启悬浮窗权限")
                        .cancelable(false)
                        .positiveText("开启")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                Intent settingsIntent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                        Uri.parse("package:" + activity.getPackageName()));
                                activity.startActivity(settingsIntent);
                            }
                        })
                        .show();
                return false;
            }
            return true;
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mReadResearchAdapter != null) {
            String currentUrl = MediaPlayerManager.getInstance().getCurrentUrl();
            String playingUrl = mReadResearchAdapter.getPlayingUrl();
            // Resyncs the highlight only when the player has a URL that differs from the
            // adapter's: if the adapter shows A and the player is now playing B, B is highlighted;
            // if B is not playing, the highlight is cleared. A null current URL leaves the
            // highlight unchanged.
            if (currentUrl != null && !currentUrl.equals(playingUrl)) {
                if (MediaPlayerManager.getInstance().isPlaying()) {
                    mReadResearchAdapter.setPlayingUrl(currentUrl);
                } else {
                    mReadResearchAdapter.setPlayingUrl(null);
                }
            }
        }
    }


}
