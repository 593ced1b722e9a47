/*
 * Shows search results of one category inside a search screen: the category comes from the
 * fragment arguments, search(keyword) starts a lookup, and a list view shows the rows. Five
 * adapters nested here colour every keyword match, and research rows use ResearchAdapter, which is
 * handed the keyword through setHighlightKeyword. Stocks are looked up locally and shown at once.
 * The other categories are posted to /api/search.do with type, keywords, pageNo and pageSize, each
 * with a callback object created once for the fragment. pageNo, keyword, the result lists and the
 * adapters are shared state: search and onRefresh reset pageNo to 1, loadmore raises it before
 * asking for the next page, and clearResults empties everything so the next search runs. Tapping a
 * row opens a screen for its type and records the keyword in the host's history, so the host must
 * be a SearchActivity.
 */
package com.jalvotec.dkwg.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView2;
import com.jalvotec.notes.R;
import com.jalvotec.dkwg.account.UserManager;
import com.jalvotec.dkwg.activity.BigcastDetailsActivity;
import com.jalvotec.dkwg.activity.CourseDetailsActivity;
import com.jalvotec.dkwg.activity.CourseMoreActivity;
import com.jalvotec.dkwg.activity.QuestionAckActivity;
import com.jalvotec.dkwg.activity.QuestionDetailsActivity;
import com.jalvotec.dkwg.activity.SearchActivity;
import com.jalvotec.dkwg.activity.market.StockDetailActivity;
import com.jalvotec.dkwg.activity.research.ResearchDetailsActivity;
import com.jalvotec.dkwg.adapter.BigcastAdapter;
import com.jalvotec.dkwg.adapter.CollectionAdapter2;
import com.jalvotec.dkwg.adapter.CourseListAdapter;
import com.jalvotec.dkwg.adapter.QuestionAdapter;
import com.jalvotec.dkwg.adapter.ResearchAdapter;
import com.jalvotec.dkwg.adapter.StockSearchAdapter;
import com.jalvotec.dkwg.entity.Bigcast;
import com.jalvotec.dkwg.entity.CourseSeries;
import com.jalvotec.dkwg.entity.FavoriteNote;
import com.jalvotec.dkwg.entity.ResearchModel;
import com.jalvotec.dkwg.entity.Stock;
import com.jalvotec.dkwg.entity.search.Course;
import com.jalvotec.dkwg.entity.search.Question;
import com.jalvotec.dkwg.entity.stock.Fmstock;
import com.jalvotec.pay.helper.FmStockProvider;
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
import org.json.JSONObject;

/**
 * 搜索结果的Fragment
 */
public class SearchResultFragment extends BaseLazyFragment implements View.OnClickListener, AdapterView.OnItemClickListener,
        PullToRefreshBase.OnRefreshListener<ListView>, PullToRefreshListView2.OnLoadMoreListener {
    /**
     * Argument key holding one of the TYPE_ constants; onViewCreated reads it with -1 as the
     * default, and -1 matches no branch, so search and loadmore then do nothing and getTypeName
     * yields "".
     */
    public static final String TYPE_KEY = "type";

    /**
     * The category code picks the branch in search, loadmore, onRefresh, onItemClick and
     * getTypeName, and getTypeName maps each code to one API type string.
     */
    public static final int TYPE_STOCK = 0;//股票
    public static final int TYPE_BIGCAST = 1;//大咖
    public static final int TYPE_NOTE = 2;//笔记
    public static final int TYPE_QUESTION = 3;//问答
    public static final int TYPE_MULTIPLE = 4;//课程/直播
    public static final int TYPE_REPORT = 5;//内参/研报

    /**
     * Page size sent for the paged categories and the threshold in updateLoadMoreState: a page of
     * 10 or more rows turns load-more on. The course/live search sends 4 instead.
     */
    private static final int PAGE_SIZE = 10;

    /**
     * Compared with the current user id in onUserVisible; a difference forces the current keyword
     * to be searched again.
     */
    private String lastUserId;//上一次加载过搜索内容时的用户ID
    /**
     * One of the TYPE_ constants, read once when the view is created.
     */
    private int searchType;

    /**
     * Container the loading dialog is built into; it is emptied before each first-page request and
     * in clearResults.
     */
    private ViewGroup loadingLayout;
    private View emptyLayout;
    PullToRefreshListView2 refreshList;
    private ListView listView;
    private TextView emptyActionView;

    /**
     * Last keyword passed to search, even an empty one. null means no search yet or a cleared
     * screen, and then the next non-empty search always runs.
     */
    String keyword;//搜索关键字
    /**
     * Each adapter is created by its show method on the first non-empty result and only notified
     * afterwards; clearResults sets them back to null so the next search builds one with the new
     * keyword.
     */
    CourseResultAdapter courseAdapter;//课程与直播适配器
    TitleContentAdapter noteAdapter;//笔记适配器
    QuestionResultAdapter questionAdapter;//问答适配器
    BigcastResultAdapter bigcastAdapter;//大咖适配器
    ResearchAdapter researchAdapter; //内参/研报

    /**
     * Set to the current clock just before each request and passed with it to putWithTag;
     * volatile, so a write is seen by any thread that reads the field.
     */
    volatile long requestTime;//最新的一次搜索请求时间戳
    /**
     * 1-based page of the next request: search and onRefresh set it to 1, and loadmore raises it
     * by one before sending. showResearch uses pageNo > 1 to append rather than replace.
     */
    int pageNo = 1;
    /**
     * Row lists that the adapters wrap directly, so changing a list and then calling the matching
     * show method updates the screen; clearResults empties them. CourseResultAdapter also reads
     * courses for its SubtitleItem, MoreItem and DividerItem rows.
     */
    final List<Object> courses = new ArrayList<>();
    final List<Object> notes = new ArrayList<>();
    final List<Object> questions = new ArrayList<>();
    final List<Bigcast> bigcasts = new ArrayList<>();

    /**
     * One callback per category, built once with this fragment and reused for first pages, next
     * pages and refreshes alike.
     */
    private final RequestCallback<JSONArray> bigcastCallback = new BigcastCallback(this);
    private final RequestCallback<JSONArray> reportCallback = new SearchResearchListCallback(this);
    private final RequestCallback<JSONArray> questionCallback = new SearchQuestionListCallback(this);
    private final RequestCallback<JSONObject> multipleCallback = new SearchCourseListCallback(this);
    private final RequestCallback<JSONArray> noteCallback = new SearchNoteListCallback(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout holding the loading container, the empty-result view and the
        // refreshable list that initViews looks up.
        return inflater.inflate(R.layout.fragment_search, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getArguments must not be null here, or this call throws; a missing type key gives -1,
        // which no branch handles.
        searchType = getArguments().getInt(TYPE_KEY, -1);
        initViews(view);
        switch (searchType) {
            case TYPE_STOCK://股票
                break;
            case TYPE_BIGCAST://大咖
                break;
            case TYPE_NOTE://笔记
                break;
            case TYPE_QUESTION://问答
                break;
            case TYPE_MULTIPLE://课程直播
                break;
            case TYPE_REPORT://内参/研报
                break;
        }
    }

    /**
     * Looks up the views and wires the listeners; it must run before any search, since every show
     * and request method uses these views.
     */
    private void initViews(View view) {
        loadingLayout = view.findViewById(R.id.loading_layout);
        emptyLayout = view.findViewById(R.id.nothing_search_layout);
        emptyActionView = view.findViewById(R.id.nothing_action);
        refreshList = view.findViewById(R.id.pull_refresh_list);
        // Pull gestures are turned off; loading further rows is switched on page by page in
        // updateLoadMoreState.
        refreshList.setMode(PullToRefreshBase.Mode.DISABLED);
        refreshList.setOnRefreshListener(this);
        listView = refreshList.getRefreshableView();
        listView.setDividerHeight(0);
        listView.setOnItemClickListener(this);
        listView.setDivider(null);
        listView.setOnTouchListener(new SearchTouchListener(this));
        // Must run after emptyActionView is found above, since it writes to that view.
        showAskButton();
        // Records the user at view creation so onUserVisible can detect a later change of login.
        lastUserId = UserManager.getInstance().getUserValue(getActivity(), "userid");
    }

    /**
     * 显示提问按钮
     */
    private void showAskButton() {
        // Only the question category puts an action on the empty view; for the others
        // emptyActionView keeps its layout state.
        if (searchType == TYPE_QUESTION) {
            emptyActionView.setText("去提问");
            emptyActionView.setVisibility(View.VISIBLE);
            emptyActionView.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Opens the ask-question screen from the empty-result action.
        if (v == emptyActionView) {
            startActivity(new Intent(getActivity(), QuestionAckActivity.class));
        }
    }

    @Override
    public void onUserVisible() {
        super.onUserVisible();
        //判断用户ID是否发生了更改
        String userId = UserManager.getInstance().getUserValue(getActivity(), "userid");
        // Re-runs only when a keyword exists and the user id differs, e.g. user "u1" logs out and
        // "u2" logs in while "abc" is shown. userId must not be null, as equals is called on it.
        if (!userId.equals(lastUserId) && keyword != null) {
            // search skips a keyword equal to this.keyword, so the field is blanked to "" to force
            // the same keyword through, then restored.
            String keyword = this.keyword;
            this.keyword = "";
            search(keyword);
            this.keyword = keyword;
        }
        // Updated on every visit, so a later visit by the same user triggers nothing.
        lastUserId = userId;
    }

    //开始搜索
    public void search(String keyword) {
        // Runs only when the keyword changed: search("abc") twice in a row sends one request. An
        // empty keyword starts nothing but is still stored below.
        if (this.keyword == null || !this.keyword.equals(keyword)) {
            if (!"".equals(keyword)) {
                // Each new keyword starts from the first page.
                pageNo = 1;
                switch (searchType) {
                    case TYPE_STOCK://股票
                        showStocks(keyword);
                        break;
                    case TYPE_BIGCAST://大咖
                        requestBigcasts(keyword);
                        break;
                    case TYPE_NOTE://笔记
                        requestNotes(keyword);
                        break;
                    case TYPE_QUESTION://问答
                        requestQuestions(keyword);
                        break;
                    case TYPE_MULTIPLE://课程直播
                        requestMultiples(keyword);
                        break;
                    case TYPE_REPORT://内参/研报
                        requestReports(keyword);
                        break;
                }
            }
        }
        // Stored even when nothing was searched, so the next call compares against it.
        this.keyword = keyword;
    }

    //清理搜索结果
    public void clearResults() {
        // Any exception is printed and swallowed, leaving the remaining reset steps undone.
        try {
            // A null keyword makes the next non-empty search run, whatever it is.
            keyword = null;
            emptyLayout.setVisibility(View.GONE);
            refreshList.setVisibility(View.VISIBLE);
            loadingLayout.removeAllViews();
            // The adapter is detached and every adapter field nulled, so each show method builds a
            // new adapter bound to the next keyword.
            listView.setAdapter(null);
            refreshList.hideFooter();
            bigcastAdapter = null;
            questionAdapter = null;
            researchAdapter = null;
            courseAdapter = null;
            noteAdapter = null;
            researchAdapter = null;
            courses.clear();
            notes.clear();
            questions.clear();
            bigcasts.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 搜索股票列表
     */
    private void showStocks(String keyword) {
        // Stocks are looked up synchronously without a network request, so there is no loading
        // dialog, no paging and no use of pageNo; a null or empty result shows the empty view.
        List<Fmstock> fmStocks = FmStockProvider.getInstance().searchStocks(keyword);
        if (fmStocks != null && fmStocks.size() > 0) {
            emptyLayout.setVisibility(View.GONE);
            refreshList.setVisibility(View.VISIBLE);
            listView.setVisibility(View.VISIBLE);
            listView.setAdapter(new StockResultAdapter(getActivity(), keyword, fmStocks));
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
            refreshList.setVisibility(View.GONE);
        }
    }

    /**
     * 搜索大咖列表
     */
    private void requestBigcasts(String keyword) {
        // All four paged categories share requestListPage and differ only in the type string and
        // the callback.
        requestListPage(keyword, getTypeName(), bigcastCallback);
    }

    /**
     * 搜索问答列表
     */
    private void requestQuestions(String keyword) {
        requestListPage(keyword, getTypeName(), questionCallback);
    }

    /**
     * 搜索笔记列表
     */
    private void requestNotes(String keyword) {
        requestListPage(keyword, getTypeName(), noteCallback);
    }

    /**
     * 搜索课程与直播列表
     */
    private void requestMultiples(String keyword) {
        requestMultiplePage(keyword, getTypeName(), multipleCallback);
    }

    /**
     * 搜索内参/研报列表
     */
    private void requestReports(String keyword) {
        requestListPage(keyword, getTypeName(), reportCallback);
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

    /**
     * 搜索大咖结果
     */
    final void showBigcasts() {
        // Renders the current contents of bigcasts: a non-empty list shows the list, an empty one
        // the empty view. The first call after a reset creates the adapter with the keyword; later
        // calls only notify it, so the highlighted keyword stays the one given at creation.
        if (bigcasts.size() > 0) {
            emptyLayout.setVisibility(View.GONE);
            refreshList.setVisibility(View.VISIBLE);
            listView.setVisibility(View.VISIBLE);
            if (bigcastAdapter == null) {
                bigcastAdapter = new BigcastResultAdapter(bigcasts, keyword, this);
                listView.setAdapter(bigcastAdapter);
            } else {
                bigcastAdapter.notifyDataSetChanged();
            }
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
            refreshList.setVisibility(View.GONE);
        }
    }

    /**
     * 搜索笔记结果
     */
    final void showNotes() {
        // Same pattern as showBigcasts, over notes with TitleContentAdapter.
        if (notes.size() > 0) {
            emptyLayout.setVisibility(View.GONE);
            refreshList.setVisibility(View.VISIBLE);
            listView.setVisibility(View.VISIBLE);
            if (noteAdapter == null) {
                noteAdapter = new TitleContentAdapter(notes, keyword, getActivity());
                listView.setAdapter(noteAdapter);
            } else {
                noteAdapter.notifyDataSetChanged();
            }
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
            refreshList.setVisibility(View.GONE);
        }
    }

    /**
     * 搜索问答结果
     */
    final void showQuestions() {
        // Same pattern over questions; onActivityResult also calls it to redraw a changed
        // permission.
        if (questions.size() > 0) {
            emptyLayout.setVisibility(View.GONE);
            refreshList.setVisibility(View.VISIBLE);
            listView.setVisibility(View.VISIBLE);
            if (questionAdapter == null) {
                questionAdapter = new QuestionResultAdapter(questions, keyword, getActivity());
                listView.setAdapter(questionAdapter);
            } else {
                questionAdapter.notifyDataSetChanged();
            }
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
            refreshList.setVisibility(View.GONE);
        }
    }

    /**
     * 搜索内参/研报结果
     */
    void showResearch(List<ResearchModel> baseBeans) {
        // A null list changes nothing. Otherwise the adapter is created once, given the current
        // keyword, and fed the page, appending when pageNo > 1 and replacing on page 1.
        if (baseBeans != null) {
            if (researchAdapter == null) {
                researchAdapter = new ResearchAdapter(getActivity());
                listView.setAdapter(researchAdapter);
            }
            researchAdapter.setHighlightKeyword(keyword);
            researchAdapter.updateData(baseBeans, pageNo > 1, null);
            // The empty view appears only when nothing is shown at all: a second page with 0 rows
            // after a first page of 10 keeps the 10 rows visible.
            if (baseBeans.size() == 0 && researchAdapter.getCount() == 0) {
                emptyLayout.setVisibility(View.VISIBLE);
                refreshList.setVisibility(View.GONE);
            } else {
                emptyLayout.setVisibility(View.GONE);
                refreshList.setVisibility(View.VISIBLE);
                listView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 搜索课程与直播结果
     */
    final void showCourses() {
        // Same pattern as showBigcasts, over courses with CourseResultAdapter.
        if (courses.size() > 0) {
            emptyLayout.setVisibility(View.GONE);
            refreshList.setVisibility(View.VISIBLE);
            listView.setVisibility(View.VISIBLE);
            if (courseAdapter == null) {
                courseAdapter = new CourseResultAdapter(courses, keyword, getActivity());
                listView.setAdapter(courseAdapter);
            } else {
                courseAdapter.notifyDataSetChanged();
            }
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
            refreshList.setVisibility(View.GONE);
        }
    }

    //获取type接口参数
    private String getTypeName() {
        // Maps the category to the API's type parameter; an unknown category yields an empty
        // string.
        switch (searchType) {
            case TYPE_STOCK://股票
                return "stock";
            case TYPE_BIGCAST://大咖
                return "dk";
            case TYPE_NOTE://笔记
                return "note";
            case TYPE_QUESTION://问答
                return "question";
            case TYPE_MULTIPLE://课程直播
                return "multiple";
            case TYPE_REPORT://内参/研报
                return "report";
        }
        return "";
    }

    /**
     * 发送课程与直播搜索请求
     */
    @EventTag(name = "data", key = "video")
    private void requestMultiplePage(String keyword, String type, RequestCallback<JSONObject> callback) {
        // Course/live search: unlike requestListPage it asks for 4 rows per page and wraps the
        // callback in JsonResponseCallback with String.class.
        emptyLayout.setVisibility(View.GONE);
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("keywords", keyword);
        params.put("pageNo", "" + pageNo);
        params.put("pageSize", "4");
        loadingLayout.removeAllViews();
        // loadingLayout is emptied first, removing whatever an earlier dialog left in it, and the
        // new dialog is built into it.
        LoadingDialog dialog = new LoadingDialog(getActivity(), loadingLayout,
                this, LoadingDialog.DialogType.IMPLANT_DIALOG);
        // The dialog keeps keyword, type and callback under "data" and the identity "video", the
        // same name and key as the @EventTag on this method.
        dialog.putParam("data", new Object[]{keyword, type, callback});
        dialog.setIdentity("video");
        dialog.setGravity(Gravity.CENTER_HORIZONTAL);
        dialog.show("加载中...");
        // Shows the search-box spinner only when pageNo is 1, which search has just set.
        showSearchLoading();
        // The new timestamp travels with the request, so the field always holds the time of the
        // latest request sent.
        requestTime = System.currentTimeMillis();
        RequestProvider.getInstance().putWithTag(this, params, "/api/search.do",
                new JsonResponseCallback(this, String.class, dialog, callback), requestTime);
    }

    /**
     * 搜索笔记、问答、研报、大咖发送请求
     */
    @EventTag(name = "data", key = "reqData")
    private void requestListPage(String keyword, String type, RequestCallback<JSONArray> callback) {
        // Shared first-page request for bigcast, note, question and report searches: hides the
        // empty view, shows an embedded loading dialog and the search-box spinner, then posts
        // type, keywords, pageNo and PAGE_SIZE to /api/search.do.
        emptyLayout.setVisibility(View.GONE);
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("keywords", keyword);
        params.put("pageNo", "" + pageNo);
        params.put("pageSize", "" + PAGE_SIZE);
        loadingLayout.removeAllViews();
        LoadingDialog dialog = new LoadingDialog(getActivity(), loadingLayout,
                this, LoadingDialog.DialogType.IMPLANT_DIALOG);
        // Stores keyword, type and callback under "data" with identity "reqData", matching the
        // name and key of the @EventTag above.
        dialog.putParam("data", new Object[]{keyword, type, callback});
        dialog.setIdentity("reqData");
        dialog.setGravity(Gravity.CENTER_HORIZONTAL);
        dialog.show("加载中...");
        showSearchLoading();
        requestTime = System.currentTimeMillis();
        // ArrayResponseCallback receives the dialog as well as the category callback.
        RequestProvider.getInstance().putWithTag(this, params, "/api/search.do",
                new ArrayResponseCallback(this, JSONArray.class, dialog, callback), requestTime);
    }

    //加载下一页内容
    private void loadNextPage(RequestCallback<JSONArray> callback) {
        // Used by loadmore and onRefresh: no dialog and no search-box spinner, and the keyword
        // comes from the field rather than a parameter, so it requests page pageNo of the current
        // search.
        Map<String, String> params = new HashMap<>();
        params.put("type", getTypeName());
        params.put("keywords", keyword);
        params.put("pageNo", "" + pageNo);
        params.put("pageSize", "" + PAGE_SIZE);
        requestTime = System.currentTimeMillis();
        RequestProvider.getInstance().putWithTag(this, params, "/api/search.do",
                new SimpleArrayCallback(this, JSONArray.class, callback), requestTime);
    }

    /**
     * 显示搜索框中的正在搜索状态
     */
    private void showSearchLoading() {
        // Later pages load below the rows already shown, so the spinner is for the first page
        // only. The host must be a SearchActivity or the cast throws.
        if (pageNo == 1) {
            ((SearchActivity) getActivity()).showSearchLoadingIcon(true);
        }
    }

    /**
     * 隐藏搜索框中的正在搜索状态
     */
    final void hideSearchLoading() {
        ((SearchActivity) getActivity()).showSearchLoadingIcon(false);
    }

    /**
     * 延迟刷新数据
     */
    final void finishRefreshDelayed() {
        refreshList.onRefreshComplete(500L);
    }

    /**
     * 更新加载更多状态
     */
    void updateLoadMoreState(int contentSize) {
        // A full page (10 or more rows, e.g. 10) turns load-more on with its footer; -1 hides the
        // footer; any other count, e.g. 0 to 9, marks the last page and shows the no-more footer
        // with load-more off.
        if (contentSize >= PAGE_SIZE) {
            refreshList.setRefreshViewLoadMore(this);
            refreshList.showLoadMoreFooter();
        } else {
            refreshList.setRefreshViewLoadMore(null);
            if (contentSize == -1) {//说明此次没有加载到数据，或数据不完整
                refreshList.hideFooter();
            } else {
                refreshList.showNoMoreFooter();
            }
        }
    }

    @Override
    public void loadmore() {
        // pageNo rises before the request so loadNextPage sends the next page number; it rises for
        // every category, though stock and course/live send nothing.
        pageNo++;
        switch (searchType) {
            case TYPE_STOCK://股票
                break;
            case TYPE_BIGCAST://大咖
                loadNextPage(bigcastCallback);
                break;
            case TYPE_NOTE://笔记
                loadNextPage(noteCallback);
                break;
            case TYPE_QUESTION://问答
                loadNextPage(questionCallback);
                break;
            case TYPE_MULTIPLE://课程直播
                break;
            case TYPE_REPORT://内参/研报
                loadNextPage(reportCallback);
                break;
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // A refresh reloads page 1 through the same path as loading more, without a dialog.
        pageNo = 1;
        switch (searchType) {
            case TYPE_STOCK://股票
                break;
            case TYPE_BIGCAST://大咖
                loadNextPage(bigcastCallback);
                break;
            case TYPE_NOTE://笔记
                loadNextPage(noteCallback);
                break;
            case TYPE_QUESTION://问答
                loadNextPage(questionCallback);
                break;
            case TYPE_MULTIPLE://课程直播
                break;
            case TYPE_REPORT://内参/研报
                loadNextPage(reportCallback);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item comes from the adapter now attached, and each branch checks both the category
        // and the item's class, so a heading, divider or mismatched row opens nothing.
        Adapter adapter = parent.getAdapter();
        Object obj = adapter.getItem(position);
        if (searchType == TYPE_STOCK && obj instanceof Fmstock) {//股票
            Fmstock fmStock = (Fmstock) obj;
            Stock stock = new Stock();
            stock.setName(fmStock.getName());
            stock.setCode(fmStock.getCode());
            // The stock's type string becomes an int, 0 if it is not a number.
            stock.setType(parseTypeSafely(fmStock.getType()));
            Intent intent = new Intent(getActivity(), StockDetailActivity.class);
            intent.putExtra("object", stock);
            startActivity(intent);
        } else if (searchType == TYPE_BIGCAST && obj instanceof Bigcast) {//大咖
            Bigcast bigcast = (Bigcast) obj;
            Intent intent = new Intent(getActivity(), BigcastDetailsActivity.class);
            intent.putExtra("id", bigcast.userid);
            intent.putExtra("name", bigcast.userName);
            startActivity(intent);
        } else if (searchType == TYPE_REPORT && obj instanceof ResearchModel) {//内参/研报
            ResearchModel baseBean = (ResearchModel) obj;
            Intent intent = new Intent(getActivity(), ResearchDetailsActivity.class);
            intent.putExtra("id", baseBean.id);
            startActivity(intent);
        } else if (searchType == TYPE_QUESTION && obj instanceof Question) {//问答
            Question question = (Question) obj;
            Intent intent = new Intent(getActivity(), QuestionDetailsActivity.class);
            intent.putExtra("id", question.contentid);
            // Request code 3 is the one onActivityResult checks to apply a changed read
            // permission.
            startActivityForResult(intent, 3);
        } else if (searchType == TYPE_MULTIPLE) {//直播/视频课程
            if (obj instanceof Course) {//课程
                Course course = (Course) obj;
                Intent intent = new Intent(getActivity(), CourseDetailsActivity.class);
                intent.putExtra("id", course.contentid);
                startActivity(intent);
            } else if (obj instanceof CourseSeries) {//系列
                CourseSeries courseSeries = (CourseSeries) obj;
                // The series' action string is resolved to an intent; when none results, nothing
                // opens.
                Intent intent = RouterFacade.getInstance().resolveIntent(getActivity(), courseSeries.action);
                if (intent != null) {
                    intent.putExtra("title", courseSeries.title);
                    startActivity(intent);
                }
            } else if (obj instanceof CourseResultAdapter.MoreItem) {//更多
                CourseResultAdapter.MoreItem moreItem = (CourseResultAdapter.MoreItem) obj;
                Intent intent = new Intent(getActivity(), CourseMoreActivity.class);
                intent.putExtra("key", moreItem.key);
                intent.putExtra("type", moreItem.type);
                startActivity(intent);
            }
        } else if (searchType == TYPE_NOTE && (obj instanceof FavoriteNote)) {//笔记
            String action = ((FavoriteNote) obj).content_action;
            RouterFacade.getInstance().openUri(getContext(), action);
        }
        ((SearchActivity) getActivity()).saveHistory(keyword, getTypeName());
        // A chosen stock also closes the search screen.
        if (searchType == TYPE_STOCK) {//跳转股票页面后结束搜索页面
            ((SearchActivity) getActivity()).goFinish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a question-details result carrying both extras is applied.
        if (resultCode == Activity.RESULT_OK
                && requestCode == 3 && data != null
                && data.hasExtra("read_perm") && data.hasExtra("q_id")) {
            int readPerm = data.getIntExtra("read_perm", 0);
            String qId = data.getStringExtra("q_id");
            // Finds the first Question with the returned id, sets its permission and stops; rows
            // of other classes are skipped, and questionid must not be null. The list is redrawn
            // even when nothing matched.
            for (Object obj : questions) {
                if (!(obj instanceof Question)) continue;
                Question question = (Question) obj;
                if (question.questionid.equals(qId)) {
                    question.permission = readPerm;
                    break;
                }
            }
            showQuestions();
        }
    }

    //安全转换
    private int parseTypeSafely(String original) {
        // Returns the parsed integer, or 0 for null, empty or non-numeric input, e.g. "12" gives
        // 12 and "x" gives 0.
        int type = 0;
        try {
            type = Integer.parseInt(original);
        } catch (Exception e) {
        }
        return type;
    }

    /**
     * 转义字符串用于正则表达式
     *
     * @param src：需要转义的原始字符串
     * @return 转义后生成的正则表达式字符串
     */
    public static String escapeRegex(String src) {
        // A null keyword passes through as null, and each adapter then leaves its pattern null and
        // highlights nothing.
        if (src == null) return null;
        // Backslash is doubled first, so the backslashes added for the later characters are not
        // doubled again; e.g. "a.b" becomes "a\.b" and "(x)" becomes "\(x\)", so these characters
        // match literally.
        return src.replace("\\", "\\\\")
                .replace("*", "\\*")
                .replace(".", "\\.")
                .replace("?", "\\?")
                .replace("+", "\\+")
                .replace("$", "\\$")
                .replace("[", "\\[")
                .replace("]", "\\]")
                .replace("(", "\\(")
                .replace(")", "\\)")
                .replace("{", "\\{")
                .replace("}", "\\}")
                .replace("|", "\\|")
                .replace("/", "\\/");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    //显示提示
    void showToast(CharSequence text) {
        // Short toast on the host activity.
        Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 课程列表内容适配器，可根据关键字高亮标题
     */
    static class CourseResultAdapter extends CourseListAdapter {
        /**
         * Escaped keyword; pattern is compiled from it in the constructor and stays null when the
         * keyword is null.
         */
        private String keyword;
        private Pattern pattern;
        private Context context;
        /**
         * The same list object the fragment fills, read directly to classify and bind rows.
         */
        private List<Object> items;

        /**
         * Row that leads to a fuller list: description is its label, showDivider toggles its
         * divider, and key and type go to CourseMoreActivity when tapped.
         */
        static class MoreItem {
            String description;
            boolean showDivider;
            String key;
            int type;

            MoreItem(String description, boolean showDivider, String key, int type) {
                this.description = description;
                this.showDivider = showDivider;
                this.key = key;
                this.type = type;
            }
        }

        /**
         * Group heading row that shows text.
         */
        static class SubtitleItem {
            String text;

            public SubtitleItem(String text) {
                this.text = text;
            }
        }

        /**
         * Row with no data, drawn from its own layout with nothing bound.
         */
        static class DividerItem {

        }

        /**
         * Codes for the extra row kinds; getView treats 0 and 1 as the parent's course row kinds.
         * ListView needs every code below getViewTypeCount, so codes up to 4 need the parent to
         * report at least two kinds.
         */
        private static final int VIEW_TYPE_SUBTITLE = 2;
        private static final int VIEW_TYPE_MORE = 3;
        private static final int VIEW_TYPE_DIVIDER = 4;

        /**
         * Private, so only the enclosing fragment constructs it, in showCourses.
         */
        private CourseResultAdapter(List<Object> courses, String keyword, Context context) {
            super(context, courses);
            this.keyword = escapeRegex(keyword);
            this.context = context;
            this.items = courses;
            if (this.keyword != null) {
                pattern = Pattern.compile(this.keyword);
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Marker rows get their own codes; anything else is classed by the parent.
            Object o = items.get(position);
            if (o instanceof SubtitleItem) {
                return VIEW_TYPE_SUBTITLE;
            } else if (o instanceof MoreItem) {
                return VIEW_TYPE_MORE;
            } else if (o instanceof DividerItem) {
                return VIEW_TYPE_DIVIDER;
            } else {
                return super.getItemViewType(position);
            }
        }

        @Override
        public int getViewTypeCount() {
            // Three more kinds, one per marker class, so a recycled view of each kind is handed
            // back only to rows of that kind.
            return super.getViewTypeCount() + 3;
        }

        @Override
        @android.support.annotation.NonNull
        public View getView(int position, View convertView, ViewGroup parent) {
            // The parent's view is built first for every row; marker rows then replace it with
            // their own layout when convertView is null or carries no tag.
            View view = super.getView(position, convertView, parent);
            int viewType = getItemViewType(position);
            if (convertView == null || convertView.getTag() == null) {
                if (viewType == VIEW_TYPE_SUBTITLE) {//标题分组
                    view = View.inflate(context, R.layout.item_search_course_title, null);
                } else if (viewType == VIEW_TYPE_MORE) {
                    view = View.inflate(context, R.layout.item_search_course_more, null);
                } else if (viewType == VIEW_TYPE_DIVIDER) {
                    view = View.inflate(context, R.layout.item_search_course_divider, null);
                }
            }

            // Binds marker rows: headings get their text, more rows their label and divider
            // visibility; divider rows need no data.
            Object item = items.get(position);
            switch (viewType) {
                case VIEW_TYPE_SUBTITLE:
                    TextView subtitle = ViewFinder.findCachedView(view, R.id.subtitle);
                    subtitle.setText(((SubtitleItem) item).text);
                    break;
                case VIEW_TYPE_MORE:
                    TextView description = ViewFinder.findCachedView(view, R.id.description);
                    View divider = ViewFinder.findCachedView(view, R.id.divider);
                    MoreItem o = (MoreItem) item;
                    description.setText(o.description);
                    divider.setVisibility(o.showDivider ? View.VISIBLE : View.GONE);
                    break;
                case VIEW_TYPE_DIVIDER:
                    break;
            }
            // Kind 0 course rows colour every keyword match in title and intro; each view is
            // skipped when absent from the row or when there is no pattern.
            if (viewType == 0) {
                TextView titleText = ViewFinder.findCachedView(view, R.id.title);
                if (titleText != null) {
                    if (pattern != null) {
                        String text = titleText.getText().toString();
                        SpannableStringBuilder style = new SpannableStringBuilder(text);
                        Matcher matcher = pattern.matcher(text);
                        // Each match gets its own span from start to end, e.g. keyword "ab" in
                        // "abxab" colours 0–2 and 3–5.
                        while (matcher.find()) {
                            style.setSpan(new ForegroundColorSpan(Color.parseColor("#ff6f07")),
                                    matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        titleText.setText(style);
                    }
                }
                TextView introText = ViewFinder.findCachedView(view, R.id.intro);
                if (introText != null) {
                    if (pattern != null) {
                        String text = introText.getText().toString();
                        SpannableStringBuilder style = new SpannableStringBuilder(text);
                        Matcher matcher = pattern.matcher(text);
                        while (matcher.find()) {
                            style.setSpan(new ForegroundColorSpan(Color.parseColor("#ff6f07")),
                                    matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        introText.setText(style);
                    }
                }
            } else if (1 == viewType) {
                // Kind 1 rows do the same for title and descript.
                TextView title = ViewFinder.findCachedView(view, R.id.title);
                if (title != null && pattern != null) {
                    String text = title.getText().toString();
                    SpannableStringBuilder ssb = new SpannableStringBuilder(text);
                    Matcher matcher = pattern.matcher(text);
                    while (matcher.find()) {
                        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#ff6f07")),
                                matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    title.setText(ssb);
                }
                TextView desc = ViewFinder.findCachedView(view, R.id.descript);
                if (desc != null && pattern != null) {
                    String text = desc.getText().toString();
                    SpannableStringBuilder ssb = new SpannableStringBuilder(text);
                    Matcher matcher = pattern.matcher(text);
                    while (matcher.find()) {
                        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#ff6f07")),
                                matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    desc.setText(ssb);
                }
            }
            return view;
        }
    }

    /**
     * 标题和内容类型的列表适配器，可根据关键字高亮显示标题和内容
     */
    static class TitleContentAdapter extends CollectionAdapter2 {
        private String keywordRegex;
        private Pattern keywordPattern;

        /**
         * Private constructor used only by showNotes; the keyword is escaped and compiled, and a
         * null keyword leaves keywordPattern null.
         */
        private TitleContentAdapter(List<Object> notes, String keyword, Activity activity) {
            super(activity, notes);
            keywordRegex = escapeRegex(keyword);
            if (keywordRegex != null) {
                keywordPattern = Pattern.compile(keywordRegex);
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The parent binds the row first; the texts it set are then read back and rewritten
            // with a colour span on each match in title and contents.
            View view = super.getView(position, convertView, parent);
            TextView titleText = ViewFinder.findCachedView(view, R.id.title);
            TextView contentsText = ViewFinder.findCachedView(view, R.id.contents);
            // Works on the CharSequence itself, so any spans already in the text are kept in the
            // builder.
            if (titleText != null && keywordPattern != null) {
                CharSequence titleStr = titleText.getText();
                SpannableStringBuilder style = new SpannableStringBuilder(titleStr);
                Matcher matcher = keywordPattern.matcher(titleStr);
                while (matcher.find()) {
                    style.setSpan(new ForegroundColorSpan(
                            Color.parseColor("#ff6f07")), matcher.start(), matcher.end(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                titleText.setText(style);
            }
            if (contentsText != null && keywordPattern != null) {
                CharSequence contentsStr = contentsText.getText();
                SpannableStringBuilder style = new SpannableStringBuilder(contentsStr);
                Matcher matcher = keywordPattern.matcher(contentsStr);
                while (matcher.find()) {
                    style.setSpan(new ForegroundColorSpan(
                            Color.parseColor("#ff6f07")), matcher.start(), matcher.end(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                contentsText.setText(style);
            }
            return view;
        }
    }

    /**
     * 问答列表内容适配器，可根据关键字高亮标题
     */
    static class QuestionResultAdapter extends QuestionAdapter {
        private String keywordRegex;
        private Pattern keywordPattern;

        /**
         * Used only by showQuestions; the keyword is escaped and compiled as in the other
         * adapters.
         */
        private QuestionResultAdapter(List<Object> questions, String keyword, Context context) {
            super(context, questions);
            keywordRegex = escapeRegex(keyword);
            if (keywordRegex != null) {
                keywordPattern = Pattern.compile(keywordRegex);
            }
        }

        @Override
        @android.support.annotation.NonNull
        public View getView(int position, View convertView, ViewGroup parent) {
            // After the parent binds the row, matches in the question text and the name are
            // coloured; either view may be absent.
            View view = super.getView(position, convertView, parent);
            TextView questionText = ViewFinder.findCachedView(view, R.id.question);
            if (questionText != null) {
                if (keywordPattern != null) {
                    String text = questionText.getText().toString();
                    SpannableStringBuilder style = new SpannableStringBuilder(text);
                    Matcher matcher = keywordPattern.matcher(text);
                    while (matcher.find()) {
                        style.setSpan(new ForegroundColorSpan(
                                Color.parseColor("#ff6f07")), matcher.start(), matcher.end(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    questionText.setText(style);
                }
            }
            TextView nameText = ViewFinder.findCachedView(view, R.id.name);
            if (nameText != null && keywordPattern != null) {
                String text = nameText.getText().toString();
                SpannableStringBuilder style = new SpannableStringBuilder(text);
                Matcher matcher = keywordPattern.matcher(text);
                while (matcher.find()) {
                    style.setSpan(new ForegroundColorSpan(
                            Color.parseColor("#ff6f07")), matcher.start(), matcher.end(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                nameText.setText(style);
            }
            return view;
        }
    }

    /**
     * 大咖列表内容适配器，可根据关键字高亮姓名和简介
     */
    static class BigcastResultAdapter extends BigcastAdapter {
        private String keywordRegex;
        private Pattern keywordPattern;

        /**
         * Passes the fragment, not a context, to BigcastAdapter; used only by showBigcasts.
         */
        private BigcastResultAdapter(List<Bigcast> bigcasts, String keyword, Fragment fragment) {
            super(bigcasts, fragment);
            keywordRegex = escapeRegex(keyword);
            if (keywordRegex != null) {
                keywordPattern = Pattern.compile(keywordRegex);
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Colours keyword matches in name and intro after the parent binds them.
            View view = super.getView(position, convertView, parent);
            TextView nameText = ViewFinder.findCachedView(view, R.id.name);
            TextView introText = ViewFinder.findCachedView(view, R.id.intro);
            if (nameText != null && keywordPattern != null) {
                String text = nameText.getText().toString();
                SpannableStringBuilder ssb = new SpannableStringBuilder(text);
                Matcher matcher = keywordPattern.matcher(text);
                while (matcher.find()) {
                    ssb.setSpan(new ForegroundColorSpan(
                            Color.parseColor("#ff6f07")), matcher.start(), matcher.end(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                nameText.setText(ssb);
            }
            if (introText != null && keywordPattern != null) {
                String text = introText.getText().toString();
                SpannableStringBuilder ssb = new SpannableStringBuilder(text);
                Matcher matcher = keywordPattern.matcher(text);
                while (matcher.find()) {
                    ssb.setSpan(new ForegroundColorSpan(
                            Color.parseColor("#ff6f07")), matcher.start(), matcher.end(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                introText.setText(ssb);
            }
            return view;
        }
    }

    /**
     * 股票列表适配器，可根据关键字高亮股票名称和代码
     */
    private static class StockResultAdapter extends StockSearchAdapter {
        private String keywordRegex;
        private Pattern keywordPattern;

        /**
         * Built fresh by showStocks for each stock search, with the raw keyword escaped here.
         */
        private StockResultAdapter(Context context, String keyword,
                                   List<Fmstock> stocks) {
            super(context, stocks);
            keywordRegex = escapeRegex(keyword);
            if (keywordRegex != null) {
                keywordPattern = Pattern.compile(keywordRegex);
            }
        }

        @android.support.annotation.NonNull
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Colours matches in the name, symbol and symbol_head views; matches do not overlap,
            // so keyword "60" in "606" colours only 0–2.
            View view = super.getView(position, convertView, parent);
            TextView titleText = ViewFinder.findCachedView(view, R.id.title);
            TextView symbolText = ViewFinder.findCachedView(view, R.id.symbol);
            TextView symbolHeadText = ViewFinder.findCachedView(view, R.id.symbol_head);
            if (titleText != null && keywordPattern != null) {
                String titleStr = titleText.getText().toString();
                SpannableStringBuilder style = new SpannableStringBuilder(titleStr);
                Matcher matcher = keywordPattern.matcher(titleStr);
                while (matcher.find()) {
                    style.setSpan(new ForegroundColorSpan(
                            Color.parseColor("#ff6f07")), matcher.start(), matcher.end(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                titleText.setText(style);
            }
            if (symbolText != null && keywordPattern != null) {
                String symbolStr = symbolText.getText().toString();
                SpannableStringBuilder style = new SpannableStringBuilder(symbolStr);
                Matcher matcher = keywordPattern.matcher(symbolStr);
                while (matcher.find()) {
                    style.setSpan(new ForegroundColorSpan(
                            Color.parseColor("#ff6f07")), matcher.start(), matcher.end(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                symbolText.setText(style);
            }
            if (symbolHeadText != null && keywordPattern != null) {
                String str = symbolHeadText.getText().toString();
                SpannableStringBuilder style = new SpannableStringBuilder(str);
                Matcher matcher = keywordPattern.matcher(str);
                while (matcher.find()) {
                    style.setSpan(new ForegroundColorSpan(
                            Color.parseColor("#ff6f07")), matcher.start(), matcher.end(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                symbolHeadText.setText(style);
            }
            return view;
        }
    }
}
