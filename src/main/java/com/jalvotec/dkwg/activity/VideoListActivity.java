/*
 * Shows a paged list of live replay videos for the manager id passed in the intent, fetched from a
 * server endpoint. init reads the title and id, closes the screen when the id is missing, and
 * otherwise reqInit loads page 1 behind an embedded loading dialog. Pull-to-refresh resets mPage
 * to 1 and replaces mData, while load-more advances mPage and appends to it. checkLoadmore turns
 * the load-more footer on only after a full page arrives. Tapping a row opens that item's action
 * URI through the router.
 */
package com.jalvotec.dkwg.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView2;
import com.jalvotec.notes.R;
import com.jalvotec.dkwg.entity.VideoListModel;
import com.jalvotec.dkwg.http.ResultCallback;
import com.jalvotec.dkwg.http.RequestProvider;
import com.jalvotec.dkwg.router.RouterFacade;
import com.jalvotec.dkwg.util.DateUtils;
import com.jalvotec.dkwg.util.EventTag;
import com.jalvotec.dkwg.util.LoadingDialog;
import com.jalvotec.dkwg.util.ViewFinder;
import com.jalvotec.dkwg.util.glide.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 直播回放列表，
 */

public class VideoListActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        PullToRefreshBase.OnRefreshListener, PullToRefreshListView2.OnLoadMoreListener {

    /**
     * Intent extra keys read in init; when TITLE is absent a default screen title is used.
     */
    public static final String TITLE = "title";
    public static final String ID = "managerId";
    /**
     * 每页请求数量
     */
    private static final int mCount = 20;
    private ListView mListView;
    PullToRefreshListView2 mRefreshView;
    private View mNoData ;
    private ViewGroup mContentLayout;
    private VideoAdapter mAdapter;

    /**
     * Manager id sent with every request; init finishes the activity when the intent does not
     * carry it.
     */
    private String mId = null;

    /**
     * The adapter wraps this same list, so rows added or cleared here appear after
     * notifyDataSetChanged.
     */
    final List<VideoListModel> mData = new ArrayList<>();
    /**
     * 1-based page number sent as pageNo: onRefresh sets it back to 1, loadmore raises it before
     * requesting, and a failure steps it back one without going below 1.
     */
    int mPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);
        init();
    }

    @Override
    public void initViews() {
        mRefreshView = findViewById(R.id.pull_refresh_list);
        mRefreshView.setOnRefreshListener(this);
        mRefreshView.setFocusable(false);

        // The inner ListView holds the rows and the click listener; the wrapper handles only the
        // pull gesture and the footer.
        mListView = mRefreshView.getRefreshableView();

        mListView.setOnItemClickListener(this);
        mListView.setDividerHeight(0);
        mListView.setSelector(R.color.transparent);

        mNoData = findViewById(R.id.no_data);
        mContentLayout = findViewById(R.id.content_layout);
    }

    private void init() {
        String title = getIntent().getStringExtra(TITLE);
        setAppCommonTitle(title == null ? "直播回放" : title);

        Intent intent = getIntent();
        if (intent.hasExtra(ID)) {
            mId = intent.getStringExtra(ID);
        }
        // With no id there is nothing to query; the return keeps reqInit from running on a
        // finishing activity.
        if (mId == null) {
            showCusToast("参数错误");
            finish();
            return;
        }
        reqInit();
    }

    final void showViews() {
        // An empty result hides the whole list and shows the no_data view instead.
        if(mData.size() == 0) {
            mNoData.setVisibility(View.VISIBLE);
            mRefreshView.setVisibility(View.GONE);
        } else {
            mNoData.setVisibility(View.GONE);
            mRefreshView.setVisibility(View.VISIBLE);
        }
        // The adapter is created on the first response, around mData itself; later responses only
        // need a notify.
        if(mAdapter == null) {
            mAdapter = new VideoAdapter(this , mData);
            mListView.setAdapter(mAdapter);
        }  else {
            mAdapter.notifyDataSetChanged();
        }
    }

    @EventTag
    private void reqInit() {
        // Only the first load shows this dialog, embedded in mContentLayout; refresh and load-more
        // pass no callback, so they show none.
        final LoadingDialog loadingDialog = new LoadingDialog(this, mContentLayout, VideoListActivity.this, LoadingDialog.DialogType.IMPLANT_DIALOG);
        loadingDialog.show(getString(R.string.loading));

        reqData(true, new ResultCallback<VideoListModel>() {
            @Override
            public void onFailure(int status, int code, String message, String data) {
                super.onFailure(status, code, message, data);
                // On failure the dialog closes on its default schedule; on success it closes at
                // once.
                loadingDialog.scheduleDefaultDismiss();
            }

            @Override
            public void onSuccess(List<VideoListModel> result) {
                super.onSuccess(result);
                loadingDialog.dismiss();
            }
        });
    }

    public void goVideoDetails(VideoListModel model) {
        if(model == null) return;
        String action = model.action;
        if(action != null) {

            RouterFacade.getInstance().openUri(this , action);
        } else {
            showCusToast("无法获取Action");
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VideoListModel model = ((VideoListModel) mListView.getAdapter().getItem(position));
        goVideoDetails(model);
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // Restarts from page 1 with refresh true, so the new page replaces the old rows.
        mPage = 1;
        reqData(true, null);
    }

    @Override
    public void loadmore() {
        // Example: if page 3 fails, onFailure returns mPage to 2, and the next loadmore asks for
        // page 3 again.
        mPage ++;
        reqData(false, null);
    }

    /**
     * Posts pageNo, managerId and pageSize; the caller's callback, if any, hears the result before
     * the list is updated, and refresh decides whether mData is cleared or appended to.
     */
    public void reqData(final boolean refresh , final ResultCallback<VideoListModel> callback) {
        Map<String, String> param = new HashMap<>();
        param.put("pageNo", "" + mPage);
        param.put("managerId", mId);
        param.put("pageSize" , "" + mCount);

        RequestProvider.getInstance().post(this, param, "/live/liveroomh5/getWonderfulBackItems.do", new ResultCallback<VideoListModel>(VideoListModel.class) {

            @Override
            public void onFailure(int status, int code, String message, String data) {
                super.onFailure(status, code, message, data);
                if(callback != null) {
                    callback.onFailure(status , code , message , data);
                }
                mPage = mPage - 1 >= 1 ? mPage - 1 : 1;
                refreshComplete();
                // Called on every failure, including a failed pull-to-refresh.
                mRefreshView.onLoadMoreFailed();
            }

            @Override
            public void onSuccess(List<VideoListModel> result) {
                super.onSuccess(result);
                if(callback != null) {
                    callback.onSuccess(result);
                }
                // Clearing waits for success, so a failed refresh keeps the rows already shown.
                if(refresh) {
                    mData.clear();
                }
                mData.addAll(result);
                checkLoadmore(result.size());
                refreshComplete();
                showViews();
            }
        });
    }

    /**
     * 检查是否需要加载更多
     * @param size 本次请求的数量
     */
    final void checkLoadmore(int size) {
        // A full page (20 rows or more) means more may follow, so the load-more listener is
        // attached; example: 20 rows show the load-more footer, 7 rows detach it and show the
        // no-more footer.
        if(size >= mCount){
            mRefreshView.setRefreshViewLoadMore(this);
            mRefreshView.showLoadMoreFooter();
        } else {
            mRefreshView.setRefreshViewLoadMore(null);
            mRefreshView.showNoMoreFooter();
        }
    }

    final void refreshComplete() {
        // Ends the pull or load indicator after every response, success or failure.
        mRefreshView.onRefreshComplete(500);
    }

    private static class VideoAdapter extends ArrayAdapter<VideoListModel> {

        public VideoAdapter(@NonNull Context context, @NonNull List<VideoListModel> data) {
            // Resource id 0 because getView inflates its own item layout.
            super(context, 0, data);
        }

        @NonNull
        @Override
        public View getView(int position, @Nullable View view, @NonNull ViewGroup parent) {

            // A recycled row is reused as given; the child views are looked up through
            // ViewFinder.findCachedView.
            if(view == null) {
                view = View.inflate(getContext() , R.layout.video_list_item_layout , null);
            }

            ImageView video = ViewFinder.findCachedView(view , R.id.video_thumbnail);
            TextView title = ViewFinder.findCachedView(view ,R.id.title), name = ViewFinder.findCachedView(view ,R.id.name), time = ViewFinder.findCachedView(view ,R.id.time);

            ImageView avatar = ViewFinder.findCachedView(view , R.id.avatar);
            VideoListModel model = getItem(position);
            if(model == null) return null;

            title.setText(model.title);
            name.setText(model.authorName);

            time.setText(DateUtils.formatDateTime(model.contentCreateTime));
            // The casts need the adapter's context to be an Activity, which holds here because
            // VideoListActivity builds it with itself.
            ImageLoader.with((Activity) getContext()).load(model.videoImage ,video , R.drawable.course_default_image);
            ImageLoader.with((Activity) getContext()).load(getContext(), model.authorIco , avatar , R.drawable.default_person_avatar);
            return view;
        }
    }

}
