/*
 * Shows a paged note list inside a sticky scroller, either login-required or public, as chosen by
 * the type argument. Refresh, load-more, visibility changes and the auto-refresh timer all build
 * params and go through requestList. Its NoteListCallback2 fills items, sets lastCount and calls
 * updateLoadMore and notifyDataChanged. AutoRefreshCallback asks for a full reload when new
 * entries exist, deferring it through pendingRefresh while the header is stuck. onUserVisible
 * re-checks login, clearing the list on logout, and starts the timer for non-login-required lists;
 * onUserInvisible stops it.
 */
package com.jalvotec.dkwg.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.account.UserManager;
import com.jalvotec.dkwg.activity.user.LoginActivity;
import com.jalvotec.dkwg.entity.NoteListItem;
import com.jalvotec.pay.helper.NoteApi;
import com.jalvotec.dkwg.http.RequestCallback;
import com.jalvotec.dkwg.http.RequestProvider;
import com.jalvotec.dkwg.http.Timestamp;
import com.jalvotec.dkwg.util.EventTag;
import com.jalvotec.dkwg.util.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;

public class NoteListFragment extends StickyListFragment implements View.OnClickListener {

    public static final int TYPE_LOGIN_REQUIRED = 1;
    public static final int TYPE_PUBLIC = 2;
    public static final String ARG_TYPE = "type_key";

    private static final int PAGE_SIZE = 10;

    private int type = 0;
    private View loginTipsView;
    private View loginButton;
    private View balloonView;
    private TextView balloonText;
    private Timer refreshTimer;
    private AutoRefreshTask refreshTask;
    private RequestCallback currentCall;

    /**
     * Stays 0 until a refresh or visibility sets it to 1; reloads ask page one with page*PAGE_SIZE
     * items, so all loaded pages come back in one request.
     */
    int page = 0;
    List<NoteListItem> items = new ArrayList<>();
    /**
     * Size of the last successful reply, -1 when nothing has loaded since the last reset;
     * requestList shows the loading dialog only while items is empty and this is -1.
     */
    int lastCount = -1;
    private boolean loggedIn = false;
    private String userId = "";
    /**
     * autoRefresh is posted through this handler because the Timer runs its tasks on its own
     * thread.
     */
    private final Handler handler = new Handler();
    /**
     * Set by AutoRefreshCallback while the list is stuck; onSticky(false) clears it and reloads
     * once.
     */
    boolean pendingRefresh = false;

    public NoteListFragment() {

    }

    @Override
    public void onViewCreated(View view, @android.support.annotation.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    private void initViews(View view) {
        loginTipsView = View.inflate(getActivity(), R.layout.include_unlogin_tips, null);
        loginButton = loginTipsView.findViewById(R.id.loginBtn);
        loginButton.setVisibility(View.GONE);
        loginButton.setOnClickListener(this);

        loggedIn = UserManager.getInstance().isLogin(getActivity());
        userId = UserManager.getInstance().getUserValue(getActivity(), "userid");

        balloonView = View.inflate(getActivity(), R.layout.include_balloon_view, null);
        balloonText = balloonView.findViewById(R.id.balloon_tips);

        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getInt(ARG_TYPE);
        }
    }

    @Override
    public void onRefresh(View view) {
        super.onRefresh(view);

        page = 1;
        lastCount = -1;

        // A login-required list without a login just closes the refresh indicator.
        if (type == TYPE_LOGIN_REQUIRED) {
            if (loggedIn) {
                loadList(true);
            } else {
                finishRefresh();
            }
        } else {
            loadList(true);
        }
    }

    @Override
    public void onLoadMore(View view) {
        super.onLoadMore(view);
        // The page is advanced before the request; NoteListCallback2 rolls it back on failure.
        page += 1;
        loadList(false);
    }

    @Override
    public void onClick(View view) {
        if (view == loginButton) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onSticky(boolean sticky) {
        super.onSticky(sticky);

        if (!sticky) {
            if (pendingRefresh) {
                pendingRefresh = false;
                reloadPage();
            }
        }
    }

    final class AutoRefreshTask extends TimerTask {

        @Override
        public void run() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    autoRefresh();
                }
            });
        }
    }

    private void startAutoRefresh() {
        // Stopping first keeps repeated onUserVisible calls from leaving more than one timer
        // running.
        stopAutoRefresh();

        refreshTimer = new Timer();
        refreshTask = new AutoRefreshTask();
        // First run after 100 ms, then every 300000 ms.
        refreshTimer.schedule(refreshTask, 100, 300000); // 5 分钟

    }

    private void stopAutoRefresh() {
        if (refreshTask != null) {
            refreshTask.cancel();
            refreshTask = null;
        }

        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
    }

    final void autoRefresh() {
        Map<String, String> params = new HashMap();

        // New entries are requested relative to the first item's contentid; with an empty list no
        // request is sent.
        if (items.size() > 0) {
            params.put("max_id", items.get(0).contentid);

            RequestProvider.getInstance().post(this, params, "/api/noteInterface/autoFresh.do", new AutoRefreshCallback(this, JSONArray.class));
        }
    }

    private void loadList(boolean loading) {
        Map<String, String> params = new HashMap<>();
        params.put("page_no", String.valueOf(page));
        params.put("page_size", PAGE_SIZE+"");
        params.put("order_type", 3+"");
        params.put("list_type", type + "");
        params.put("note_type", 1 + "");
        params.put("note_type2", 3 + "");

        requestList(params, loading);
    }

    /**
     * Fetches all loaded pages without the clear flag. When page is above 1 the reply is appended,
     * and notifyDataChanged's dedupe collapses the repeated contentids.
     */
    private void reloadLoaded() {
        Map<String, String> params = new HashMap<>();
        params.put("page_no", "1");
        params.put("page_size", page * PAGE_SIZE + "");
        params.put("order_type", 3+"");
        params.put("list_type",type +"");
        params.put("note_type", 1 + "");
        params.put("note_type2", 3 + "");

        requestList(params, false);
    }

    /**
     * For example, with page 3 this asks for page 1 with 30 items; loading=true makes the callback
     * clear items before adding them.
     */
    final void reloadPage() {
        Map<String, String> params = new HashMap<>();
        params.put("page_no", "1");
        params.put("page_size", page * PAGE_SIZE + "");
        params.put("order_type", 3+"");
        params.put("list_type",type +"");
        params.put("note_type", 1 + "");
        params.put("note_type2", 3 + "");

        requestList(params, true);
    }

    @EventTag
    private void requestList(Map<String, String> params, boolean loading) {
        LoadingDialog loadingDialog = null;
        // The loading dialog appears only for the very first load, not for refreshes of a list
        // already shown.
        if (items.size() == 0 && lastCount == -1) {
            loadingDialog = new LoadingDialog(getContext(), (ViewGroup) balloonView, this, LoadingDialog.DialogType.IMPLANT_DIALOG);
            loadingDialog.show(getString(R.string.loading));
            loadingDialog.setArgs(new Object[]{params, loading});
        }

        RequestCallback<NoteListItem> c = new NoteListCallback2(this, NoteListItem.class, loadingDialog, loading);
        // currentCall keeps the latest callback so the next request can take over its filters.
        if (currentCall != null) {
            c.cloneFilter(currentCall);
        }
        c.setCallbackFilter(new Timestamp());

        NoteApi.fetchNoteListPage(this, params, page, c);
        currentCall = c;
    }

    final void finishRefresh() {
        super.getIStickyScroller().onRefreshComplete();
    }

    final void notifyDataChanged() {
        dedupeItems();
        List<Object> its = new ArrayList<>();
        // Items are copied into a List<Object> because the scroller takes that type.
        its.addAll(items);
        getIStickyScroller().setSourceDataSetChanged(its);
    }

    final void updateLoadMore() {
        // Only a full page of 10 enables load-more; a reply of 7 turns it off.
        if (lastCount >= PAGE_SIZE) {
            super.getIStickyScroller().setLoadMoreAble(true);
        } else {
            super.getIStickyScroller().setLoadMoreAble(false);
        }

        updateTips();
    }

    private void updateTips() {
        StickyListFragment.TipsProvider tipsProvider = super.getIStickyContentTips();
        if (tipsProvider == null) {
            return;
        }

        // For a non-empty list, a short last reply shows the end-of-data text. For an empty list,
        // 0 items shows the no-data balloon, and -1 shows the load-failure balloon.
        if (items.size() > 0) {
            if (lastCount >= 0 && lastCount < PAGE_SIZE) {
                tipsProvider.setTipsText(getString(R.string.load_data_over), null);
            } else {
                tipsProvider.setTipsText("", null);
            }
        } else {
            if (lastCount == 0) {
                balloonText.setText(getString(R.string.no_data_tips));
                tipsProvider.setTipsText(null, balloonView);
            } else {
                balloonText.setText(getString(R.string.data_load_fail_tips));
                tipsProvider.setTipsText(null, balloonView);
            }
        }
    }

    /**
     * Keeps the first position of each contentid but, through LinkedHashMap.put, the object from
     * its last occurrence.
     */
    private void dedupeItems() {
        Map<String, NoteListItem> map = new LinkedHashMap<>();
        for (NoteListItem item : items) {
            map.put(item.contentid, item);
        }

        List<NoteListItem> temp = new ArrayList<>();
        Set<String> keys = map.keySet();
        for (String key: keys) {
            temp.add(map.get(key));
        }

        items.clear();
        items.addAll(temp);
    }

    @Override
    public void onUserVisible() {
        super.onUserVisible();

        boolean newly = UserManager.getInstance().isLogin(getActivity());
        String newUserId = UserManager.getInstance().getUserValue(getActivity(), "userid");

        // A public list that is still empty loads page 1 whenever it becomes visible.
        if (items.size() == 0 && type == TYPE_PUBLIC) {
            page = 1;
            loadList(false);
        }

        if (type == TYPE_LOGIN_REQUIRED) {
            // After login, this loads page 1 or reloads every loaded page. After logout, it clears
            // items and resets lastCount so the next load shows the loading dialog.
            if (newly) {
                if (items.size() == 0) {
                    page = 1;
                    loadList(false);
                } else {
                    reloadLoaded();
                }
            } else {
                lastCount = -1;
                items.clear();
            }
        }

        // Redraws at once, since the list may just have been cleared.
        updateLoadMore();
        notifyDataChanged();
        loggedIn = newly;
        userId = newUserId;

        if (type == TYPE_LOGIN_REQUIRED) {
            // The login tips header is added only once, and onUserInvisible removes it again.
            if (!loggedIn && !isDirectChildHeaderOrFooter(getListView(), loginTipsView)) {
                getListView().addHeaderView(loginTipsView);
            }
        }

        if (type != TYPE_LOGIN_REQUIRED) {
            startAutoRefresh();
        }
    }

    @Override
    public void onUserInvisible() {
        super.onUserInvisible();

        getListView().removeHeaderView(loginTipsView);

        stopAutoRefresh();
    }

    @Override
    protected boolean heightEnough() {
        // The scroller treats the height as enough once a full page of items is held.
        return items.size() >= PAGE_SIZE;
    }

    public static NoteListFragment newInstance2(int type, int height, int stickyPosition) {
        NoteListFragment frg = new NoteListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(NoteListFragment.ARG_TYPE, type);
        bundle.putInt("height", height);
        bundle.putInt("StickyPosition", stickyPosition);
        frg.setArguments(bundle);
        return frg;
    }
}
