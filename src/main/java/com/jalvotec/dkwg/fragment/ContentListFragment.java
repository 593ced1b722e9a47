/*
 * Shows one tab of paged content, either course series or single courses depending on the content
 * type in its arguments. Each load posts the page number and the fixed page size to the endpoint
 * for that type. parseResult merges the parsed page into items and records its size in
 * lastPageSize, which decides whether load-more is enabled and which tip appears at the list's
 * end. pushDataToScroller hands items to the sticky scroller. Pull-to-refresh, becoming visible
 * with an empty list and a login event all restart at page 1.
 */
package com.jalvotec.dkwg.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.entity.CourseSeries;
import com.jalvotec.dkwg.entity.search.Course;
import com.jalvotec.dkwg.entity.stock.LoginSuccess;
import com.jalvotec.dkwg.http.JsonListParser;
import com.jalvotec.dkwg.http.RequestCallback;
import com.jalvotec.dkwg.http.RequestProvider;
import com.jalvotec.dkwg.http.Timestamp;
import com.jalvotec.dkwg.util.EventTag;
import com.jalvotec.dkwg.util.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Paged list content of one course tab.
 */
public class ContentListFragment extends StickyListFragment {

    /**
     * A missing value leaves contentType at -1, which matches neither type, so getUrl yields an
     * empty path and buildParams an empty map.
     */
    public static final String CONTENT_TYPE_KEY = "content_type";

    /**
     * Course series list.
     */
    public static final int TYPE_SERIES = 0;

    /**
     * Course list.
     */
    public static final int TYPE_COURSE = 1;

    /**
     * Also the full-page threshold: a page shorter than this marks the end of the list.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * Inflated without a parent; it hosts the first-load dialog and is shown as the tip view when
     * the list is empty.
     */
    private View balloonView;

    private TextView balloonTips;

    /**
     * Callback of the latest request; the next one copies its filter before being sent.
     */
    private RequestCallback request;

    private int contentType = -1;

    private List<Object> items = new ArrayList<>();

    // current page number, starting at 1
    int pageNo = 1;

    // size of the last loaded page, -1 before any load
    private int lastPageSize = -1;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        // EventBus throws when an object registers twice, and onViewCreated can run again for the
        // same fragment instance, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void initViews(View view) {
        contentType = getArguments().getInt(CONTENT_TYPE_KEY, -1);
        balloonView = View.inflate(getActivity(), R.layout.include_balloon_view, null);
        balloonTips = balloonView.findViewById(R.id.balloon_tips);
    }

    @Override
    public void onRefresh(View contentView) {
        super.onRefresh(contentView);
        pageNo = 1;
        // Back to the never-loaded state, so requestData shows the loading dialog again if the
        // list is empty.
        lastPageSize = -1;
        loadData();
    }

    @Override
    public void onLoadMore(View contentView) {
        super.onLoadMore(contentView);
        // pageNo advances before the request; FragmentRequestCallback.onFailure takes a failed one back.
        pageNo++;
        loadData();
    }

    /**
     * Builds the paging parameters for the current content type.
     *
     * @return HashMap
     */
    private Map<String, String> buildParams() {
        Map<String, String> params = new HashMap<>();
        if (ContentListFragment.this.contentType == TYPE_SERIES) {
            params.put("pageSize", PAGE_SIZE + "");
            params.put("pageNo", ContentListFragment.this.pageNo + "");
        } else if (ContentListFragment.this.contentType == TYPE_COURSE) {
            // The course endpoint uses snake_case names plus note_type; page 3 of courses sends
            // page_size=20, page_no=3, note_type=2.
            params.put("page_size", PAGE_SIZE + "");
            params.put("page_no", ContentListFragment.this.pageNo + "");
            params.put("note_type", "2");
        }

        return params;
    }

    /**
     * userTag must hold a boxed int; a null or other type makes the cast throw, and a value
     * matching neither type parses nothing. A refresh or page 1 replaces items and any other page
     * appends, e.g. page 2 with 20 rows after 20 gives 40. A null parse result leaves items and
     * lastPageSize as they were; parse errors are printed and dropped.
     */
    void parseResult(String result, boolean startRefresh, Object userTag) {
        int type = (int) userTag;
        if (type == TYPE_SERIES) {
            {
                try {
                    List<CourseSeries> courseSeriesList = JsonListParser.parseJsonList(result, CourseSeries.class);
                    if (courseSeriesList != null) {
                        if (startRefresh) {
                            items.clear();
                        }
                        if (pageNo == 1) {  // first page replaces the old data
                            items.clear();
                        }
                        items.addAll(courseSeriesList);
                        // E.g. 7 after a short final page, which disables load-more and shows the
                        // end-of-list tip.
                        lastPageSize = courseSeriesList.size();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (type == TYPE_COURSE) {
            {
                try {
                    List<Course> courses = JsonListParser.parseJsonList(result, Course.class);
                    if (courses != null) {
                        if (startRefresh) {
                            items.clear();
                        }
                        if (pageNo == 1) {  // first page replaces the old data
                            items.clear();
                        }
                        items.addAll(courses);
                        lastPageSize = courses.size();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns the request url for the current content type.
     *
     * @return String
     */
    private String getUrl() {
        String url = "";
        if (ContentListFragment.this.contentType == TYPE_SERIES) {
            url = "/api/course/series/list.do";
        } else if (ContentListFragment.this.contentType == TYPE_COURSE) {
            url = "/api/noteInterface/list.do";
        }
        return url;
    }

    private void loadData() {
        requestData(getUrl(), buildParams(), false);
    }

    /**
     * Requests one page of content.
     *
     * @param url          String, or null for the default url
     * @param params       Map, or null for the default parameters
     * @param startRefresh boolean
     */
    @EventTag
    private void requestData(String url, Map<String, String> params, boolean startRefresh) {
        // Null arguments fall back to the current url and parameters; loadData always passes both.
        Map<String, String> requestParams = params != null ? params : buildParams();
        String requestUrl = url != null ? url : getUrl();
        LoadingDialog dialog = null;
        // The dialog appears only on a first load, with no items and no page parsed yet; otherwise
        // the callback gets a null dialog.
        if (items.size() == 0 && lastPageSize == -1) {
            dialog = new LoadingDialog(getContext(), (ViewGroup) balloonView, this, LoadingDialog.DialogType.IMPLANT_DIALOG);
            dialog.show(getString(R.string.loading));
            // Keeps the call's own arguments, nulls included, with the dialog.
            dialog.setArgs(new Object[]{url, params, startRefresh});
        }
        RequestCallback callback = new FragmentRequestCallback(this, String.class, dialog, startRefresh);
        if (request != null) {
            callback.cloneFilter(request);
        }
        callback.setCallbackFilter(new Timestamp());
        RequestProvider.getInstance().postWithTag(this, requestParams, requestUrl, callback, contentType);
        request = callback;
    }

    final void notifyRefreshComplete() {
        super.getIStickyScroller().onRefreshComplete();
    }

    /**
     * Enables load-more only after a full page, then updates the tips.
     */
    final void updateLoadMoreState() {
        // Only a full page may have a successor: 20 rows enables load-more, while 13 rows or the
        // -1 reset disables it.
        if (lastPageSize >= PAGE_SIZE) {
            super.getIStickyScroller().setLoadMoreAble(true);
        } else {
            super.getIStickyScroller().setLoadMoreAble(false);
        }
        updateTips();
    }

    /**
     * Shows the end-of-list, no-data or load-failure tips.
     */
    private void updateTips() {
        TipsProvider provider = super.getIStickyContentTips();
        if (provider == null) {
            return;
        }
        if (items.size() > 0) {
            // E.g. 40 items with a last page of 20 keeps a blank tip because another page may
            // exist; a last page of 12 shows the end text.
            if (lastPageSize >= 0 && lastPageSize < PAGE_SIZE) { // last page reached
                provider.setTipsText(getString(R.string.load_data_over), null);
            } else {
                provider.setTipsText("", null);
            }
        } else {
            // 0 means the server returned an empty first page; any other value, chiefly -1 when no
            // page was parsed, is shown as a load failure.
            if (lastPageSize == 0) { // no data
                balloonTips.setText(getString(R.string.no_data_tips));
                provider.setTipsText(null, balloonView);
            } else { // load failed
                balloonTips.setText(getString(R.string.data_load_fail_tips));
                provider.setTipsText(null, balloonView);
            }
        }
    }

    @Override
    public void onUserVisible() {
        super.onUserVisible();
        // load the first page when the list is still empty
        if (items.size() == 0) {
            pageNo = 1;
            loadData();
        }
        updateLoadMoreState();
        pushDataToScroller();
    }

    @Override
    public void onUserInvisible() {
        super.onUserInvisible();
    }

    /**
     * Hands the current items to the sticky scroller.
     */
    final void pushDataToScroller() {
        getIStickyScroller().setSourceDataSetChanged(items);
    }

    @Override
    protected boolean heightEnough() {
        // True once at least one full page is held.
        return items.size() >= PAGE_SIZE;
    }

    /**
     * Reloads the list after a login.
     *
     * @param loginSuccess LoginSuccess
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccess(LoginSuccess loginSuccess) {
        String tag = loginSuccess.tag;
        if (TextUtils.equals("LoginSuccess", tag)) {
            // Reloads from page 1, which replaces the old items.
            pageNo = 1;
            loadData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registration in onViewCreated so the bus stops holding this fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

}
