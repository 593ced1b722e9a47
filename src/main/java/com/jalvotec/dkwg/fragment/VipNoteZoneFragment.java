/*
 * Shows one paged list, VIP notes or courses depending on the type argument, loaded from a single
 * endpoint. Becoming visible calls refresh() when nothing is loaded or the stored user has
 * changed; pull-to-refresh restarts at page 1, and the load-more footer bumps pageNo and fetches
 * the next page. The matching callback reads loading, calls finishLoading, replaces or extends
 * items (which the adapter wraps directly), then redraws and sets the footer from the batch size.
 * pageNo and loading are shared with the callbacks, which roll pageNo back when a request fails.
 */
package com.jalvotec.dkwg.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView2;
import com.jalvotec.notes.R;
import com.jalvotec.dkwg.account.UserManager;
import com.jalvotec.dkwg.activity.user.LoginActivity;
import com.jalvotec.dkwg.adapter.CollectionAdapter;
import com.jalvotec.dkwg.adapter.CourseListAdapter;
import com.jalvotec.dkwg.entity.FavoriteNote;
import com.jalvotec.dkwg.entity.search.Course;
import com.jalvotec.dkwg.http.RequestCallback;
import com.jalvotec.dkwg.http.RequestProvider;
import com.jalvotec.dkwg.router.RouterFacade;
import com.jalvotec.dkwg.util.EventTag;
import com.jalvotec.dkwg.util.LoadingDialog;
import com.jalvotec.dkwg.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VipNoteZoneFragment extends BaseFragment
                          implements AdapterView.OnItemClickListener,
                          PullToRefreshBase.OnRefreshListener<ListView>, PullToRefreshListView2.OnLoadMoreListener {

    /**
     * Sent as the request's type and used to choose the callback, adapter and click target;
     * TYPE_OTHER falls back to the note callback and opens nothing on click.
     */
    public static final int TYPE_NOTE = 1;
    public static final int TYPE_COURSE = 2;
    public static final int TYPE_OTHER = 3;
    /**
     * Bundle key read in initViews; without it type reads as 0 and the note callback is used.
     */
    public static final String VIP_NOTE_ZONE_FRAGMENT_TYPE = "VipNoteZoneFragmentType";

    /**
     * 每页数据容量
     */
    private static final int PAGE_SIZE = 20;

    /**
     * 数据适配器
     */
    private BaseAdapter adapter;
    /**
     * 列表数据
     */
    List<Object> items = new ArrayList<>();

    /**
     * 当前页码
     */
    int pageNo = 1;

    /**
     * 上次登录用户id
     */
    private String lastUserId;

    /**
     * Host view passed to each LoadingDialog, which is embedded in it.
     */
    private ViewGroup contentLayout;

    PullToRefreshListView2 refreshList;

    private ListView listView;

    private TextView tipsView;

    /**
     * Created only when a request starts with items empty on page 1, so it can still be null when
     * a callback runs, hence the callbacks' null checks.
     */
    LoadingDialog loadingDialog;

    /**
     * true-数据刷新中，false-非数据刷新中
     */
    volatile boolean loading = false;

    /**
     * Each callback keeps a reference to this fragment, reads loading and writes items, pageNo and
     * loadingDialog directly, so those fields stay package-visible.
     */
    private RequestCallback courseCallback = new CourseCallback(this, Course.class);
    private RequestCallback favoriteCallback = new FavoriteNoteCallback(this, FavoriteNote.class);
    private int type;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_vip_note_zone, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    private void initViews(View view) {

        contentLayout = view.findViewById(R.id.content_layout);

        refreshList = view.findViewById(R.id.pull_refresh_list);
        refreshList.setOnRefreshListener(this);
        listView = refreshList.getRefreshableView();
        listView.setOnItemClickListener(this);
        listView.setDividerHeight(0);
        //设置不会出现列表项单击时默认高亮背景
        listView.setSelector(R.color.transparent);
        tipsView = view.findViewById(R.id.tips);
        tipsView.setVisibility(View.GONE);

        this.type = getArguments().getInt(VIP_NOTE_ZONE_FRAGMENT_TYPE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!UserManager.getInstance().isLogin(getActivity())) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
            return;
        }
        // The callback clears and refills items when the reload lands, so a tap now could map to
        // another row.
        if (loading) {
            ToastUtil.showShortToast(getContext(), "请稍等，数据刷新中");
            return;
        }

        // position counts header rows; e.g. with one header, position 1 is items index 0.
        int headerCount = listView.getHeaderViewsCount();

        Object o = this.items.get(position - headerCount);

        if (this.type == TYPE_NOTE) {
            FavoriteNote note = (FavoriteNote) o;
            if (note != null) {
                RouterFacade.getInstance().openUri(this.getContext(), note.content_action);
            }
        } else if (this.type == TYPE_COURSE) {
            Course course = (Course) o;
            if (course != null) {
                RouterFacade.getInstance().openUri(this.getContext(), course.content_action);
            }
        }

    }


    @Override
    public void onUserVisible() {
       super.onUserVisible();
        String userId = UserManager.getInstance().getUserValue(getContext(), "userid");

        // lastUserId starts null, so the first visit with a stored user id always refreshes; later
        // visits refresh only when the list is empty or after a user switch.
        if (this.items.size() == 0 || !userId.equals(this.lastUserId)) {
            this.refresh();
        }

        this.lastUserId = userId;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Back to page 1, so refresh() asks for a single page of 20 and the callback replaces the
        // list.
        this.pageNo = 1;
        this.refresh();
    }

    @Override
    public void loadmore() {
        // Incremented before the request; on failure the callback steps it back.
        this.pageNo += 1;
        this.loadNextPage();
    }

    /**
     * 加载下一页数据
     */
    @EventTag
    private void loadNextPage() {
        // Asks for pageNo with a fixed size of 20; loading stays false, so the callback appends
        // unless pageNo is 1.
        Map<String, String> params = new HashMap<>();
        params.put("page_no", "" + this.pageNo);
        params.put("page_size", "" + PAGE_SIZE);
        params.put("type", "" + this.type);
        RequestCallback requestCallback = this.favoriteCallback;
        if (this.type == TYPE_NOTE) {
            requestCallback = this.favoriteCallback;
        } else if (this.type == TYPE_COURSE) {
            requestCallback = this.courseCallback;
        }
        // Only the first load into an empty list shows the embedded dialog.
        if (this.items.size() == 0 && pageNo == 1) {
            loadingDialog = new LoadingDialog(this.getContext(), this.contentLayout, this, LoadingDialog.DialogType.IMPLANT_DIALOG);
            loadingDialog.show(this.getString(R.string.loading));
        }
        RequestProvider.getInstance().put(this, params, "/api/noteInterface/getMonthCardVIPNote.do", requestCallback);
    }


    /**
     * 刷新数据
     */
    private void refresh() {
        final Object lock = this;
        // The callbacks read and clear loading without this lock; the field is volatile so they
        // see this write.
        synchronized (lock) {
            Map<String, String> params = new HashMap<>();
            params.put("page_no", "1");
            // Refresh reloads everything seen so far in one request: on page 3 it asks for page 1
            // with page_size 60, so pageNo stays valid and the callback, seeing loading set,
            // replaces the list.
            params.put("page_size", "" + pageNo * PAGE_SIZE);
            params.put("type", "" + this.type);
            RequestCallback requestCallback = this.favoriteCallback;
            if (this.type == TYPE_NOTE) {
                requestCallback = this.favoriteCallback;
            } else if (this.type == TYPE_COURSE) {
                requestCallback = this.courseCallback;
            }
            if (this.items.size() == 0 && pageNo == 1) {
                loadingDialog = new LoadingDialog(this.getContext(), this.contentLayout, this, LoadingDialog.DialogType.IMPLANT_DIALOG);
                loadingDialog.show(this.getString(R.string.loading));
            }
            // Set just before sending so the callback sees it and replaces rather than appends;
            // onItemClick also refuses taps while it is set.
            loading = true;
            RequestProvider.getInstance().put(this, params, "/api/noteInterface/getMonthCardVIPNote.do", requestCallback);
        }
    }

    /**
     * 结束加载
     */
    final void finishLoading() {
        // Both callbacks call this on success and on failure after reading loading, so the flag
        // drops once each response arrives.
        this.loading = false;
        this.refreshList.onRefreshComplete(500L);
    }

    /**
     * 更新加载更多按钮状态
     *
     * @param itemCount 本次加载条目数
     */
    void updateLoadMoreState(int itemCount) {
        // A full batch hints at more rows, so the footer and the loadmore listener are installed;
        // a short one, e.g. 7 of 20, removes both. After a refresh the count is the combined
        // total, e.g. 45 rows for page_size 60 hides the footer.
        if (itemCount >= PAGE_SIZE) {
            this.refreshList.setRefreshViewLoadMore(this);
            this.refreshList.showLoadMoreFooter();
        } else {
            this.refreshList.hideFooter();
            this.refreshList.setRefreshViewLoadMore(null);
        }
    }

    /**
     * 显示课程
     */
    final void showCourses() {
        // Built once over the items list itself, so later refills only need notifyDataSetChanged.
        if (this.adapter == null) {
            this.adapter = new CourseListAdapter(this.getContext(), this.items);
            this.listView.setAdapter(this.adapter);
        } else {
            this.adapter.notifyDataSetChanged();
        }
        // An empty result hides the whole pull-to-refresh list and shows the tip text instead.
        if (this.items.size() == 0) {
            this.tipsView.setText("暂无课程");
            this.tipsView.setVisibility(View.VISIBLE);
            this.refreshList.setVisibility(View.GONE);
        } else {
            this.tipsView.setVisibility(View.GONE);
            this.refreshList.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示观点
     */
    final void showNotes() {
        // Same flow as showCourses, with a CollectionAdapter built from the activity.
        if (this.adapter == null) {
            this.adapter = new CollectionAdapter(this.getActivity(), this.items);
            this.listView.setAdapter(this.adapter);
        } else {
            this.adapter.notifyDataSetChanged();
        }
        if (this.items.size() == 0) {
            this.tipsView.setText("暂无观点");
            this.tipsView.setVisibility(View.VISIBLE);
            this.refreshList.setVisibility(View.GONE);
        } else {
            this.tipsView.setVisibility(View.GONE);
            this.refreshList.setVisibility(View.VISIBLE);
        }
    }

}
