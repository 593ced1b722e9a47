/*
 * Shows a paged list of spending or income records with pull-to-refresh and load-more. A refresh
 * resets the page to 1 and calls loadData, which picks the consume or income query from the type
 * argument and passes this fragment as the listener. Results come back through onSuccess or
 * onFailure and are posted to the UI thread as runnables. UpdateListRunnable hands the items and
 * page number to the adapter, then checkLoadMore decides whether to offer another page. initViews
 * runs from onViewCreated and must finish before onActivityCreated, which uses the adapter and
 * listHolder it creates.
 */
package com.jalvotec.dkwg.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView2;
import com.jalvotec.notes.R;
import com.jalvotec.dkwg.activity.setting.MySpentActivity;
import com.jalvotec.dkwg.adapter.ConsumeHistoryAdapter;
import com.jalvotec.dkwg.entity.ConsumeEntity;
import com.jalvotec.pay.helper.UserHelper;

import java.util.List;

public class ConsumeRecordFragment extends BaseFragment implements
		PullToRefreshBase.OnRefreshListener, PullToRefreshListView2.OnLoadMoreListener, UserHelper.RecordListListener {
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.big_crash, container, false);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initViews(view);
	}
	
	/**
	 * Page number sent with the next request. A refresh sets it to 1, and checkLoadMore advances
	 * it when another page may exist.
	 */
	int pageNo = 1;
	private final static int PAGE_SIZE = 20;
	PullToRefreshListView2 listHolder;
	ListView listView;
	ConsumeHistoryAdapter adapter;
	View noDataView;
	private TextView noDataText;
	private ImageView noDataImage;
	/**
	 * Item count at the moment load-more was last enabled. checkLoadMore will not enable it again
	 * at the same count, so a page that adds nothing ends paging. A refresh resets it to 0.
	 */
	private int lastLoadCount;
	/**
	 * 0 requests consume records and 1 requests income records; any other value makes loadData
	 * send nothing.
	 */
	private int type = 0;
	
	@Override
	public void onActivityCreated(@android.support.annotation.Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The key defaults to 0 when it is absent from the arguments, so the list then shows
		// consume records.
		type = getArguments().getInt("type", 0);
		// Depends on initViews having already created the adapter.
		adapter.setIncome(type == 1);
		listHolder.setRefreshing(300);
	}
	
	public void initViews(View view) {
		// 没有数据的情况下提示
		noDataView = view.findViewById(R.id.no_data_layout);
		noDataText = view.findViewById(R.id.nodata_txt);
		noDataImage = view.findViewById(R.id.nodata_img);
		noDataText.setText("暂无收支记录");
		noDataView.setVisibility(View.GONE);
		noDataImage.setBackgroundResource(R.drawable.crash_img);
		// 获取listview
		listHolder = (PullToRefreshListView2) view
				.findViewById(R.id.pull_refresh_list);
		listView = listHolder.getRefreshableView();
		listView.setHeaderDividersEnabled(false);
		listHolder.setOnRefreshListener(this);
		listView.setHeaderDividersEnabled(false);
		listView.setFooterDividersEnabled(false);
		listView.setDividerHeight(0);
		listView.setCacheColorHint(0);
		adapter = new ConsumeHistoryAdapter(getActivity().getApplicationContext());
		listView.setAdapter(adapter);
	}
	
	/**
	 * 请求数据
	 */
	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		// Resetting to 0 lets checkLoadMore enable load-more again after a refresh, even if the
		// new first page has the same size as before.
		lastLoadCount = 0;
		pageNo = 1;
		loadData();
	}
	
	public void loadData() {
		// Returns early when the fragment is detached. The cast fails if the fragment is hosted by
		// any other activity.
		MySpentActivity activity = (MySpentActivity) getActivity();
		if (activity == null) {
			return;
		}
		if (type == 0) {
			UserHelper.queryConsumeRecords(getContext(), pageNo + "", PAGE_SIZE + "", this);
		} else if (type == 1) {
			UserHelper.queryIncomeRecords(getContext(), pageNo + "", PAGE_SIZE + "", this);
		}
	}
	
	public boolean isAttached() {
		return getActivity() != null;
	}
	
	final void checkLoadMore() {
		List<ConsumeEntity> list = adapter.getItems();
		// A full page leaves a nonzero multiple of PAGE_SIZE: 40 items gives true, 35 gives false,
		// and 0 gives false.
		boolean moreAble = (list != null && list.size() > 0 && list.size() % PAGE_SIZE == 0);
		// Trace: the first page gives 20 items with lastLoadCount 0, so load-more is enabled,
		// lastLoadCount becomes 20 and pageNo becomes 2. If the count is still 20 after the next
		// response, couldLoadMore is false and the no-more footer shows.
		boolean couldLoadMore = moreAble && lastLoadCount != list.size();
		if (couldLoadMore) {
			lastLoadCount = list.size();
			listHolder.setRefreshViewLoadMore(this);
			// The page is advanced here rather than in loadmore, so the delayed loadData already
			// asks for the next page.
			pageNo++;
			listHolder.showLoadMoreFooter();
		} else {
			listHolder.setRefreshViewLoadMore(null);
			listHolder.showNoMoreFooter();
		}
	}
	
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
	}
	
	@Override
	public void loadmore() {
		listView.smoothScrollToPosition(listView.getBottom());
		// The delay gives the scroll time to start before the next page is requested.
		new Handler().postDelayed(new FinishRefreshRunnable(this), 200);
	}
	
	/**
	 * Calls loadData with whatever pageNo checkLoadMore left.
	 */
	private class FinishRefreshRunnable implements Runnable {
		final ConsumeRecordFragment fragment;
		
		private FinishRefreshRunnable(ConsumeRecordFragment fragment) {
			this.fragment = fragment;
		}
		
		@Override
		public void run() {
			fragment.loadData();
		}
	}
	
	@Override
	public void onSuccess(List<ConsumeEntity> mList) {
		// The result is dropped if the fragment is detached, so no view is touched without an
		// activity.
		if (isAttached()) {
			getActivity().runOnUiThread(new UpdateListRunnable(this, mList));
		}
	}
	
	private class ShowToastRunnable implements Runnable {
		final String result;
		final ConsumeRecordFragment fragment;
		
		private ShowToastRunnable(ConsumeRecordFragment fragment, String result) {
			this.fragment = fragment;
			this.result = result;
		}
		
		@Override
		public void run() {
			Toast.makeText(fragment.getActivity(), result, Toast.LENGTH_SHORT).show();
		}
	}
	
	private class UpdateListRunnable implements Runnable {
		private final List<ConsumeEntity> mList;
		private final ConsumeRecordFragment fragment;
		
		private UpdateListRunnable(ConsumeRecordFragment fragment, List<ConsumeEntity> mList) {
			this.fragment = fragment;
			this.mList = mList;
		}
		
		@Override
		public void run() {
			if (mList == null || mList.size() == 0) {
				if (pageNo == 0) {
					fragment.noDataView.setVisibility(View.VISIBLE);
				}
			}
			if (listHolder != null) {
				adapter.addItems(mList, pageNo);
				adapter.notifyDataSetChanged();
				// Runs after the new items are added, so it counts all shown items.
				fragment.checkLoadMore();
				listView.setVisibility(View.VISIBLE);
				// Ends the pull or load indicator after the list and footer have been updated.
				listHolder.onRefreshComplete();
			}
		}
	}
	
	@Override
	public void onFailure(String r) {
		if (isAttached()) {
			getActivity().runOnUiThread(new ShowToastRunnable(this, r));
		}
	}
}
