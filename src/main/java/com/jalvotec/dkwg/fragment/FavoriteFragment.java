/*
 * Shows a paged list of saved notes, questions and short videos, either for the signed-in user or
 * filtered by the bid argument, which is sent as bignameId. Refresh, load-more, becoming visible
 * and a follow FocusEvent each set pageNo and then call loadData, which sends the page request.
 * FavoriteListCallback parses the JSON array back through parseData, replaces or extends dataList,
 * records lastPageSize, and calls updateLoadMore and refreshAdapterData. dataList, pageNo and
 * lastPageSize are shared with that callback, and a lastPageSize of -1 means no page has loaded
 * since the last reset. Tapping an item opens a question detail screen, a short-video screen or a
 * routed link, chosen by the item's class.
 */
package com.jalvotec.dkwg.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.activity.QuestionDetailsActivity;
import com.jalvotec.dkwg.activity.ShortVideoActivity;
import com.jalvotec.dkwg.entity.FavoriteNote;
import com.jalvotec.dkwg.entity.FocusEvent;
import com.jalvotec.dkwg.entity.Question2;
import com.jalvotec.dkwg.entity.ShortVideo2;
import com.jalvotec.dkwg.util.EventTag;
import com.jalvotec.dkwg.util.GsonUtil;
import com.jalvotec.dkwg.util.LoadingDialog;
import com.jalvotec.dkwg.http.RequestCallback;
import com.jalvotec.dkwg.http.RequestProvider;
import com.jalvotec.dkwg.account.UserManager;
import com.jalvotec.dkwg.adapter.FeedAdapter;
import com.jalvotec.dkwg.adapter.MultiTypeSupport;
import com.jalvotec.dkwg.adapter.QuestionAdapter2;
import com.jalvotec.dkwg.router.RouterFacade;
import com.jalvotec.pay.helper.StickyParent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

public class FavoriteFragment extends StickyListFragment implements AdapterView.OnItemClickListener{

    /**
     * Argument key. When it is present, the list is filtered by this id instead of following the
     * signed-in user, and the follow button is hidden.
     */
    public static final String BID_ARG = "bid";
    private static final String TAG = "FavoriteFragment";
    /**
     * Page size sent with each request. A page that comes back with fewer items turns load-more
     * off; see updateLoadMore.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * Request code for the question detail screen, checked in onActivityResult.
     */
    public static final int REQUEST_QUESTION = 38;

    /**
     * Holds FavoriteNote, Question2 and ShortVideo2 items, or the single logged-out tip item.
     * FavoriteListCallback fills it, and it is handed whole to the sticky adapter.
     */
    List<Object> dataList = new ArrayList<>();
    /**
     * The 1-based page to request next. Load-more raises it, and the callback steps it back when a
     * request fails.
     */
    int pageNo = 1;
    /**
     * Count of parsed items in the last successful page. A value of -1 means nothing has loaded
     * since the last reset; this controls the loading dialog and the tips text.
     */
    int lastPageSize = -1;

    private String bid;
    /**
     * User id seen at the last onUserVisible, used to reload when the account has changed.
     */
    private String lastUserId;

    /**
     * Empty-state view, inflated once. It is reused as the tips view and as the host of the
     * first-load dialog.
     */
    private View emptyView;
    private TextView emptyText;
    private TextView focusButton;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    private void initViews(View view) {
        // getArguments() must be non-null here. A missing bid gives null, which means the user's
        // own list.
        bid = getArguments().getString(BID_ARG);
        // Inflated with no parent, so it can later be handed to the tips provider.
        emptyView = View.inflate(getActivity(), R.layout.no_data_tpis, null);
        emptyText = emptyView.findViewById(R.id.balloon_tips);
        focusButton = emptyView.findViewById(R.id.tv_focus);
        focusButton.setOnClickListener(new ShowAllBigcastListener(this));
        // The follow button belongs only to the user's own list. updateTips may show or hide it
        // again later.
        if(bid != null){
            focusButton.setVisibility(View.GONE);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // EventBus rejects a second registration of the same subscriber, so the state is checked
        // first. onDestroyView undoes the registration.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onRefresh(View view) {
        super.onRefresh(view);
        // The user's own list needs a login. Without one, the spinner is stopped, no request is
        // sent, and dataList keeps whatever onUserVisible put there.
        if(bid == null && !UserManager.getInstance().isLogin(getContext())){
            finishRefresh();
            return;
        }
        // reset paging state
        pageNo = 1;
        lastPageSize = -1;
        loadData();
    }

    @Override
    public void onLoadMore(View view) {
        super.onLoadMore(view);
        // The next page is requested in advance. FavoriteListCallback.onFailure steps pageNo back,
        // so a retry asks for the same page again.
        pageNo++;
        loadData();
    }

    @EventTag
    private void loadData() {
        // Stays null when no dialog is shown, which tells the callback there is nothing to
        // dismiss.
        LoadingDialog loadingDialog = null;
        // The in-place loading dialog appears only before anything has loaded since the last
        // reset. A refresh of an empty list sets lastPageSize back to -1, so the dialog shows; a
        // load-more on a shown list skips it.
        if(dataList.size() == 0 && lastPageSize == -1){
            loadingDialog = new LoadingDialog(getContext(), (ViewGroup) emptyView, this, LoadingDialog.DialogType.IMPLANT_DIALOG);
            loadingDialog.show(getString(R.string.loading));
        }
        // onSuccess of this callback casts the response to JSONArray.
        RequestCallback requestCallback = new FavoriteListCallback(this, JSONArray.class, loadingDialog);
        Map<String,String> params = new HashMap<>();
        // Example: after a refresh and three load-mores, the request sends pageNo=4 and
        // pageSize=20.
        params.put("pageNo", pageNo + "");
        params.put("pageSize", PAGE_SIZE + "");
        if(bid != null){
            params.put("bignameId",bid);
        }
        RequestProvider.getInstance().put(this, params, "/api/essence/list.do", requestCallback);
    }

    /**
     * Appends each array entry to list as the entity class that matches its type field. Unknown
     * types are skipped, including a missing type, which optInt reads as 0. A failed Gson
     * conversion is logged and skips only that entry, so list can be shorter than the array.
     * lastPageSize counts these parsed entries.
     */
    final void parseData(JSONArray array, List<Object> list) {
        for (int i=0;i<array.length();i++){
            JSONObject obj = array.optJSONObject(i);
            int type = obj.optInt("type");
            // types 1 and 3 are notes, 2 is a question, 4 a short video
            if(type == 1 || type == 3){
                try {
                    FavoriteNote note = GsonUtil.getGson().fromJson(obj.toString(),FavoriteNote.class);
                    list.add(note);
                } catch (Exception e){
                    Log.e(TAG,"parserData note error: ",e);
                }
            } else if(type == 2){
                try {
                    Question2 question = GsonUtil.getGson().fromJson(obj.toString(),Question2.class);
                    list.add(question);
                } catch (Exception e){
                    Log.e(TAG,"parserData Question error: ",e);
                }
            } else if(type == 4){
                try {
                    ShortVideo2 shortVideo = GsonUtil.getGson().fromJson(obj.toString(),ShortVideo2.class);
                    list.add(shortVideo);
                } catch (Exception e){
                    Log.e(TAG,"parserData ShortVideo2 error: ",e);
                }
            }
        }
    }

    /**
     * An answered question (answerFlag 1) opens the detail screen and waits for a result. Any
     * other question falls through to the checks below.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object data = dataList.get(position);
        if(data instanceof Question2){
            Question2 question = (Question2) data;
            if (question.answerFlag == 1) {
                Intent intent = new Intent(getActivity(), QuestionDetailsActivity.class);
                intent.putExtra("id", question.id);
                startActivityForResult(intent,REQUEST_QUESTION);
                return;
            }
        }
        // Short videos open with their url, thumbnail and id. The zero arguments to
        // overridePendingTransition turn off the activity animation.
        if(data instanceof ShortVideo2){
            ShortVideo2 shortVideo2 = (ShortVideo2) data;
            Intent intent = new Intent(getActivity(),ShortVideoActivity.class);
            intent.putExtra("url",shortVideo2.note_video);
            intent.putExtra("thumbnail",shortVideo2.video_img);
            intent.putExtra("id",shortVideo2.contentid);
            startActivity(intent);
            getActivity().overridePendingTransition(0,0);
        } else if(data instanceof FavoriteNote){
            FavoriteNote note = (FavoriteNote) data;
            RouterFacade.getInstance().openUri(getContext(), note.content_action);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results from the question detail screen opened in onItemClick are handled. The
        // first question with the returned id gets the returned permission (0 if absent) and the
        // answer text.
        if (resultCode == Activity.RESULT_OK  && requestCode == REQUEST_QUESTION ) {
            if(data != null){
                int permission = data.getIntExtra("read_perm",0);
                String quesId = data.getStringExtra("q_id");
                String answer = data.getStringExtra("q_content");
                for (Object object : dataList) {
                    if (object instanceof Question2) {
                        Question2 question = (Question2) object;
                        if (question.id.equals(quesId)) {
                            question.permission = permission;
                            question.answerContent = answer;
                            break;
                        }
                    }
                }
                // The adapter is refreshed even when no id matched.
                refreshAdapterData();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Stops the pull-to-refresh indicator. The callback calls this on both success and failure.
     */
    final void finishRefresh() {
        super.getIStickyScroller().onRefreshComplete();
    }

    /**
     * A full page (lastPageSize 20 or more) allows another load-more. A short page, an empty page,
     * or -1 after a reset turns it off. Example: a page of 20 enables it, a page of 7 disables it.
     */
    final void updateLoadMore() {
        if (lastPageSize >= PAGE_SIZE) {
            super.getIStickyScroller().setLoadMoreAble(true);
        } else {
            super.getIStickyScroller().setLoadMoreAble(false);
        }
        updateTips();
    }

    /**
     * Picks the footer text or the empty view from dataList and lastPageSize. Returns early when
     * the sticky container gives no tips provider.
     */
    private void updateTips() {
        StickyListFragment.TipsProvider groupedContentTips = super
                .getIStickyContentTips();
        if (groupedContentTips == null) {
            return;
        }
        // For an empty list, lastPageSize 0 means the server returned nothing, so the empty
        // message shows, with the follow button only on the user's own list. Any other value, such
        // as -1 after a failed first page, shows the load-failure text.
        if (!(dataList.size() > 0)) {
            if(lastPageSize == 0){
                if(bid == null){
                    emptyText.setText("暂无内容,关注投顾后查看");
                    focusButton.setVisibility(View.VISIBLE);
                }else{
                    focusButton.setVisibility(View.GONE);
                    emptyText.setText("暂无数据");
                }
                groupedContentTips.setTipsText(null, emptyView);
                return;
            }
            emptyText.setText(getString(R.string.data_load_fail_tips));
            focusButton.setVisibility(View.GONE);
            groupedContentTips.setTipsText(null, emptyView);
        } else if (lastPageSize < PAGE_SIZE && lastPageSize >= 0) {
            groupedContentTips.setTipsText(getString(R.string.load_data_over),
                    null);
            focusButton.setVisibility(View.GONE);
        } else {
            // Reached after a full last page or with lastPageSize -1, including the case of the
            // logged-out tip item alone in dataList.
            groupedContentTips.setTipsText("", null);
            focusButton.setVisibility(View.GONE);
        }
    }

    /**
     * Decides on each show whether to load: a first load when the list is empty, or a reload from
     * page 1 when the signed-in user id differs from the last show.
     */
    @Override
    public void onUserVisible() {
        super.onUserVisible();
        boolean isLogin = UserManager.getInstance().isLogin(getActivity());
        String uid = UserManager.getInstance().getUserValue(getContext(),
                "userid");
        if(bid == null){
            if(isLogin){
                if (dataList.size() == 0) {
                    pageNo = 1;
                    loadData();
                }else if(!uid.equals(lastUserId)){
                    pageNo = 1;
                    loadData();
                }
            }else{
                // When logged out, the list becomes a single tip item and no request is sent.
                // lastPageSize -1 keeps load-more off.
                lastPageSize = -1;
                dataList.clear();
                dataList.add(QuestionAdapter2.newUnloginTipItem());
            }
        }else{
            // A filtered list loads when empty, and again when the user id changed, whether or not
            // anyone is logged in.
            if(dataList.size() == 0){
                pageNo = 1;
                loadData();
            }else if(!uid.equals(lastUserId)){
                pageNo = 1;
                loadData();
            }
        }
        // These run before any request returns, so they show the current state. The callback runs
        // them again once the new page arrives.
        updateLoadMore();
        refreshAdapterData();
        // Stored last, so the checks above compare against the previous show's id.
        lastUserId = uid;
    }

    @Override
    public void onUserInvisible() {
        super.onUserInvisible();
    }

    final void refreshAdapterData() {
        // Hands the whole dataList to the sticky scroller so the adapter redraws from it.
        getIStickyScroller().setSourceDataSetChanged(dataList);
    }

    @Override
    protected boolean heightEnough() {
        // Reports enough height once at least one page's worth of items is listed.
        return dataList.size() >= PAGE_SIZE;
    }

    @Override
    @StickyParent.AdapterShare
    public MultiTypeSupport getStickyAdapter(Context context) {
        return new FeedAdapter(context);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Runs on the main thread, so loadData and its dialog start from the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFocusEvent(FocusEvent event){
        // Only a follow action reloads, from the first page.
        if(event.toFocus){
            pageNo = 1;
            loadData();
        }
    }
}
