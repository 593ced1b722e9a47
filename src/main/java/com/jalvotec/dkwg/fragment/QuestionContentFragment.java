/*
 * Shows one tab of paged questions, either all questions or the user's own, inside a parent
 * QuestionTabFragment that owns the scroller, the tips area and the displayed list. Refresh,
 * load-more, becoming visible and an ask-success event all build request parameters and go through
 * requestList. Its QuestionContentCallback writes back into items, pageNo and lastPageSize and
 * then calls updateLoadMore and notifyParent. After a first-page or refresh load the list begins
 * with an ask-button header, which updateTips discounts. EventBus registration lasts from
 * onCreateView to onDestroyView.
 */
package com.jalvotec.dkwg.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.activity.QuestionDetailsActivity;
import com.jalvotec.dkwg.adapter.MultiTypeSupport;
import com.jalvotec.dkwg.adapter.QuestionAdapter2;
import com.jalvotec.dkwg.entity.AckSuccess;
import com.jalvotec.dkwg.entity.search.Question;
import com.jalvotec.pay.helper.StickyParent;
import com.jalvotec.dkwg.http.RequestProvider;
import com.jalvotec.dkwg.account.UserManager;
import com.jalvotec.dkwg.util.EventTag;
import com.jalvotec.dkwg.util.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QuestionContentFragment extends StickyListFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

	private static final int REQUEST_DETAIL = 16;
	public static final int TYPE_ALL = 0;
	public static final int TYPE_MINE = 1;
	private static final int PAGE_SIZE = 10;
	public static final String CONTENT_TYPE_KEY = "ContentType";
	private static final String TAG = "QuestionContentFragment";
	/**
	 * Rows shared with the callback and handed to the parent for display: the ask-button header,
	 * an unlogin tip item or Question objects.
	 */
	List<Object> items = new ArrayList<>();
	private int contentType;
	/**
	 * Size of the last page received, where -1 means nothing has loaded since the last reset;
	 * requestList uses it to decide whether to show the first-load dialog.
	 */
	int lastPageSize = -1;
	/**
	 * 1-based page to request next; onLoadMore increments it before loading and a failed load
	 * steps it back.
	 */
	int pageNo = 1;
	/**
	 * User id seen by the previous onUserVisible, compared on the next one to detect an account
	 * change.
	 */
	private String lastUserId;
	private View emptyView;
	private TextView askButton;
	private TextView tipsText;

	@Override
	public void onViewCreated(final View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initView(view);
	}

	
	private void initView(View view){
		contentType = getArguments().getInt(CONTENT_TYPE_KEY, TYPE_ALL);
		// Built once and reused: requestList embeds its loading dialog in it, and updateTips shows
		// it with a no-data or load-failure message.
		emptyView = View.inflate(getActivity(), R.layout.no_data_tpis, null);
		tipsText = emptyView.findViewById(R.id.balloon_tips);
		tipsText.setText("暂无内容,快去提问吧");
		askButton = emptyView.findViewById(R.id.tv_focus);
		askButton.setText("      提问      ");
		askButton.setVisibility(View.GONE);
		askButton.setOnClickListener(new OnAskClickListener(this));

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The guard keeps a recreated view from registering the same subscriber with EventBus
		// twice.
		if(!EventBus.getDefault().isRegistered(this)){
			EventBus.getDefault().register(this);
		}
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onRefresh(View refreshView) {
		super.onRefresh(refreshView);
		pageNo = 1;
		lastPageSize = -1;
		// The own-questions tab loads only when logged in; otherwise the refresh indicator is
		// simply closed.
		if (contentType == TYPE_MINE) {
			if (UserManager.getInstance().isLogin(getContext())) {
				loadData(true);
			} else {
				finishRefresh();
			}
		} else if (contentType == TYPE_ALL) {
			loadData(true);
		}
	}

	@Override
	public void onLoadMore(View page) {
		super.onLoadMore(page);
		pageNo++;
		loadData(false);
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if(position >= items.size() || position < 0){
			return;
		}
		Object data = items.get(position);
		// Only Question rows with answerFlag 1 open the detail screen; header rows and other
		// questions do nothing.
		if(data instanceof Question) {
			Question question = (Question) data;
			if(question.answerFlag == 1) {
				Intent intent = new Intent(getActivity(), QuestionDetailsActivity.class);
				intent.putExtra("id",question.id);
				startActivityForResult(intent, REQUEST_DETAIL);
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The detail screen returns the question id, its read permission (0 if absent) and its
		// answer content; these are copied onto each matching Question before the parent is given
		// the list again.
		if(resultCode == Activity.RESULT_OK && requestCode == REQUEST_DETAIL && data != null){
			int read_perm = data.getIntExtra("read_perm", 0);
			String qId = data.getStringExtra("q_id");
			String q_content = data.getStringExtra("q_content");
			for(Object o: items){
				if(!(o instanceof Question)){
					continue;
				}
				Question q = (Question) o;
				if(q.id.equals(qId)){
					q.permission = read_perm;
					q.answerContent = q_content;
				}
			}
			notifyParent();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void loadData(boolean needCompletelyRefresh) {
		final Map<String, String> params = new HashMap<>();
		params.put("pageSize",PAGE_SIZE+"");
		params.put("pageNo", pageNo + "");
		params.put("listType", listTypeOf(contentType));
		requestList(params, needCompletelyRefresh);
	}

	@EventTag
	private void requestList(Map<String, String> params, boolean needCompletelyRefresh) {
		LoadingDialog loadingDialog = null;
		// The blocking dialog appears only on a first load, with no rows and no page received;
		// later pages and refreshes rely on the scroller's own indicators.
		if (items.size() == 0 && lastPageSize == -1) {
			loadingDialog = new LoadingDialog(getContext(), (ViewGroup) emptyView, this, LoadingDialog.DialogType.IMPLANT_DIALOG);
			loadingDialog.show(getString(R.string.loading));
			loadingDialog.setArgs(new Object[]{params, needCompletelyRefresh});
		}
		RequestProvider.getInstance().post(this, params, "/api/question/list.do", new QuestionContentCallback(this, Question.class, loadingDialog, needCompletelyRefresh));
	}

	private StickyListFragment getParentStickyFragment() {
		return (StickyListFragment) super.getParentFragment();
	}
	
	/**
	 * Requires the parent fragment to be a StickyListFragment, whose scroller owns the refresh
	 * indicator.
	 */
	final void finishRefresh() {
		getParentStickyFragment().getIStickyScroller().onRefreshComplete();
	}
	
	/**
	 * The parent must be a QuestionTabFragment; contentType tells it which tab these rows belong
	 * to.
	 */
	final void notifyParent() {
		((QuestionTabFragment)getParentStickyFragment()).setStickyItems(items, contentType);
	}
	
	public void updateLoadMore() {
		// A full page means more may exist: lastPageSize 10 enables load-more, while 7 or -1
		// disables it.
		if (lastPageSize >= PAGE_SIZE) {
			getParentStickyFragment().getIStickyScroller().setLoadMoreAble(true);
		} else {
			getParentStickyFragment().getIStickyScroller().setLoadMoreAble(false);
		}
		updateTips();
	}
	
	private void updateTips() {
		TipsProvider contentTips = getParentStickyFragment().getIStickyContentTips();
		if (contentTips == null) {
			return;
		}
		// A logged-out own-questions tab shows no tips text, because its only row is the unlogin
		// tip item placed by onUserVisible.
		if (contentType == TYPE_MINE && !UserManager.getInstance().isLogin(getContext())) {
			contentTips.setTipsText("", null);
			askButton.setVisibility(View.GONE);
			return;
		}
		// the first item is the ask-question header
		if (items.size() - 1 > 0) {
			// At least one row beyond the header: a short last page (0 to 9) shows the all-loaded
			// message, while a full page or -1 leaves the tips blank.
			if (lastPageSize >= 0 && lastPageSize < PAGE_SIZE) {
				contentTips.setTipsText(getString(R.string.load_data_over), null);
				askButton.setVisibility(View.GONE);
			} else {
				contentTips.setTipsText("", null);
				askButton.setVisibility(View.GONE);
			}
		} else {
			// Header only or nothing: lastPageSize 0 means the server returned no questions, and
			// any other value shows the load-failure message in the empty view.
			if (lastPageSize == 0) {
				tipsText.setText("暂无数据");
				askButton.setVisibility(View.GONE);
				contentTips.setTipsText(null, emptyView);
			} else {
				tipsText.setText(getString(R.string.data_load_fail_tips));
				askButton.setVisibility(View.GONE);
				contentTips.setTipsText(null, emptyView);
			}
		}
	}
	
	@Override
	public void onUserVisible() {
		super.onUserVisible();
		boolean isLogin = UserManager.getInstance().isLogin(getActivity());
		String userId = UserManager.getInstance().getUserValue(getContext(),"userid");
		if (contentType == TYPE_ALL) {
			// An empty tab loads page 1, and the callback still resets the list to the header
			// because pageNo is 1.
			if (items.size() == 0) {
				pageNo = 1;
				loadData(false);
			} else if (!userId.equals(lastUserId)) {
				final Map<String, String> params = new HashMap<>();
				params.put("pageSize", (""+(pageNo*PAGE_SIZE)));
				params.put("pageNo", 1 + "");
				params.put("listType", listTypeOf(contentType));
				requestList(params, true);
			}
		} else if (contentType == TYPE_MINE) {
			// A logged-out own tab drops its questions and shows only the unlogin tip, and
			// lastPageSize is reset so no old page count drives the tips.
			if (!isLogin) {
				lastPageSize = -1;
				items.clear();
				items.add(QuestionAdapter2.newUnloginTipItem());
			} else if (items.size() == 0) {
				pageNo = 1;
				loadData(false);
			} else if (!userId.equals(lastUserId)) {
				final Map<String, String> params = new HashMap<>();
				params.put("listType",listTypeOf(contentType));
				params.put("pageNo",""+1);
				params.put("pageSize", (""+(pageNo*PAGE_SIZE)));
				requestList(params, true);
			}
		}
		// Runs right after any request has started, so tips and load-more reflect the rows held
		// now; the callback repeats both when the response arrives.
		updateLoadMore();
		notifyParent();
		// Recorded last so that the comparisons above see the previous user.
		lastUserId = userId;
	}
	
	@Override
	public void onUserInvisible() {
		super.onUserInvisible();
	}

	@Override
	protected boolean heightEnough() {
		// The header row is counted too, so a first page of 10 questions makes 11 rows.
		return items.size() >= PAGE_SIZE;
	}

	@StickyParent.AdapterShare(shareName = "questionContent")
	@Override
	public MultiTypeSupport getStickyAdapter(Context context) {
		return new QuestionAdapter2(context);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if(EventBus.getDefault().isRegistered(this)){
			EventBus.getDefault().unregister(this);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onAckSuccess(AckSuccess successType){
		// Reloads the own-questions tab with a full refresh when an AckSuccess with TAG true
		// arrives on the main thread while logged in.
		if(successType.TAG && this.contentType == TYPE_MINE && isLoggedIn()) {
			loadData(true);
		}
	}
	private boolean isLoggedIn(){
		return UserManager.getInstance().isLogin(getActivity());
	}

	private String listTypeOf(int type) {
		// TYPE_ALL is sent as listType 1 and TYPE_MINE as 2; any other type sends an empty string.
		if(type == 0) return 1 + "";
		else if(type == 1) return 2 + "";
		return "";
	}
}
