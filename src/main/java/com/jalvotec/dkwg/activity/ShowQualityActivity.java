/*
 * Shows a paged list of qualification records fetched from the server. reqData sends page_size and
 * page_no. On success it clears the list when the page is 1, appends the results, and turns
 * load-more on or off depending on whether a full page came back. Load-more raises the page number
 * and requests the next page without a dialog. A failure steps the page number back so a later
 * load-more asks for the failed page again.
 */
package com.jalvotec.dkwg.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView2;
import com.jalvotec.notes.R;
import com.jalvotec.dkwg.entity.Quality;
import com.jalvotec.dkwg.http.RequestCallback;
import com.jalvotec.dkwg.http.RequestProvider;
import com.jalvotec.dkwg.util.DateUtils;
import com.jalvotec.dkwg.util.EventTag;
import com.jalvotec.dkwg.util.LoadingDialog;
import com.jalvotec.dkwg.util.ViewFinder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 资质
 */

public class ShowQualityActivity extends BaseActivity implements PullToRefreshListView2.OnLoadMoreListener, View.OnClickListener {
    /**
     * Page size sent as page_size, and also the threshold in checkLoadmore for deciding whether
     * more pages may exist.
     */
    private static final int mCount = 20;
    /**
     * 1-based page number. Raised before each load-more request and rolled back when a request
     * fails.
     */
    int mPager = 1;
    PullToRefreshListView2 mRefreshView;
    View mNodata;
    /**
     * The same list object is given to the adapter, so appending to it and calling
     * notifyDataSetChanged shows the new rows.
     */
    List<Quality> mData = new ArrayList<>();
    private ListView mListView;

    @Override
    protected void onCreate(Bundle save) {
        super.onCreate(save);
        setContentView(R.layout.activity_show_quality);
        setAppCommonTitle("投资顾问资质公示");
        reqData(true);
    }

    @Override
    public void initViews() {
        mContentLayout = findViewById(R.id.content_layout);
        mRefreshView = findViewById(R.id.pull_refresh_list);
        // Pull-to-refresh is turned off; only the load-more footer drives paging.
        mRefreshView.setMode(PullToRefreshBase.Mode.DISABLED);
        mRefreshView.setRefreshViewLoadMore(this);
        mListView = mRefreshView.getRefreshableView();
        mListView.setDividerHeight(0);
        mListView.setDivider(null);
        mListView.setSelector(R.color.transparent);
        mNodata = findViewById(R.id.nodata);
    }


    @EventTag
    private void reqData(boolean dialog) {
        LoadingDialog loadingDialog = null;
        // Only the first load passes true. Load-more passes false, which leaves finalLoadingDialog
        // null, so both callbacks skip the dialog.
        if (dialog) {
            loadingDialog = new LoadingDialog(this, mContentLayout, this
                    , LoadingDialog.DialogType.IMPLANT_DIALOG);
            loadingDialog.setArgs(true);
            loadingDialog.show(getString(R.string.loading));
        }
        final LoadingDialog finalLoadingDialog = loadingDialog;
        HashMap<String, String> params = new HashMap<>();
        // The first load sends page_size=20 and page_no=1; the first load-more sends page_no=2.
        params.put("page_size", mCount + "");
        params.put("page_no", mPager + "");
        RequestProvider.getInstance().put(this,
                params, "/api/bigname/qualificationsList.do",
                new RequestCallback<Quality>(Quality.class) {


                    @Override
                    public void onSuccess(List<Quality> response) {
                        super.onSuccess(response);
                        if (finalLoadingDialog != null) {
                            finalLoadingDialog.dismiss();
                        }
                        // Hidden at once; showViews then shows it again if mData is still empty.
                        mNodata.setVisibility(View.GONE);
                        // 关闭刷新状态
                        mRefreshView.onRefreshComplete();
                        // 如果请求的是第一页则清空原先数据
                        if (mPager == 1) {
                            mData.clear();
                        }
                        // Called with the number of items returned; load-more stays enabled only
                        // while a full page comes back.
                        checkLoadmore(response.size());
                        mData.addAll(response);
                        // 显示数据
                        showViews();

                    }

                    @Override
                    public void onFailure(int status, int code, String message, String data) {
                        super.onFailure(status, code, message, data);
                        // 关闭刷新状态

                        mRefreshView.onRefreshComplete();
                        // Steps back one page but never below 1. A failed page 3 leaves 2, so the
                        // next loadmore asks for 3 again; a failed page 2 or 1 leaves 1.
                        mPager = mPager - 1 > 1 ? mPager - 1 : 1;
                        // 提示错误信息
                        if (finalLoadingDialog != null) {

                            finalLoadingDialog.scheduleDefaultDismissWithText(message);
                        }
                    }

                });
    }

    @Override
    public void loadmore() {
        mPager++;
        reqData(false);
    }

    final void showViews() {
        // The adapter is created once. Later calls only notify it, because it already wraps mData.
        if (mAdapter == null) {
            mAdapter = new QualityAdapter(ShowQualityActivity.this, mData);
            mListView.setAdapter(mAdapter);

        } else {
            mAdapter.notifyDataSetChanged();
        }
        if (mData.size() > 0) {
            mNodata.setVisibility(View.GONE);
        } else {
            mNodata.setVisibility(View.VISIBLE);
        }
    }

    private QualityAdapter mAdapter;
    private ViewGroup mContentLayout;

    @Override
    public void onClick(View v) {

    }

    final void checkLoadmore(int count) {
        // For example, 20 returned items keeps the listener. 13 items removes it and shows the
        // no-more footer, so loadmore is not triggered again until a later full page puts the
        // listener back.
        if (count < mCount) {
            mRefreshView.setRefreshViewLoadMore(null);
            mRefreshView.showNoMoreFooter();
            mRefreshView.hideFooter();
        } else {
            mRefreshView.setRefreshViewLoadMore(this);
        }

    }

    /**
     * Resource id 0 is passed to ArrayAdapter because getView below inflates item_show_quality
     * itself.
     */
    private static class QualityAdapter extends ArrayAdapter<Quality> {


        private Context mContext;
        private List<Quality> mList;

        public QualityAdapter(Context mContext, List<Quality> mList) {
            this(mContext, 0, mList);
        }

        private QualityAdapter(Context context, int resource, List<Quality> objects) {
            super(context, resource, objects);
            this.mContext = context;
            this.mList = objects;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row view is reused, and only its texts are rewritten.
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.item_show_quality, null);
            }

            Quality item = mList.get(position);

            // Looks up the row's views through ViewFinder.findCachedView, so the same calls work
            // for new and reused row views.
            TextView nameView = (TextView) ViewFinder.findCachedView(convertView, R.id.name);
            TextView descriptionView = (TextView) ViewFinder.findCachedView(convertView, R.id.description);
            TextView certView = (TextView) ViewFinder.findCachedView(convertView, R.id.cert);
            TextView companyView = (TextView) ViewFinder.findCachedView(convertView, R.id.company);
            TextView timeView = (TextView) ViewFinder.findCachedView(convertView, R.id.time);

            nameView.setText(item.dkName);
            descriptionView.setText(item.business);
            certView.setText(item.certCode);
            companyView.setText(item.company);
            timeView.setText(DateUtils.formatMillis(item.effectiveDate, "证书取得日期：yyyy-MM-dd"));

            return convertView;
        }
    }
}
