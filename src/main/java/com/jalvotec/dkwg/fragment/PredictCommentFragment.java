/*
 * Lists prediction comments in a sticky-scroll container, asking for 20 per page. A refresh resets
 * pageNo and lastCount, and load-more advances pageNo. Each request posts to the comment-list path
 * with a PredictCommentCallback that writes back items, pageNo and lastCount. After each response,
 * updateLoadMore enables load-more only when the last page was full, and updateTips shows
 * end-of-data text or an empty-state balloon.
 */
package com.jalvotec.dkwg.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.entity.PredictComment;
import com.jalvotec.dkwg.http.RequestProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PredictCommentFragment extends StickyListFragment {
	public final static String TYPE_KEY = "type";
	private final static int PAGE_SIZE = 20;
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initViews(view);
	}
	
	private int type;
	private View balloonView;
	
	private TextView tipsText;
	
	private void initViews(View rootView) {
		// The default is 1 when the key is absent.
		type = getArguments().getInt(TYPE_KEY, 1);
		
		balloonView = View.inflate(getActivity(), R.layout.include_balloon_view, null);
		tipsText = balloonView.findViewById(R.id.balloon_tips);
	}
	
	@Override
	public void onRefresh(View refreshView) {
		super.onRefresh(refreshView);
		pageNo = 1;
		lastCount = -1;
		loadData();
	}
	
	@Override
	public void onLoadMore(View loadMoreView) {
		super.onLoadMore(loadMoreView);
		pageNo++;
		loadData();
	}
	
	List<Object> items = new ArrayList<>();
	int pageNo = 1;
	
	private Map<String, String> buildParams() {
		Map<String, String> params = new HashMap<>();
		// Type 0 is sent as "2", and every other type as "1".
		params.put("type", type == 0 ? "2" : "1");
		params.put("page_no", pageNo + "");
		params.put("page_size", PAGE_SIZE + "");
		return params;
	}
	
	private void loadData() {
		// 加载数据
		Map<String, String> params = buildParams();
		requestComments(params, false);
	}
	
	private void requestComments(Map<String, String> params, boolean append) {
		// A null params map is rebuilt from the current page and type.
		Map<String, String> requestParams = params == null ? buildParams() : params;
		RequestProvider.getInstance().post(this, requestParams, "/api/forecast/commentList.do", new PredictCommentCallback(this, PredictComment.class, append));
	}
	
	/**
	 * -1 means no page has arrived since the last refresh; updateTips then clears the tips instead
	 * of showing end-of-data text.
	 */
	int lastCount = -1;
	
	final void finishRefresh() {
		super.getIStickyScroller().onRefreshComplete();
	}
	
	final void updateLoadMore() {
		// A full page of 20 or more enables load-more, while a shorter page, or -1 before any
		// response, disables it.
		if (lastCount >= PAGE_SIZE) {
			super.getIStickyScroller().setLoadMoreAble(true);
		} else {
			super.getIStickyScroller().setLoadMoreAble(false);
		}
		updateTips();
	}
	
	private void updateTips() {
		TipsProvider tipsProvider = super.getIStickyContentTips();
		if (tipsProvider == null) {
			return;
		}
		// Example: lastCount 7 with items listed shows the end-of-data text, while lastCount 0
		// with no items shows the balloon.
		if (lastCount >= 0 && lastCount < PAGE_SIZE) {
			if (items.size() > 0) {
				tipsProvider.setTipsText(getString(R.string.load_data_over), null);
			} else {
				tipsText.setText(getString(R.string.no_data_tips));
				tipsProvider.setTipsText(null, balloonView);
			}
		} else {
			tipsProvider.setTipsText("", null);
		}
	}
	
	/**
	 * A LinkedHashMap keyed by id keeps each id at its first position but holds its latest object.
	 * Ids a, b, a give the second a followed by b. Items that are not PredictComment are dropped.
	 */
	final void removeDuplicates() {
		// 依据id排除重复的内容
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		for(Object item : items){
			if(item instanceof PredictComment){
				PredictComment comment = (PredictComment) item;
				map.put(comment.id, item);
			}
		}
		List<Object> temp = new ArrayList<>();
		Set<String> set = map.keySet();
		for(String key : set){
			temp.add(map.get(key));
		}
		items.clear();
		items.addAll(temp);
	}
	
	@Override
	public void onUserVisible() {
		super.onUserVisible();
		// Fetches page 1 only while nothing is loaded; the load-more state and list are refreshed
		// on every visit.
		if (items.size() == 0) {
			pageNo = 1;
			loadData();
		}
		updateLoadMore();
		notifyDataChanged();
	}
	
	@Override
	public void onUserInvisible() {
		super.onUserInvisible();
	}
	
	final void notifyDataChanged() {
		getIStickyScroller().setSourceDataSetChanged(items);
	}
	
	@Override
	protected boolean heightEnough() {
		// True once at least a full page of items is held.
		return items.size() >= PAGE_SIZE;
	}
}
