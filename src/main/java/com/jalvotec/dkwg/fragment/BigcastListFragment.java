/*
 * Shows a paged, pull-to-refresh list of bigcast entries and lets a logged-in user pay to ask one
 * of them a question. loadData posts the current type and pageNo, and BigcastListCallback feeds
 * the response back through parseBigcasts, finishLoadMore and refreshUi, all sharing the bigcasts
 * list the adapter displays. Asking runs through AskClickListener, a balance check in
 * PriceCheckCallback, an order confirmation returning under REQUEST_PAY, the question editor
 * returning under REQUEST_ASK, a confirm dialog and finally submitQuestion. Type 1 needs a login
 * and shows a login header instead of data when logged out.
 */
package com.jalvotec.dkwg.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView2;
import com.jalvotec.notes.R;
import com.jalvotec.dkwg.account.UserManager;
import com.jalvotec.dkwg.activity.BigcastDetailsActivity;
import com.jalvotec.dkwg.activity.note.PostCommentActivity;
import com.jalvotec.dkwg.activity.user.LoginActivity;
import com.jalvotec.dkwg.entity.Bigcast;
import com.jalvotec.dkwg.entity.Recommend;
import com.jalvotec.pay.helper.CoinHelper;
import com.jalvotec.dkwg.http.JsonListParser;
import com.jalvotec.dkwg.http.RequestProvider;
import com.jalvotec.dkwg.util.EventTag;
import com.jalvotec.dkwg.util.LoadingDialog;
import com.jalvotec.dkwg.util.NumberFormatter;
import com.jalvotec.dkwg.util.ViewFinder;
import com.jalvotec.dkwg.util.glide.ImageLoader;
import com.app.view.ConfirmDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class BigcastListFragment extends BaseFragment
        implements AdapterView.OnItemClickListener,
        PullToRefreshBase.OnRefreshListener<ListView>, PullToRefreshListView2.OnLoadMoreListener {
    /**
     * Argument keys read in initViews; TYPE selects the list kind and STOCK_HINT is passed on to
     * the question editor.
     */
    public static final String TYPE = "type";
    public static final String STOCK_HINT = "stock_hint";
    /**
     * Sent as page_size; each loadmore asks for the next block of this size.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * PriceCheckCallback passes the literal 102 and the literal keys of the three constants below,
     * so these values must stay in step with it.
     */
    private static final int REQUEST_PAY = 102;
    private static final String BIGCAST_ID_KEY = "bigcast_id";
    private static final String ANSWER_PRICE_KEY = "answer_price";
    private static final String BIGCAST_NAME_KEY = "bigcast_name";
    private static final int REQUEST_ASK = 12;
    /**
     * Put into the question editor intent; onActivityResult reads the same keys from its result
     * under REQUEST_ASK.
     */
    private static final String CALLBACK_USERID_KEY = "callback_userid_key";
    private static final String CALLBACK_PRICE_KEY = "callback_price_key";
    private int type;
    private String stockHint;
    PullToRefreshListView2 refreshListView;
    private ListView listView;
    private BigcastAdapter adapter;
    private View loginTipsView;
    private View loginButton;
    private LinearLayout noDataTips;
    private FrameLayout rootView;
    /**
     * Package-visible so BigcastListCallback can dismiss it and set it to null; it is only created
     * when a load starts with an empty list.
     */
    LoadingDialog loadingDialog;
    /**
     * One-based page number, reset to 1 by pull-to-refresh and raised by loadmore before each
     * request.
     */
    private volatile int pageNo = 1;
    /**
     * Holds Bigcast or Recommend objects and is the adapter's backing list, so it is only changed
     * in place.
     */
    private List<Object> bigcasts = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_auestion_ack, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    private void initViews(View view) {
        rootView = view.findViewById(R.id.root);
        // A missing TYPE gives -1, which matches neither list kind, so buildParams sends no
        // listType and getRequestUrl returns an empty path.
        type = getArguments().getInt(TYPE, -1);
        stockHint = getArguments().getString(STOCK_HINT);
        refreshListView = view.findViewById(R.id.pull_refresh_list);
        refreshListView.setOnRefreshListener(this);
        listView = refreshListView.getRefreshableView();
        listView.setOnItemClickListener(this);
        listView.setDividerHeight(0);
        listView.setDivider(null);
        adapter = new BigcastAdapter(getActivity(), bigcasts);
        listView.setAdapter(adapter);
        // Inflated once and added to or removed from the list headers in onResume depending on
        // login state.
        loginTipsView = View.inflate(getActivity(), R.layout.include_unlogin_tips, null);
        loginButton = loginTipsView.findViewById(R.id.loginBtn);
        loginButton.setOnClickListener(new LoginClickListener(this));
        noDataTips = view.findViewById(R.id.no_data_tips);
        noDataTips.setVisibility(View.GONE);
        view.findViewById(R.id.tv_focus).setOnClickListener(new ShowAllClickListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        boolean isLogin = UserManager.getInstance().isLogin(getActivity());
        // Type 1 requires a login: logged out, the login header is added and pulling is turned
        // off; logged in, the header is removed and data reloads on every resume.
        if (type == 1) {
            if (!isLogin) {
                // The header is added only when exactly one header is present, so a second resume
                // while logged out does not add it again.
                if (listView.getHeaderViewsCount() == 1) {
                    listView.addHeaderView(loginTipsView, null, false);
                    refreshListView.setPullToRefreshEnabled(false);
                }
            } else {
                if (listView.getHeaderViewsCount() > 1)
                    listView.removeHeaderView(loginTipsView);
                refreshListView.setPullToRefreshEnabled(true);
                loadData();
            }
        } else {
            // Other types load only while nothing is loaded, so coming back to the screen keeps
            // the current pages.
            if (bigcasts.size() == 0)
                loadData();
        }
    }

    @Override
    public void onUserVisible() {
        super.onUserVisible();
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Stamps the pull header with the current date and time, then reloads from page 1 so
        // parseBigcasts clears the old entries.
        String label = DateUtils.formatDateTime(getActivity(),
                System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        pageNo = 1;
        loadData();
    }

    @Override
    public void loadmore() {
        // Example: after the first page and two load-more calls pageNo is 3, and parseBigcasts
        // appends because pageNo is not 1.
        pageNo += 1;
        loadData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Header views take the first list positions, so their count is subtracted; with one
        // header, position 1 maps to bigcasts index 0.
        Object object = bigcasts.get(position - listView.getHeaderViewsCount());
        Bigcast bigcast;
        if (object instanceof Bigcast) {
            bigcast = (Bigcast) object;
        } else if (object instanceof Recommend) {
            // A Recommend wraps its bigcast in contents, which is cast to Bigcast.
            bigcast = (Bigcast) ((Recommend) object).contents;
        } else {
            bigcast = null;
        }
        if (bigcast != null) {
            Intent intent = new Intent(getActivity(), BigcastDetailsActivity.class);
            intent.putExtra("id", bigcast.userid);
            intent.putExtra("name", bigcast.userName);
            startActivity(intent);
        }
    }

    @EventTag
    private void loadData() {
        // The blocking loading dialog appears only when the list is empty; later refreshes and
        // pages rely on the pull header and footer.
        if (bigcasts.size() == 0) {
            loadingDialog = new LoadingDialog(getActivity(), rootView, this);
            loadingDialog.show(getActivity().getResources().getString(R.string.loading));
        }
        // The callback parses using pageNo as it stands when the response arrives, not when the
        // request was sent.
        RequestProvider.getInstance().post(this, buildParams(), getRequestUrl(), new BigcastListCallback(this, JSONArray.class));
    }

    private Map<String, String> buildParams() {
        Map<String, String> params = new HashMap<>();
        // Type 0 maps to listType 1 and type 1 to listType 2; other types send only the paging
        // values.
        if (type == 0) {
            params.put("listType", "1");
        } else if (type == 1) {
            params.put("listType", "2");
        }
        params.put("page_size", "" + PAGE_SIZE);
        params.put("page_no", "" + pageNo);
        return params;
    }

    private String getRequestUrl() {
        // Both known types share one endpoint and differ only in listType.
        if (type == 0) {
            return "/api/bigname/list.do";
        } else if (type == 1) {
            return "/api/bigname/list.do";
        }
        return "";
    }

    void parseBigcasts(String response) {
        try {
            ArrayList<Bigcast> bigcastsGet = JsonListParser.parseJsonList(response,
                    Bigcast.class);
            // Page 1 replaces the list and later pages append; type 1 skips a null parse result,
            // and types other than 0 and 1 leave the list untouched.
            if (type == 0) {
                if (pageNo == 1)
                    bigcasts.clear();
                bigcasts.addAll(bigcastsGet);
            } else if (type == 1) {
                if (bigcastsGet != null) {
                    if (pageNo == 1)
                        bigcasts.clear();
                    bigcasts.addAll(bigcastsGet);
                }
            }
        } catch (Exception e) {
            // A parse failure is logged and leaves the list as it was.
            e.printStackTrace();
        }
    }

    final void refreshUi() {
        // The response may arrive after the fragment is detached, so UI work stops when there is
        // no activity.
        if (getActivity() == null)
            return;
        if (adapter != null) {
            removeDuplicates();
            adapter.notifyDataSetChanged();
            // An empty list hides the list view and shows the no-data view instead.
            if (bigcasts.size() > 0) {
                noDataTips.setVisibility(View.GONE);
                refreshListView.setVisibility(View.VISIBLE);
            } else {
                noDataTips.setVisibility(View.VISIBLE);
                refreshListView.setVisibility(View.GONE);
            }
        }
    }

    private void removeDuplicates() {
        if (bigcasts.size() > 0) {
            // De-duplication is skipped when the first item is not a Bigcast; otherwise every item
            // is treated as a Bigcast.
            if (!(bigcasts.get(0) instanceof Bigcast))
                return;
            // Keyed by userid, the LinkedHashMap keeps each id where it first appeared but holds
            // the last object seen; for [A(u1), B(u2), C(u1)] the result is [C, B].
            Map<String, Bigcast> map = new LinkedHashMap<>();
            for (Bigcast bigcast : (List<Bigcast>) (List) bigcasts) {
                map.put(bigcast.userid, bigcast);
            }
            List<Object> list = new ArrayList<>();
            for (String key : map.keySet()) {
                list.add(map.get(key));
            }
            // Refilled in place because the adapter holds this same list instance.
            bigcasts.clear();
            bigcasts.addAll(list);
        }
    }

    final void finishRefresh() {
        refreshListView.onRefreshComplete(500L);
    }

    void finishLoadMore(int loadedCount) {
        // Hides the load-more footer after each successful load.
        refreshListView.hideFooter();
    }

    /**
     * Draws each entry of the shared bigcasts list and starts the paid question flow from each
     * row's ask button.
     */
    class BigcastAdapter extends ArrayAdapter<Object> {
        private Context context;

        private BigcastAdapter(Context context, int textViewResourceId, List<Object> objects) {
            super(context, textViewResourceId, objects);
            this.context = context;
            this.items = objects;
        }

        public BigcastAdapter(Context context, List<Object> objects) {
            this(context, 0, objects);
        }

        private List<Object> items;

        BigcastListFragment getFragment() {
            return BigcastListFragment.this;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are reused, so each field is set again for every bigcast bound to the row.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_bigcast_list, null);
            }
            ImageView avatarView = ViewFinder.findCachedView(convertView, R.id.avatar);
            TextView nameView = ViewFinder.findCachedView(convertView, R.id.name);
            TextView hatView = ViewFinder.findCachedView(convertView, R.id.hat);
            TextView introView = ViewFinder.findCachedView(convertView, R.id.intro);
            TextView focusView = ViewFinder.findCachedView(convertView, R.id.focus);
            ImageView btnFocusView = ViewFinder.findCachedView(convertView, R.id.btn_focus);
            Bigcast bigcast = null;
            if (items.get(position) instanceof Bigcast) {
                bigcast = (Bigcast) items.get(position);
            } else if (items.get(position) instanceof Recommend) {
                bigcast = (Bigcast) ((Recommend) items.get(position)).contents;
            }
            if (bigcast != null) {
                ImageLoader.with(context).load(context, bigcast.userIco, avatarView,
                        R.drawable.default_person_avatar);
                nameView.setText(bigcast.userName);
                hatView.setText(bigcast.userTitle);
                introView.setText(bigcast.userProfiles);
                // The follower count uses user_noticer_nums when set, else user_notice_num, parsed
                // by parsePrice and shortened by formatWan.
                focusView.setText("关注：" + (bigcast.user_noticer_nums == null ?
                        NumberFormatter.formatWan(parsePrice(bigcast.user_notice_num)) :
                        NumberFormatter.formatWan(parsePrice(bigcast.user_noticer_nums))));
                btnFocusView.setImageResource(R.drawable.toack_icon);
                btnFocusView.setSelected(false);
                // A new listener on each bind ties the button to this row's bigcast.
                btnFocusView.setOnClickListener(new AskClickListener(bigcast));
                convertView.setBackgroundResource(R.color.white);
            }
            return convertView;
        }

        /**
         * Null or non-numeric text gives 0 instead of throwing.
         */
        private double parsePrice(String price) {
            try {
                return Double.parseDouble(price);
            } catch (Exception e) {
                return 0;
            }
        }

        /**
         * Runs once an order is confirmed, from the REQUEST_PAY result or PayResultCallback; a
         * null id or name does nothing, and asking oneself only shows a toast.
         */
        final void askQuestion(String userid, int askPrice, String userName) {
            if (userid == null || userName == null) {
                return;
            }
            if (userid.equals(UserManager.getInstance().getUserValue(getActivity(), "userid"))) {
                Toast.makeText(getActivity(), "不能向自己提问!", Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent = new Intent(context, PostCommentActivity.class);
            intent.putExtra(CALLBACK_USERID_KEY, userid);
            intent.putExtra(CALLBACK_PRICE_KEY, askPrice);
            // askPrice is formatted into the title string, which is then rendered as HTML.
            intent.putExtra("title_tips", Html.fromHtml(String.format(getResources().getString(R.string.question_title_tips), "" + askPrice)));
            // Without a stock hint the editor gets a cache key made from this bigcast's id; with
            // one, the hint is passed instead.
            if (TextUtils.isEmpty(stockHint))
                intent.putExtra("cache", "questionack" + userid);
            else
                intent.putExtra(STOCK_HINT, stockHint);
            intent.putExtra("content_hint", Html.fromHtml(getResources().getString(R.string.question_ack_hint)));
            startActivityForResult(intent, REQUEST_ASK);
        }

        class AskClickListener implements View.OnClickListener {
            Bigcast bigcast;

            public AskClickListener(Bigcast bigcast) {
                this.bigcast = bigcast;
            }

            BigcastAdapter getAdapter() {
                return BigcastAdapter.this;
            }

            @Override
            public void onClick(View v) {
                // Logged-out users go to the login screen; otherwise the coin balance is queried
                // and PriceCheckCallback chooses between recharge and payment.
                if (!UserManager.getInstance().isLogin(getActivity())) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    return;
                }
                CoinHelper.queryCoin(getActivity(), BigcastListFragment.this,
                        new PriceCheckCallback(this));
            }

            /**
             * Used on the balance string; unparseable text gives 0, which leads to the recharge
             * dialog whenever askPrice is positive.
             */
            final float parseFloat(String price) {
                try {
                    return Float.valueOf(price);
                } catch (Exception e) {
                    e.printStackTrace();
                    return 0;
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without data is ignored, as is any result code other than RESULT_OK.
        if (data == null) {
            return;
        }
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_ASK:
                    // The editor's text comes back under "key" together with the bigcast id that
                    // askQuestion put in.
                    String content = data.getStringExtra("key");
                    String teacherId = data.getStringExtra(CALLBACK_USERID_KEY);
                    int teacherPrice = data.getIntExtra(CALLBACK_PRICE_KEY, 0);
                    // Submission waits for this dialog; AskConfirmListener calls submitQuestion on
                    // yes.
                    new ConfirmDialog.ConfirmDialogBuilder(getActivity())
                            .setContent("您的提问将于24小时内被回复,若回答超时,费用将自动返还到您的账户,请确认是否提交该问题?")
                            .setContentGravity(Gravity.LEFT).setConfirmTextColor(Color.parseColor("#bf9e4f"))
                            .setConfirmListener(new AskConfirmListener(this, content, teacherId)).build().show();
                case REQUEST_PAY:
                    // Extras set by PriceCheckCallback before order confirmation; a missing id or
                    // name makes askQuestion return early.
                    String bigcastId = data.getStringExtra(BIGCAST_ID_KEY);
                    int askPrice = data.getIntExtra(ANSWER_PRICE_KEY, 0);
                    String name = data.getStringExtra(BIGCAST_NAME_KEY);
                    adapter.askQuestion(bigcastId, askPrice, name);
                    break;
            }
        }
    }

    final void submitQuestion(String content, String teacherId) {
        // A pop-up dialog shows during the PUT; SubmitQuestionCallback dismisses it on success and
        // on failure.
        final LoadingDialog dialog = new LoadingDialog(getContext(), null, this, LoadingDialog.DialogType.POP_DIALOG);
        dialog.show(getString(R.string.puting));
        Map<String, String> params = new HashMap<>();
        params.put("teacherId", teacherId);
        params.put("questionContent", content);
        RequestProvider.getInstance().put(this, params, "/api/question/submit.do", new SubmitQuestionCallback(this, dialog));
    }
}
