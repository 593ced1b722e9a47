/*
 * Shows one category of push messages as a paged list. The category is chosen by the integer
 * "type" argument. loadPage turns that type into a server type name, and requestMessages sends the
 * page number and any stored clear time. PushMessageListCallback returns the result to
 * onMessagesLoaded, which merges pages into the shared messages list, marks day sections and
 * updates the adapter, the empty view and the footer. Scrolling to the footer calls loadmore,
 * which advances page before requesting it. ClearConfirmListener works on the same messages list
 * and view helpers when the user clears the history.
 */
package com.jalvotec.dkwg.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView2;
import com.jalvotec.notes.R;
import com.jalvotec.dkwg.activity.user.LoginActivity;
import com.jalvotec.dkwg.entity.Message;
import com.jalvotec.dkwg.http.RequestProvider;
import com.jalvotec.dkwg.router.RouterFacade;
import com.jalvotec.dkwg.util.CacheUtils;
import com.jalvotec.dkwg.util.DateUtils;
import com.jalvotec.dkwg.util.ToastUtil;
import com.jalvotec.dkwg.util.ViewFinder;
import com.app.view.ConfirmDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PushMessageFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener,
        PullToRefreshListView2.OnLoadMoreListener {
    public static final String TYPE_ARG = "type";
    private static final String TAG = "PushMessageFragment";
    private ConfirmDialog confirmDialog;
    private ListView listView;
    private PullToRefreshListView2 refreshList;
    /**
     * One-based page counter: loadmore raises it before each request, and onMessagesLoaded lowers
     * it again when a later page fails.
     */
    private int page = 1;
    private MessageAdapter adapter;
    /**
     * Integer category read from the arguments; -1 when the argument is missing.
     */
    private int type;
    private static final int PAGE_SIZE = 20;
    /**
     * Shared with the adapter and ClearConfirmListener; the adapter holds this same list, so any
     * change appears after notifyDataSetChanged.
     */
    List<Message> messages = new ArrayList();
    private View loginButton;
    private View unloginView;
    private LinearLayout container;
    /**
     * Set only when the host context implements OnDataListener; it is told after each load or
     * clear whether the list is empty.
     */
    OnDataListener listener;

    public interface OnDataListener {
        void onData(boolean isEmpty);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnDataListener) {
            this.listener = (OnDataListener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_push_message, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        loadPage(this.page);
    }

    private void initViews(View view) {
        this.type = getArguments().getInt(TYPE_ARG, -1);
        this.refreshList = view.findViewById(R.id.pull_refresh_list);
        // Pull-to-refresh is turned off; more pages come only through the load-more footer that
        // updateLoadMoreState sets up.
        this.refreshList.setMode(PullToRefreshBase.Mode.DISABLED);
        this.listView = this.refreshList.getRefreshableView();
        this.listView.setDivider(null);
        this.listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        this.listView.setOnItemClickListener(this);
        this.container = (LinearLayout) view.findViewById(R.id.container);
    }

    /**
     * Makes the list visible again and takes other children, such as tips views, out of the
     * container. Callers run it before showEmptyTips so that tips views do not pile up.
     */
    final void showMessageList() {
        int i = 0;
        this.refreshList.setVisibility(View.VISIBLE);
        while (i < this.container.getChildCount()) {
            View child = this.container.getChildAt(i);
            if (child != this.refreshList) {
                this.container.removeView(child);
            }
            i++;
        }
    }

    final void showEmptyTips() {
        this.refreshList.setVisibility(View.GONE);
        View noDataView = View.inflate(getActivity(), R.layout.include_no_data_tips, null);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        this.container.addView(noDataView, params);
    }

    private void showUnloginTips(String message) {
        this.refreshList.setVisibility(View.GONE);
        this.container.removeView(this.unloginView);
        // The earlier unlogin view was removed above, so repeated calls keep a single copy in the
        // container.
        this.unloginView = View.inflate(getActivity(), R.layout.include_unlogin_tips, null);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        this.container.addView(this.unloginView, params);
        this.loginButton = this.unloginView.findViewById(R.id.loginBtn);
        this.loginButton.setOnClickListener(this);
        TextView t = this.unloginView.findViewById(R.id.tips);
        if (message != null) {
            t.setText(message);
        }
    }

    private void loadPage(int page) {
        // Maps type 0 to NEWS, 1 to SYSTEM, 2 to SUBSCRIBE and 4 to TOU_GU. Any other type,
        // including the -1 default, sends no request, so onMessagesLoaded never runs.
        if (this.type == 0) {
            requestMessages(page, 20, "NEWS");
        } else if (this.type == 1) {
            requestMessages(page, 20, "SYSTEM");
        } else if (this.type == 2) {
            requestMessages(page, 20, "SUBSCRIBE");
        } else if (this.type == 4) {
            requestMessages(page, 20, "TOU_GU");
        }
    }

    @Override
    public void onClick(View v) {
        if (this.loginButton == v) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // ListView positions count header rows, so the header count is subtracted to index into
        // messages.
        Message msg = this.messages.get(position - this.listView.getHeaderViewsCount());
        RouterFacade.getInstance().openUri(getActivity(), msg.action);
    }

    private void updateLoadMoreState(int size) {
        // A full page means more may follow. For example, 20 results show the load-more footer,
        // while 7 results detach the listener and show the no-more footer.
        if (size >= 20) {
            this.refreshList.setRefreshViewLoadMore(this);
            this.refreshList.showLoadMoreFooter();
            return;
        }
        this.refreshList.setRefreshViewLoadMore(null);
        this.refreshList.showNoMoreFooter();
    }

    /**
     * Ignored once detached; a null list means the request failed, so the refresh is stopped, the
     * page step is undone and a toast shown.
     */
    void onMessagesLoaded(List<Message> data) {
        if (getActivity() != null) {
            if (data == null) {
                if (this.page > 1) {
                    this.page--;
                }
                this.refreshList.onLoadMoreFailed();
                ToastUtil.showShortToast(getActivity(), "网络异常,请稍后重试");
                return;
            }
            // Page 1 replaces the list and later pages append to it, so a repeated first-page load
            // does not duplicate entries.
            if (this.page == 1) {
                this.messages.clear();
                this.messages.addAll(data);
            } else {
                this.messages.addAll(data);
            }
            if (this.messages.size() == 0) {
                showMessageList();
                showEmptyTips();
                if (this.listener != null) {
                    this.listener.onData(true);
                }
            } else {
                refreshAdapter();
                if (this.listener != null) {
                    this.listener.onData(false);
                }
            }
            // The footer state depends only on this page's size, not on the total: an empty page
            // after earlier pages shows the no-more footer.
            updateLoadMoreState(data.size());
        }
    }

    private void refreshAdapter() {
        markSections();
        // The adapter is created lazily on the first non-empty result and bound to the shared
        // list; later loads only notify it.
        if (this.adapter == null) {
            this.adapter = new MessageAdapter(getActivity(), this.messages);
            this.listView.setAdapter(this.adapter);
            return;
        }
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Compares each message's day with the one before it only, so the input must already be
     * grouped by date. For messages on days A, A, B the section flags are true, false, true. Each
     * message is also stamped with this fragment's type.
     */
    private void markSections() {
        String lastDate = null;
        for (Message message : this.messages) {
            String date = DateUtils.formatMillis(message.createTime, "yyyy-MM-dd");
            if (date.equals(lastDate)) {
                message.section = false;
            } else {
                message.section = true;
            }
            message.messageType = this.type;
            lastDate = date;
        }
    }

    @Override
    public void loadmore() {
        // The page is advanced before the request; a failure rolls it back in onMessagesLoaded.
        this.page++;
        loadPage(this.page);
    }

    public void showClearConfirm(String type) {
        this.confirmDialog = new ConfirmDialog.ConfirmDialogBuilder(getActivity()).setMessage("确认要清空消息记录吗？").setListener(new ClearConfirmListener(this, type)).build();
        this.confirmDialog.show();
    }

    /**
     * Maps a server type name to its stored clear-time key; an unknown name gets the empty key.
     */
    public static String getClearTimeKey(String messageType) {
        String key = "";
        switch (messageType) {
            case "NEWS":
                return "last_clear_time_news";
            case "SYSTEM":
                return "last_clear_time_system";
            case "SUBSCRIBE":
                return "last_clear_time_subscribe";
            case "TOU_GU":
                return "last_clear_time_tou_gu";
            default:
                return key;
        }
    }

    private void requestMessages(int pageNo, int pageSize, String messageType) {
        Map<String, String> params = new HashMap();
        params.put("pageNo", pageNo + "");
        // Page sizes below 10 are raised to 10, so 5 sends 10 and 20 sends 20.
        params.put("pageSize", (pageSize < 10 ? 10 : pageSize) + "");
        params.put("type", messageType);
        String time = CacheUtils.getConfigString(getActivity(), getClearTimeKey(messageType), "");
        // clearTime is only sent once ClearConfirmListener has stored a time for this type.
        if (!TextUtils.isEmpty(time)) {
            params.put("clearTime", time);
        }
        RequestProvider.getInstance().get(this, params, "/api/user/queryMsgCenter.do", new PushMessageListCallback(this, Message.class));
    }

    /**
     * Adapter over the fragment's own messages list; rows reuse convertView and are looked up
     * through ViewFinder's cache.
     */
    private class MessageAdapter extends ArrayAdapter<Message> {
        private Context context;
        private List<Message> messages;

        public MessageAdapter(Context context, List<Message> objects) {
            this(context, 0, objects);
        }

        public MessageAdapter(Context context, int resource, List<Message> objects) {
            super(context, resource, objects);
            this.context = context;
            this.messages = objects;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Message message = this.messages.get(position);
            if (convertView == null) {
                convertView = View.inflate(this.context, R.layout.item_push_center_message1, null);
            }
            TextView title = (TextView) ViewFinder.findCachedView(convertView, R.id.title);
            TextView content = (TextView) ViewFinder.findCachedView(convertView, R.id.content);
            ((TextView) ViewFinder.findCachedView(convertView, R.id.time)).setText(DateUtils.formatDateTime(message.createTime));
            // A missing title or content is shown as empty text.
            title.setText(message.title == null ? "" : message.title.trim());
            content.setText(message.content == null ? "" : message.content.trim());
            return convertView;
        }
    }
}
