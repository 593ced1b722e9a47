/*
 * Shows a paged list of courses or course series for a keyword and type code passed in the
 * starting intent. onCreate checks the type, sets the title and calls reqData, which loads the
 * first page behind a loading view; the first-page callback forwards to the shared
 * mRequestCallback, which fills mData and then calls checkLoadmore and showViews. While pages come
 * back with at least ten entries the footer keeps this activity as its load-more listener, and
 * loadmore raises mPager and requests the next page through reqMoreData. Tapping an item opens
 * course details or routes a series through its action string.
 */
package com.jalvotec.dkwg.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView2;
import com.jalvotec.notes.R;
import com.jalvotec.dkwg.adapter.CourseListAdapter;
import com.jalvotec.dkwg.entity.CourseSeries;
import com.jalvotec.dkwg.entity.search.Course;
import com.jalvotec.dkwg.fragment.SearchResultFragment;
import com.jalvotec.dkwg.http.RequestCallback;
import com.jalvotec.dkwg.http.RequestProvider;
import com.jalvotec.dkwg.router.RouterFacade;
import com.jalvotec.dkwg.util.EventTag;
import com.jalvotec.dkwg.util.LoadingDialog;
import com.jalvotec.dkwg.util.ViewFinder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;

public class CourseMoreActivity extends BaseActivity implements AdapterView.OnItemClickListener, PullToRefreshListView2.OnLoadMoreListener {
    public static final String KEY = "key";
    public static final String TYPE = "type";
    /**
     * Type codes read from the "type" extra: 0 and 1 send keyword searches to the search path, and
     * the page callback parses 2 and 3 as course and series lists through JsonListParser.
     */
    public static final int TYPE_SEARCH_COURSE = 0;
    public static final int TYPE_SEARCH_SERIES = 1;
    public static final int TYPE_USER_COURSE = 2;
    public static final int TYPE_USER_SERIES = 3;
    /**
     * Sent as pageSize; checkLoadmore compares each page's length with the same value 10, so a
     * full page is taken to mean more may follow.
     */
    private static final int mCount = 10;
    private CourseMoreActivity.CorseMoreAdapter mAdapter;
    private LinearLayout mContentLayout;
    private String mKey;
    private ListView mListView;
    PullToRefreshListView2 mRefreshView;
    int mType;
    /**
     * This is the page number sent to the server. It starts at 1 and only loadmore increases it; a
     * failed later page steps it back.
     */
    int mPager = 1;
    /**
     * Single ordered list of Course and CourseSeries items that the adapter reads directly; the
     * page callback clears it when page 1 arrives and appends every later page.
     */
    List<Object> mData = new ArrayList();
    /**
     * One callback instance serves every page, and the first-page callback forwards into it, so
     * both paths share the same parsing and paging rules.
     */
    final RequestCallback<JSONArray> mRequestCallback = new CourseMorePageCallback(this, JSONArray.class);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_course_more);
        this.mKey = this.getIntent().getStringExtra("key");
        // A missing extra gives -1, which fails the check below and closes the activity before any
        // request is made.
        this.mType = this.getIntent().getIntExtra("type", -1);
        if (this.mType < 0) {
            this.showCusToast("参数异常");
            this.finish();
        } else {
            this.showTitle();
            this.reqData();
        }
    }

    /**
     * Only types 0 and 1 set a title, the search prefix followed by the keyword; 2, 3 and any
     * other value keep the default title.
     */
    private void showTitle() {
        switch (this.mType) {
            case 0:
            case 1:
                this.setAppCommonTitle("搜索 - " + this.mKey);
                break;
            case 2:
            default:
                break;
            case 3:
        }

    }

    @Override
    public void initViews() {
        this.mRefreshView = this.findViewById(R.id.pull_refresh_list);
        // Pull-to-refresh is disabled, so the view is used only for its load-more footer.
        this.mRefreshView.setMode(PullToRefreshBase.Mode.DISABLED);
        this.mListView = this.mRefreshView.getRefreshableView();
        this.mListView.setDivider(this.getResources().getDrawable(R.color.transparent));
        this.mListView.setOnItemClickListener(this);
        this.mContentLayout = this.findViewById(R.id.content_layout);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is read through the parent's adapter at the clicked position and handled by its
        // runtime type; any other type does nothing.
        Object item = parent.getAdapter().getItem(position);
        Intent intent;
        if (item instanceof Course) {
            Course series1 = (Course) item;
            intent = new Intent(this, CourseDetailsActivity.class);
            intent.putExtra("id", series1.contentid);
            this.startActivity(intent);
        } else if (item instanceof CourseSeries) {
            CourseSeries series = (CourseSeries) item;
            // A series opens whatever screen RouterFacade resolves from its action string; a null
            // intent means no route, and nothing is started.
            intent = RouterFacade.getInstance().resolveIntent(this, series.action);
            if (intent != null) {
                intent.putExtra("title", series.title);
                this.startActivity(intent);
            }
        }

    }

    @Override
    public void loadmore() {
        // mPager is raised before the request so makeParms sends the new page number;
        // CourseMorePageCallback steps it back if that page fails.
        ++this.mPager;
        this.reqMoreData();
    }

    private Map<String, String> makeParms() {
        // Types 0 and 1 add a type name and the keyword, and every type gets paging fields; the
        // first type 0 request sends type=course, keywords=key, pageNo=1 and pageSize=10.
        HashMap params = new HashMap();
        if (this.mType == 0) {
            params.put("type", "course");
            params.put("keywords", this.mKey);
        } else if (this.mType == 1) {
            params.put("type", "series_course");
            params.put("keywords", this.mKey);
        } else if (this.mType == 2) {
            ;
        }

        params.put("pageNo", this.mPager + "");
        params.put("pageSize", "" + mCount);
        return params;
    }

    private String getReqUrl() {
        // Only the two search types have a request path; any other type gets an empty string.
        if (this.mType != 0 && this.mType != 1) {
            return "";
        }
        return "/api/search.do";
    }

    @EventTag
    private void reqData() {
        // The loading view is placed inside mContentLayout, found in initViews, and is handed to
        // the first-page callback, which either dismisses it or shows the error text in it.
        LoadingDialog utils = new LoadingDialog(this, this.mContentLayout, this, LoadingDialog.DialogType.IMPLANT_DIALOG);
        utils.show("加载中...");
        Map parms = this.makeParms();
        RequestProvider.getInstance().put(this, parms, this.getReqUrl(), new CourseMoreFirstPageCallback(this, JSONArray.class, utils));
    }

    private void reqMoreData() {
        Map parms = this.makeParms();
        // Later pages skip the loading view and go straight to the shared mRequestCallback.
        RequestProvider.getInstance().put(this, parms, this.getReqUrl(), this.mRequestCallback);
    }

    final void showViews() {
        // The adapter is built once over the same mData list, so later pages only need
        // notifyDataSetChanged to appear.
        if (this.mAdapter == null) {
            this.mAdapter = new CourseMoreActivity.CorseMoreAdapter(this.mData, this.mKey, this);
            this.mListView.setAdapter(this.mAdapter);
        } else {
            this.mAdapter.notifyDataSetChanged();
        }

    }

    final void checkLoadmore(int count) {
        // A page of 10 or more entries keeps this activity as the load-more listener; a shorter
        // page, such as 7 entries, removes the listener and shows the no-more footer.
        if (count >= 10) {
            this.mRefreshView.setRefreshViewLoadMore(this);
            this.mRefreshView.showLoadMoreFooter();
        } else {
            this.mRefreshView.setRefreshViewLoadMore(null);
            this.mRefreshView.showNoMoreFooter();
        }

    }

    final void refreshComplete() {
        this.mRefreshView.onRefreshComplete(500L);
    }

    // Highlights the search keyword in each item's title and description.
    private static class CorseMoreAdapter extends CourseListAdapter {
        /**
         * Holds the keyword after SearchResultFragment.escapeRegex; the result is compiled into
         * mPattern, and if it is null mPattern stays null and getView highlights nothing.
         */
        private String mKey;
        private Pattern mPattern;

        private CorseMoreAdapter(List<Object> objects, String key, Context context) {
            super(context, objects);
            this.mKey = SearchResultFragment.escapeRegex(key);
            if (this.mKey != null) {
                this.mPattern = Pattern.compile(this.mKey);
            }

        }

        @Override
        @NonNull
        public View getView(int position, View convertView, ViewGroup parent) {
            // The base adapter fills the row first; the text already shown is then read back and
            // each match of mPattern is coloured.
            View view = super.getView(position, convertView, parent);
            int viewtype = this.getItemViewType(position);
            SpannableStringBuilder spannable;
            Matcher m;
            TextView textView;
            String str;
            // Type 0 rows highlight the title and intro views and type 1 rows the title and
            // descript views; rows of other types are returned unchanged.
            if (0 == viewtype) {
                textView = (TextView) ViewFinder.findCachedView(view, R.id.title);
                if (textView != null && this.mPattern != null) {
                    str = textView.getText().toString();
                    spannable = new SpannableStringBuilder(str);
                    m = this.mPattern.matcher(str);

                    // Each match gets its own colour span, so the key "java" in "java and java"
                    // marks two ranges, 0 to 4 and 9 to 13.
                    while (m.find()) {
                        spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#ff6f07")), m.start(), m.end(), 33);
                    }

                    textView.setText(spannable);
                }

                textView = (TextView) ViewFinder.findCachedView(view, R.id.intro);
                if (textView != null && this.mPattern != null) {
                    str = textView.getText().toString();
                    spannable = new SpannableStringBuilder(str);
                    m = this.mPattern.matcher(str);

                    while (m.find()) {
                        spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#ff6f07")), m.start(), m.end(), 33);
                    }

                    textView.setText(spannable);
                }
            } else if (1 == viewtype) {
                textView = (TextView) ViewFinder.findCachedView(view, R.id.title);
                if (textView != null && this.mPattern != null) {
                    str = textView.getText().toString();
                    spannable = new SpannableStringBuilder(str);
                    m = this.mPattern.matcher(str);

                    while (m.find()) {
                        spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#ff6f07")), m.start(), m.end(), 33);
                    }

                    textView.setText(spannable);
                }

                textView = (TextView) ViewFinder.findCachedView(view, R.id.descript);
                if (textView != null && this.mPattern != null) {
                    str = textView.getText().toString();
                    spannable = new SpannableStringBuilder(str);
                    m = this.mPattern.matcher(str);

                    while (m.find()) {
                        spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#ff6f07")), m.start(), m.end(), 33);
                    }

                    textView.setText(spannable);
                }
            }

            return view;
        }
    }
}
