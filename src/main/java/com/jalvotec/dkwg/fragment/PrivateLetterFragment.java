/*
 * Private-message chat with one counterpart whose id comes from the fragment arguments. It pages
 * message history from the server on creation and on each pull-to-refresh, and MessageListCallback
 * merges, sorts and displays each page. A new message goes through SendClickListener's checks,
 * then sendMessage, then SendMessageCallback, which appends the reply. The helper listener and
 * callback classes share this fragment's package-private fields (messages, pageNo, loadState,
 * vipAuthority and the views). A broadcast receiver is registered in onCreateView and unregistered
 * in onDestroyView, and filter decides whether an incoming push belongs to this conversation.
 */
package com.jalvotec.dkwg.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView2;
import com.jalvotec.notes.R;
import com.jalvotec.dkwg.entity.BigcastPrivateMsgList;
import com.jalvotec.dkwg.push.MessageFilter;
import com.jalvotec.dkwg.util.EmojiFilter;
import com.jalvotec.dkwg.util.EventTag;
import com.jalvotec.dkwg.util.KeyboardHeightObserver;
import com.jalvotec.dkwg.util.LoadingDialog;
import com.jalvotec.dkwg.util.DateUtils;
import com.jalvotec.dkwg.util.ViewFinder;
import com.jalvotec.dkwg.util.glide.ImageLoader;
import com.jalvotec.dkwg.http.RequestProvider;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

/**
 * 私信
 */
public class PrivateLetterFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener<ListView>, MessageFilter {
    /**
     * Argument key for the counterpart's id, which initViews reads back into bigNameId.
     */
    public static final String ARG_ID = "id";
    public static final String ARG_NAME = "name";
    /**
     * Minimum gap between two send requests; sendMessage drops a tap that comes within a second of
     * the last accepted one.
     */
    private static final int SEND_INTERVAL_MS = 1000;

    View rootView;
    PullToRefreshListView2 refreshList;
    ListView listView;
    EditText inputEdit;
    MessageAdapter adapter;
    String bigNameId;

    EmojiFilter emojiChecker;
    /**
     * One list shared by the adapter and both callbacks: it is re-sorted by send time after each
     * page load, and sent messages are appended at the end.
     */
    ArrayList<BigcastPrivateMsgList.ListBean> messages = new ArrayList();
    BigNameListener bigNameListener;
    /**
     * Stays 0 until a list reply reports authority 1; while it is 0, both the input box and the
     * send button only show the not-VIP toast.
     */
    int vipAuthority = 0;
    LoadingDialog loadingDialog;
    /**
     * 1-based number of the next page to request; MessageListCallback raises it after each
     * non-empty page.
     */
    int pageNo = 1;
    int pageSize = 10;
    /**
     * -1 until the first page succeeds, then 0; only -1 makes loadMessages show the blocking
     * loading dialog.
     */
    int loadState = -1;

    private long lastSendTime = 0;
    private LinearLayout rootLayout;

    /**
     * Sets only the id argument, which initViews later reads with getString(ARG_ID).
     */
    public static PrivateLetterFragment newInstance(String id) {
        PrivateLetterFragment fragment = new PrivateLetterFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ID, id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_private_letter, container, false);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.jalvotec.dkwg.PUSH_ACTION");
        // Registered on the activity here and unregistered in onDestroyView, so each view creation
        // pairs with one unregistration.
        getActivity().registerReceiver(pushReceiver, filter);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    private void initViews(View view) {
        rootLayout = rootView.findViewById(R.id.ll_root_views);
        refreshList = view.findViewById(R.id.pull_refresh_list);
        // 设置刷新监听
        refreshList.setOnRefreshListener(this);
        listView = refreshList.getRefreshableView();
        listView.setDividerHeight(0);
        listView.setDivider(null);
        // Starts in ALWAYS_SCROLL so the first page lands at the bottom; onRefresh and the
        // keyboard listener switch the mode afterwards.
        listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        listView.setSelector(R.drawable.bg_transparent);                    // 去掉item点击后的灰色背景
        inputEdit = view.findViewById(R.id.et_content);
        adapter = new MessageAdapter();
        listView.setAdapter(adapter);
        listView.setOnTouchListener(new HideKeyboardTouchListener(this));
        inputEdit.setOnTouchListener(new VipTipTouchListener(this));
        bigNameId = getArguments().getString(ARG_ID);
        TextView sendView = view.findViewById(R.id.sendMsg);
        // Runs after bigNameId and rootLayout are set, because the request needs the id and the
        // loading dialog needs the layout.
        loadMessages();
        sendView.setOnClickListener(new SendClickListener(this));
        inputEdit.addTextChangedListener(new InputTextWatcher(this, sendView));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Keyboard tracking starts once the activity exists; KeyboardStateListener then jumps to
        // the end whenever the keyboard appears.
        KeyboardHeightObserver.observe(getActivity(), new KeyboardStateListener(this));
    }

    final void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Makes the call only when the input method is active and some view holds focus with a
        // window token.
        if (imm.isActive() && getActivity().getCurrentFocus() != null
                && getActivity().getCurrentFocus().getWindowToken() != null) {
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // NORMAL mode lets an older page load without forcing the list to the bottom.
        listView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_NORMAL);
        loadMessages();
    }

    final void stopRefreshing() {
        // Called on both the success and the failure path of MessageListCallback, so the pull
        // indicator is reset either way.
        refreshList.onRefreshComplete(500L);
    }

    @EventTag
    private void loadMessages() {
        // While loadState is -1, each call creates a new dialog, so every retry of a failed first
        // load shows one.
        if (loadState == -1) {
            loadingDialog = new LoadingDialog(getActivity(), rootLayout, this);
            loadingDialog.show(getString(R.string.loading));
        }
        Map<String, String> params = new HashMap<>();
        params.put("bignameId", bigNameId);
        // Both numbers are sent as decimal strings; for example, after two non-empty pages the
        // next pull sends pageNo 3 with pageSize 10.
        params.put("pageNo", pageNo + "");
        params.put("pageSize", pageSize + "");
        RequestProvider.getInstance().post(this,
                params,
                "/api/privateMessage/list.do",
                new MessageListCallback(this, BigcastPrivateMsgList.class));
    }

    /**
     * Combines a fetched page with the local list, keyed by message id. Local entries are put
     * second, so on a duplicate id the local object wins, and equal ids (null included) keep one
     * entry. Null messages are skipped. The result follows HashMap iteration order, so callers
     * must sort it: new [a1, b2] with local [b2', c3] gives a1, b2' and c3 in some order.
     */
    final List<BigcastPrivateMsgList.ListBean> mergeMessages(List<BigcastPrivateMsgList.ListBean> newMessages, ArrayList<BigcastPrivateMsgList.ListBean> localMessages) {
        Map<String, BigcastPrivateMsgList.ListBean> finalList = new HashMap<>();
        for (BigcastPrivateMsgList.ListBean messagesBean : newMessages) {
            if (messagesBean != null) {
                finalList.put(messagesBean.getId(), messagesBean);
            }
        }
        for (BigcastPrivateMsgList.ListBean messagesBean : localMessages) {
            if (messagesBean != null) {
                finalList.put(messagesBean.getId(), messagesBean);
            }
        }
        List<BigcastPrivateMsgList.ListBean> list = new ArrayList<>();
        Set<Map.Entry<String, BigcastPrivateMsgList.ListBean>> entrys = finalList.entrySet();
        for (Map.Entry<String, BigcastPrivateMsgList.ListBean> entry : entrys) {
            list.add(entry.getValue());
        }
        return list;
    }

    /**
     * Shared by the send button and the input-box touch listener while vipAuthority is 0.
     */
    final void showNotVipToast() {
        Toast.makeText(getActivity(), " 您不是VIP用户，暂时无法向投顾发起私信，请联系您的高级顾问开通VIP!", Toast.LENGTH_SHORT).show();
    }

    final void sendMessage() {
        // Throttle: with sends at t=0 and t=800 ms, only the first goes out. lastSendTime is set
        // before the request, so a failed send still uses up the interval.
        if (System.currentTimeMillis() - lastSendTime < SEND_INTERVAL_MS) {
            return;
        }
        lastSendTime = System.currentTimeMillis();
        Map<String, String> params = new HashMap<>();
        params.put("bignameId", bigNameId);
        // Trimmed again here, so the text sent matches what SendClickListener checked.
        params.put("content", inputEdit.getText().toString().trim());
        RequestProvider.getInstance().put(this,
                params,
                "/api/privateMessage/sendMessage.do",
                new SendMessageCallback(this, BigcastPrivateMsgList.ListBean.class));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only a host activity that implements BigNameListener gets the counterpart's name;
        // otherwise the field stays null and MessageListCallback skips it.
        if (getActivity() instanceof BigNameListener) {
            bigNameListener = (BigNameListener) getActivity();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (pushReceiver != null && getActivity() != null) {
            getActivity().unregisterReceiver(pushReceiver);
        }
    }

    /**
     * Created when the fragment is constructed, so it exists before onCreateView registers it.
     */
    BroadcastReceiver pushReceiver = new PrivateLetterPushReceiver(this);

    /**
     * Set in onStop and cleared in onResume; filter rejects every push while it is true.
     */
    boolean paused = false;

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        paused = true;
    }

    /**
     * Accepts a push only while the screen is not stopped and the id of the push's "action" equals
     * this conversation's id. A null payload or a missing action returns false.
     */
    @Override
    public boolean filter(Context context, Map<String, String> payloads) {
        if (payloads != null) {
            if (paused) {
                return false;
            }
            if (payloads.containsKey("action")) {
                String action = payloads.get("action");
                if (!TextUtils.isEmpty(action) && bigNameId.equals(Uri.parse(action).getQueryParameter("id"))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Renders the messages in list order. Each row shows either the user's bubble or the
     * counterpart's bubble, plus an optional time header. The three formats use Locale.CHINA, and
     * getCount pins them to GMT+08:00 before the list asks for rows, so labels show UTC+8 time
     * whatever the device zone.
     */
    class MessageAdapter extends BaseAdapter {
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);
        SimpleDateFormat dateTimeFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        /**
         * One Date object is reused for every label instead of being allocated per row.
         */
        Date date = new Date();

        @Override
        public int getCount() {
            dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
            dateTimeFormat.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
            timeFormat.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
            return messages.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled, so each bound row sets the visibility of both layouts and of the
            // time label itself.
            if (convertView == null) {
                convertView = View.inflate(getActivity(), R.layout.item_private_msg, null);
            }
            RelativeLayout userLayout = (RelativeLayout) ViewFinder.findCachedView(convertView, R.id.ll_root_user);
            LinearLayout bigCastLayout = (LinearLayout) ViewFinder.findCachedView(convertView, R.id.ll_root_big_cast);
            // 根据数据设置内容和状态
            BigcastPrivateMsgList.ListBean messagesBean = messages.get(position);
            if (messagesBean != null) {
                // A userFlag of 0 marks a message sent by the current user; any other value is
                // drawn as the counterpart's.
                if (messagesBean.getUserFlag() == 0) {    // 用户
                    userLayout.setVisibility(View.VISIBLE);
                    bigCastLayout.setVisibility(View.GONE);
                    bindSelfMessage(messagesBean, userLayout);
                } else {                                          // 大咖
                    userLayout.setVisibility(View.GONE);
                    bigCastLayout.setVisibility(View.VISIBLE);
                    bindBigCastMessage(messagesBean, bigCastLayout);
                }
                bindTimeLabel((TextView) ViewFinder.findCachedView(convertView, R.id.tv_time), messagesBean, position);
            }
            return convertView;
        }

        /**
         * Shows a header for the first row, or when the message follows the previous one by more
         * than 300 s, compared in whole seconds. Messages at 10:00:00 and 10:05:00 differ by
         * exactly 300, so the second row hides its header; one at 10:05:01 shows it. The format is
         * HH:mm when DateUtils.isSameDay holds, MM-dd HH:mm when only isSameYear holds, and
         * yyyy-MM-dd otherwise.
         */
        private void bindTimeLabel(TextView timeView, BigcastPrivateMsgList.ListBean messagesBean, int position) {
            BigcastPrivateMsgList.ListBean last = position > 0 ? messages.get(position - 1) : null;
            long diff = 0;
            if (last != null) {
                diff = (messagesBean.getSendTime() / 1000) - (last.getSendTime() / 1000);
            }
            if (last == null || diff > 5 * 60) {
                timeView.setVisibility(View.VISIBLE);
                date.setTime(messagesBean.getSendTime());
                if (DateUtils.isSameYear(messagesBean.getSendTime())) {
                    // 同年
                    if (DateUtils.isSameDay(messagesBean.getSendTime())) {
                        // 同一天
                        timeView.setText(timeFormat.format(date));
                    } else {
                        timeView.setText(dateTimeFormat.format(date));
                    }
                } else {
                    timeView.setText(dateFormat.format(date));
                }
            } else {
                timeView.setVisibility(View.GONE);
            }
        }

        private void bindBigCastMessage(BigcastPrivateMsgList.ListBean messagesBean, LinearLayout view) {
            TextView contentView = (TextView) ViewFinder.findCachedView(view, R.id.content);
            ImageView iconView = (ImageView) ViewFinder.findCachedView(view, R.id.iv_icon);
            // Only the displayed text is trimmed; the stored message content is unchanged.
            contentView.setText(messagesBean.getContent().trim());
            ImageLoader.with(PrivateLetterFragment.this).load(
                    getActivity(),
                    messagesBean.getSendIco(),
                    iconView,
                    R.drawable.default_person_avatar);
        }

        private void bindSelfMessage(BigcastPrivateMsgList.ListBean messagesBean, RelativeLayout view) {
            TextView contentView = (TextView) ViewFinder.findCachedView(view, R.id.content);
            ImageView iconView = (ImageView) ViewFinder.findCachedView(view, R.id.iv_icon);
            contentView.setText(messagesBean.getContent().trim());
            ImageLoader.with(PrivateLetterFragment.this).load(
                    getActivity(),
                    messagesBean.getSendIco(),
                    iconView,
                    R.drawable.default_person_avatar);
            // The user's bubble background is tinted with SRC_IN to #cea750, while counterpart
            // bubbles keep their drawable's colour.
            contentView.getBackground().setColorFilter(Color.parseColor("#cea750"), PorterDuff.Mode.SRC_IN);
        }
    }

    /**
     * Implemented by the host activity to show the counterpart's name once a list reply carries a
     * non-empty one.
     */
    public interface BigNameListener {
        void showBigName(String name);
    }

}
