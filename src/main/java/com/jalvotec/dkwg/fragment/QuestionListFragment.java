/*
 * Shows a paged list of questions, optionally limited to one bigname id from the arguments, using
 * this fragment's own sticky scroller and tips area. Refresh, load-more and becoming visible
 * adjust pageNo and call loadQuestions. Its QuestionListCallback2 fills items and lastPageSize and
 * then calls updateLoadMore and notifyDataChanged. Tapping an answered question opens its details
 * for a result, which is merged back into the matching row.
 */
package com.jalvotec.dkwg.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.activity.QuestionDetailsActivity;
import com.jalvotec.dkwg.adapter.MultiTypeSupport;
import com.jalvotec.dkwg.adapter.QuestionAdapter2;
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

public class QuestionListFragment extends StickyListFragment implements AdapterView.OnItemClickListener{

	public static final String BIGNAME_ID_KEY = "bigname_id";
	/**
	 * Optional filter read from BIGNAME_ID_KEY; it stays null without arguments, and then no
	 * bignameId parameter is sent.
	 */
	private String bignameId;
	private static final int PAGE_SIZE = 20;
	private View emptyView;
	private TextView tipsView;
	private static final int REQUEST_DETAIL = 35;
	List<Object> items = new ArrayList<>();
	int pageNo = 1;
	/**
	 * Size of the last page received; -1 after a reset until a response arrives, and used both to
	 * show the first-load dialog and to choose tips.
	 */
	int lastPageSize = -1;
	/**
	 * User id seen by the previous onUserVisible, used to reload when the account changes.
	 */
	private String lastUserId;

	@Override
	public void onViewCreated(final View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initView(view);


	}

	private void initView(View view){
		Bundle args = getArguments();
		if(args != null){
			bignameId = args.getString(BIGNAME_ID_KEY, null);
		}
		// Hosts the first-load dialog and, through tipsView, the no-data or load-failure message.
		emptyView = View.inflate(getActivity(), R.layout.include_balloon_view, null);
		tipsView = emptyView.findViewById(R.id.balloon_tips);
	}
	
	@Override
	public void onRefresh(View refreshView) {
		super.onRefresh(refreshView);
		pageNo = 1;
		// Resetting to -1 lets loadQuestions show the first-load dialog if the list is also empty.
		lastPageSize = -1;
		loadQuestions();
	}
	
	@Override
	public void onLoadMore(View page) {
		super.onLoadMore(page);
		pageNo++;
		loadQuestions();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object data = items.get(position);
		if(data instanceof Question) {
			Question question = (Question) data;
			// Only answered questions (answerFlag 1) open details, with their id passed as the id
			// extra.
			if(question.answerFlag == 1) {
				Intent intent = new Intent(getActivity(), QuestionDetailsActivity.class);
				intent.putExtra("id",question.id);
				startActivityForResult(intent, REQUEST_DETAIL);
			}
		}
	}
	
		@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Copies the returned read permission (0 if absent) and answer content onto the first
		// question whose id matches q_id, then pushes the list to the scroller.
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
					break;
				}
			}
			notifyDataChanged();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@EventTag
	private void loadQuestions() {
		LoadingDialog loadingDialog = null;
		// The blocking dialog appears only on a first load, with no rows and no page received
		// since the reset.
		if (items.size() == 0 && lastPageSize == -1) {
			loadingDialog = new LoadingDialog(getContext(), (ViewGroup) emptyView, this, LoadingDialog.DialogType.IMPLANT_DIALOG);
			loadingDialog.show(getString(R.string.loading));
		}
		QuestionListCallback2 callback = new QuestionListCallback2(this, Question.class, loadingDialog);
		final Map<String, String> params = new HashMap<>();
		params.put("pageNo", pageNo + "");
		params.put("pageSize",PAGE_SIZE+"");
		// listType is fixed at 1 here; bignameId narrows the list when set.
		params.put("listType",1+"");
		if(bignameId != null)
			params.put("bignameId", bignameId);
		RequestProvider.getInstance().put(this, params, "/api/question/list.do", callback);
	}
	
	final void finishRefresh() {
		super.getIStickyScroller().onRefreshComplete();
	}
	
	final void updateLoadMore() {
		// PAGE_SIZE is 20 here: a page of 20 enables load-more, while 0 to 19 or -1 disables it.
		if (lastPageSize >= PAGE_SIZE) {
			super.getIStickyScroller().setLoadMoreAble(true);
		} else {
			super.getIStickyScroller().setLoadMoreAble(false);
		}
		updateTips();
	}
	
	private void updateTips() {
		TipsProvider contentTips = super.getIStickyContentTips();
		if (contentTips == null) {
			return;
		}
		// With rows, a short last page shows the all-loaded message and otherwise no text. With no
		// rows, lastPageSize 0 shows the no-data message in the empty view and any other value
		// shows the load-failure message.
		if (items.size() > 0) {
			if (lastPageSize >= 0 && lastPageSize < PAGE_SIZE) {
				contentTips.setTipsText(getString(R.string.load_data_over), null);
			} else {
				contentTips.setTipsText("", null);
			}
		} else {
			if (lastPageSize == 0) {
				tipsView.setText(getString(R.string.no_data_tips));
				contentTips.setTipsText(null, emptyView);
			} else {
				tipsView.setText(getString(R.string.data_load_fail_tips));
				contentTips.setTipsText(null, emptyView);
			}
		}
	}
	
	@Override
	public void onUserVisible() {
		super.onUserVisible();
		String userId = UserManager.getInstance().getUserValue(getContext(), "userid");
		// Reloads from page 1 when the list is empty or the user id differs from the last one
		// seen, so one account's questions replace another's.
		if (items.size() == 0 || !userId.equals(lastUserId)) {
			pageNo = 1;
			loadQuestions();
		}
		// Runs before the response arrives and reflects the current rows; the callback repeats it
		// later.
		updateLoadMore();
		notifyDataChanged();
		lastUserId = userId;
	}
	
	@Override
	public void onUserInvisible() {
		super.onUserInvisible();
	}
	
	final void notifyDataChanged() {
		// The scroller receives the items list itself to render.
		super.getIStickyScroller().setSourceDataSetChanged(items);
	}
	
	@Override
	protected boolean heightEnough() {
		// True once at least one full page of 20 rows is held.
		return items.size() >= PAGE_SIZE;
	}
	
	@StickyParent.AdapterShare
	@Override
	public MultiTypeSupport getStickyAdapter(Context context) {
		return new QuestionAdapter2(context);
	}
}
