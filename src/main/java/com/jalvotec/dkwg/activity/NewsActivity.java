/*
 * Shows the details of one item chosen by intent extras. A CONTENT_TYPE of 0 sends type, id and
 * code to the inform-detail endpoint and fills fixed text views from the returned News. Any other
 * value sends only code to the important-notices endpoint and builds one inflated row per
 * NoticeImportants. Both requests show a LoadingDialog placed over part of the screen; it is
 * dismissed on success, and on failure it is given the server message. Both endpoints are called
 * with the PUT method.
 */
package com.jalvotec.dkwg.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.entity.News;
import com.jalvotec.dkwg.entity.NoticeImportants;
import com.jalvotec.dkwg.http.RequestProvider;
import com.jalvotec.dkwg.http.ResultCallback;
import com.jalvotec.dkwg.util.EventTag;
import com.jalvotec.dkwg.util.LoadingDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewsActivity extends BaseActivity {
    private ViewGroup mContainer;
    private LinearLayout mContentLayout;

    /**
     * Intent extra keys; TYPE, ID and CODE are also used as the request parameter names.
     */
    public static final String TITLE = "title";
    public static final String TYPE = "type";
    public static final String ID = "id";
    public static final String CODE = "code";
    public static final String CONTENT_TYPE = "content_type";

    private TextView mTitle;
    private TextView mSource;
    private TextView mContent;
    private TextView mStatement;

    LoadingDialog utils;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
        setAppCommonTitle(getIntent().getStringExtra(TITLE));
        reqData();
    }

    @Override
    public void initViews() {
        mTitle = findViewById(R.id.title);
        mSource = findViewById(R.id.source);
        mContent = findViewById(R.id.content);
        mStatement = findViewById(R.id.statement);
        mContentLayout = findViewById(R.id.content_layout);
        mContainer = findViewById(R.id.container);
    }

    @EventTag
    private void reqData() {
        // A missing CONTENT_TYPE extra reads as 0 and selects the news request; any other value
        // selects the notices request.
        int contentType = getIntent().getIntExtra(CONTENT_TYPE, 0);
        if (contentType == 0) {
            reqNews();
        } else {
            reqImportant();
        }
    }

    private void reqNews() {
        // A missing extra is put into the map as a null value, which HashMap accepts.
        Map<String, String> params = new HashMap<>();
        params.put(TYPE, getIntent().getStringExtra(TYPE));
        params.put(ID, getIntent().getStringExtra(ID));
        params.put(CODE, getIntent().getStringExtra(CODE));
        // The dialog is placed over mContainer, so initViews must have assigned it before reqData
        // runs.
        utils = new LoadingDialog(this, mContainer , this , LoadingDialog.DialogType.IMPLANT_DIALOG);
        utils.show("加载中");
        RequestProvider.getInstance().put(this, params, "/front/inform/getinformdetail.do", new ResultCallback<News>(News.class) {
                    @Override
                    public void onSuccess(News bean) {
                        super.onSuccess(bean);
                        utils.dismiss();
                        showDetails(bean);
                    }

                    @Override
                    public void onFailure(int status, int code, String message, String data) {
                        super.onFailure(status, code, message, data);
                        utils.scheduleDefaultDismissWithText(message);
                    }
                });
    }

    /**
     * The title is always shown. When content is null, a centered placeholder takes its place and
     * the source and statement lines are left as they were.
     */
    final void showDetails(News bean) {
        mTitle.setText(bean.title);
        if (bean.content == null) {
            mContent.setText("暂无相关内容");
            mContent.setGravity(Gravity.CENTER);
        } else {
            // TYPE is compared ignoring case, and a null TYPE counts as not "report". Null parts
            // become empty strings but both separators stay: abbrChiName "A", author null and date
            // "D" give "A    D".
            if ("report".equalsIgnoreCase(getIntent().getStringExtra(TYPE))) {
                mSource.setText((bean.abbrChiName == null ? "" : bean.abbrChiName) + "  " + (bean.author == null ? "" : bean.author) + "  " + (bean.date == null ? "" : bean.date));
            } else {
                mSource.setText((bean.media == null ? "" : bean.media) + "  " + (bean.date == null ? "" : bean.date));
            }
            mContent.setText(bean.content);
            mStatement.setText(bean.remark);
        }
    }


    private void reqImportant() {
        Map<String, String> params = new HashMap<>();
        params.put(CODE, getIntent().getStringExtra(CODE));
        // Here the dialog is placed over mContentLayout, the same layout that the rows are added
        // to later.
        utils = new LoadingDialog(this, mContentLayout , this , LoadingDialog.DialogType.IMPLANT_DIALOG);
        utils.show("加载中");
        RequestProvider.getInstance().put(this, params, "/front/inform/getImportant.do", new ResultCallback<NoticeImportants>(NoticeImportants.class) {
                    @Override
                    public void onSuccess(List<NoticeImportants> bean) {
                        super.onSuccess(bean);
                        utils.dismiss();
                        showImportantsViews(bean);
                    }

                    @Override
                    public void onFailure(int status, int code, String message, String data) {
                        super.onFailure(status, code, message, data);
                        utils.scheduleDefaultDismissWithText(message);
                    }
                });
    }

    /**
     * Rebuilds mContentLayout from scratch, with one row per notice in list order; an empty list
     * leaves it empty. The row layout must keep line and porint inside a FrameLayout, because
     * their layout params are cast to FrameLayout.LayoutParams.
     */
    final void showImportantsViews(List<NoticeImportants> list) {
        mContentLayout.removeAllViews();
        mContainer.setBackgroundColor(Color.parseColor("#eeeeee"));
        for (int i = 0; i < list.size(); i++) {
            NoticeImportants bean = list.get(i);
            View view = View.inflate(this, R.layout.item_notice_importants, null);
            TextView date = view.findViewById(R.id.date);
            TextView name = view.findViewById(R.id.name);
            TextView content = view.findViewById(R.id.content);
            View line = view.findViewById(R.id.line);
            View porint = view.findViewById(R.id.porint);
            View divider = view.findViewById(R.id.divider);
            date.setText(bean.date);
            name.setText(bean.typeDesc);
            content.setText(bean.content);
            // In the first row, line gets porint's top margin, so it begins level with porint
            // instead of at the row's top.
            if (i == 0) {
                FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) porint.getLayoutParams();
                FrameLayout.LayoutParams layoutParams =(FrameLayout.LayoutParams) line.getLayoutParams();
                layoutParams.topMargin = layoutParams1.topMargin;
                line.setLayoutParams(layoutParams);
            }
            // The last row hides its divider. With a single notice, that row gets both the
            // first-row change and the last-row change.
            if (i==list.size()-1) {
                divider.setVisibility(View.GONE);
            }
            ViewGroup.LayoutParams params=new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            mContentLayout.addView(view,params);
        }
    }
}
