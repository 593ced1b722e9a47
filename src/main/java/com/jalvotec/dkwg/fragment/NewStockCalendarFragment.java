/*
 * Shows a paged list of new-share records in one of three modes, chosen by the "type" argument.
 * Mode 0 lists subscriptions grouped under date headers, mode 1 lists upcoming issues sortable by
 * two columns, and mode 2 lists post-listing performance sortable by three columns. loadData
 * builds parameters from pageNo and the sort state, then posts them to a mode-specific path with a
 * StockApplyCallback. That callback fills the shared items list and calls onLoadComplete and
 * updateList. Pull-to-refresh and tab clicks restart at page 1, while onLastItemVisible adds a
 * footer, scrolls down and requests the next page.
 */
package com.jalvotec.dkwg.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalvotec.notes.R;
import com.jalvotec.dkwg.activity.market.StockDetailActivity;
import com.jalvotec.dkwg.entity.Stock;
import com.jalvotec.dkwg.entity.StockApply;
import com.jalvotec.dkwg.http.RequestProvider;
import com.jalvotec.dkwg.util.DateUtils;
import com.jalvotec.dkwg.util.NumberFormatter;
import com.jalvotec.dkwg.util.ViewFinder;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewStockCalendarFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, PullToRefreshBase.OnLastItemVisibleListener, PullToRefreshBase.OnRefreshListener<ListView> {
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_stock_calendar, container, false);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initViews(view);
	}
	
	private PullToRefreshListView listHolder;
	ListView listView;
	private View footerView;
	private final static int PAGE_SIZE = 20;
	/**
	 * initViews reads this key with a default of -1, which matches no mode: no tab header is shown
	 * and getUrl returns an empty path.
	 */
	public final static String TYPE_KEY = "type";
	private CalendarAdapter adapter;
	/**
	 * Sort tabs in column order, so array index i matches TabTag.selectedIndex i. The field stays
	 * null in mode 0.
	 */
	private TextView[] tabViews;
	int pageNo = 1;
	/**
	 * The same list object is handed to the adapter, so StockApplyCallback's edits show once
	 * updateList notifies the adapter.
	 */
	List<Object> items = new ArrayList<>();
	int type;
	
	private void initViews(View rootView) {
		type = getArguments().getInt(TYPE_KEY, -1);
		// 获取listview
		listHolder = (PullToRefreshListView) rootView
				.findViewById(R.id.pull_refresh_list);
		listHolder.setOnRefreshListener(this);
		listView = listHolder.getRefreshableView();
		listView.setOnItemClickListener(this);
		listView.setDividerHeight(0);
		listView.setDivider(null);
		listView.setOnItemClickListener(this);
		
		// 底部加载更多
		footerView = View.inflate(getActivity(),
				R.layout.pull_to_load_footer, null);
		
		// 标签
		if (type == 0) {
			// 申购
			rootView.findViewById(R.id.calender_tobuy).setVisibility(View.VISIBLE);
		} else if (type == 1) {
			// 发行
			View calenderSoonAppear = rootView.findViewById(R.id.calender_soon_appear);
			calenderSoonAppear.setVisibility(View.VISIBLE);
			TextView tabPrice = (TextView) calenderSoonAppear
					.findViewById(R.id.tab_price);
			// Column 0 starts ascending and sends orderBy 1. The first click flips it to DESC, so
			// it sends orderBy=1 and type=1.
			tabPrice.setTag(new TabTag(0, TabTag.ASC, 1));
			tabPrice.setOnClickListener(this);
			TextView tabWinn = (TextView) calenderSoonAppear
					.findViewById(R.id.tab_winn);
			tabWinn.setTag(new TabTag(1, TabTag.ASC, 2));
			tabWinn.setOnClickListener(this);
			tabViews = new TextView[]{tabPrice, tabWinn};
			// Highlights the first tab, which matches the default orderBy 1 and sortType ASC used
			// by the first request.
			selectedTab = 0;
		} else if (type == 2) {
			// 表现
			View calenderAppearState = rootView.findViewById(R.id.calender_appear_state);
			calenderAppearState.setVisibility(View.VISIBLE);
			TextView tabDate = (TextView) calenderAppearState
					.findViewById(R.id.tab_date);
			tabDate.setTag(new TabTag(0, TabTag.ASC, 1));
			tabDate.setOnClickListener(this);
			TextView tabContinue = (TextView) calenderAppearState
					.findViewById(R.id.tab_continue);
			tabContinue.setTag(new TabTag(1, TabTag.ASC, 2));
			tabContinue.setOnClickListener(this);
			TextView tabRate = (TextView) calenderAppearState
					.findViewById(R.id.tab_rate);
			tabRate.setTag(new TabTag(2, TabTag.ASC, 3));
			tabRate.setOnClickListener(this);
			tabViews = new TextView[]{tabDate, tabContinue, tabRate};
			selectedTab = 0;
		}
	}
	
	/**
	 * Per-tab sort state is kept in the view's tag, so each tab remembers its own direction. ASC
	 * and DESC are the values sent as the "type" request parameter.
	 */
	private class TabTag {
		
		TabTag(int selectedIndex, int sortDirection, int orderBy) {
			this.selectedIndex = selectedIndex;
			this.sortDirection = sortDirection;
			this.orderBy = orderBy;
		}
		
		int selectedIndex;
		int sortDirection;
		int orderBy;
		final static int ASC = 2;
		final static int DESC = 1;
	}
	
	private void onTabClick(View view) {
		if (view.getTag() != null && view.getTag() instanceof TabTag) {
			TabTag state = (TabTag) view.getTag();
			// Only DESC turns into ASC; ASC, or any other value, becomes DESC.
			state.sortDirection = state.sortDirection == TabTag.DESC ? TabTag.ASC : TabTag.DESC;
			orderBy = state.orderBy;
			sortType = state.sortDirection;
			selectedTab = state.selectedIndex;
			// A new sort restarts at page 1, so the callback replaces the items instead of
			// appending to them.
			pageNo = 1;
			loadData();
		}
	}
	
	/**
	 * Only the selected tab gets an arrow matching sortType, and the other tabs are cleared.
	 * Because updateList calls this, icons change when the data arrives, not when the tab is
	 * clicked.
	 */
	private void updateTabIcons() {
		if (tabViews == null)
			return;
		for (int i = 0; i < tabViews.length; i++) {
			TextView tabView = tabViews[i];
			if (selectedTab == i) {
				if (sortType == TabTag.ASC) {
					Drawable drawable = getResources().getDrawable(R.drawable.asc_icon);
					// setCompoundDrawables draws using the drawable's own bounds, so the bounds
					// must be set first or the icon is not sized.
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					tabView.setCompoundDrawables(null, null, drawable, null);
				} else if (sortType == TabTag.DESC) {
					Drawable drawable = getResources().getDrawable(R.drawable.desc_icon);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					tabView.setCompoundDrawables(null, null, drawable, null);
				} else {
					tabView.setCompoundDrawables(null, null, null, null);
				}
			} else {
				tabView.setCompoundDrawables(null, null, null, null);
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		// 排序
		onTabClick(v);
	}
	
	private int orderBy = 1;
	private int sortType = TabTag.ASC;
	/**
	 * -1 highlights no tab; initViews sets it to 0 in modes 1 and 2.
	 */
	private int selectedTab = -1;
	
	@Override
	public void onUserVisible() {
		super.onUserVisible();
		// Fetches only while the list is empty, so returning to the page keeps the loaded data.
		if (items.size() == 0)
			loadData();
	}
	
	@Override
	public void onLastItemVisible() {
		listView.addFooterView(footerView, null, false);
		// Posted so the scroll runs after the footer is added and the list count includes it.
		listView.post(new ScrollToBottomRunnable(this));
		// Clearing the listener stops further last-item callbacks from starting more requests
		// while this page loads.
		listHolder.setOnLastItemVisibleListener(null);
		pageNo++;
		loadData();
	}
	
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		pageNo = 1;
		loadData();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Only mode 2 rows open the stock detail screen.
		if (type == 2) {
			// 表现
			StockApply apply = (StockApply) items.get(position - listView.getHeaderViewsCount());
			Stock stock = new Stock();
			stock.setType(0);
			stock.setCode(apply.secID);
			Intent intent = new Intent(getActivity(), StockDetailActivity.class);
			intent.putExtra("object", stock);
			startActivity(intent);
		}
	}
	
	private void loadData() {
		Map<String, String> params = null;
		params = buildParams();
		RequestProvider.getInstance().post(this, params, getUrl(), new StockApplyCallback(this, StockApply.class));
	}
	
	private String getUrl() {
		if (type == 0) {
			return "/front/stock/getNewStockApplyInfo.do";
		} else if (type == 1) {
			return "/front/stock/getNewStockListInfo.do";
		} else if (type == 2) {
			return "/front/stock/getNewStockPerform.do";
		} else {
			// Any mode other than 0, 1 or 2 posts to an empty path.
			return "";
		}
	}
	
	/**
	 * Mode 0 sends no sort parameters. Every mode sends pageNo; the callback clears items on page 1
	 * and appends later pages.
	 */
	private Map<String, String> buildParams() {
		Map<String, String> params = new HashMap<>();
		params.put("pageNo", pageNo + "");
		if (type == 0) {
		
		} else if (type == 1) {
			// Example: clicking the second tab in mode 1 once sends orderBy=2 and type=1.
			params.put("orderBy", orderBy + "");
			params.put("type", sortType + "");
		} else if (type == 2) {
			params.put("orderBy", orderBy + "");
			params.put("type", sortType + "");
		}
		return params;
	}
	
	final void updateList() {
		updateTabIcons();
		if (adapter == null) {
			// The adapter is created lazily on the first response and bound to the shared items
			// list. Later responses only notify it.
			adapter = new CalendarAdapter(getActivity(), items, type);
			listView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Binds each StockApply row with the layout and fields of its mode. It keeps its own reference
	 * to the list that the ArrayAdapter superclass uses for counting.
	 */
	private class CalendarAdapter extends ArrayAdapter<Object> {
		private Context context;
		private List<Object> items;
		private int mode;
		private DecimalFormat formatter;
		
		private CalendarAdapter(Context context, int resource, List<Object> objects) {
			super(context, resource, objects);
		}
		
		public CalendarAdapter(Context context, List<Object> objects, int mode) {
			this(context, 0, objects);
			this.context = context;
			this.items = objects;
			this.mode = mode;
			// Two decimals rounded half up: 0.125 gives "0.13" and 9.5 gives "9.50".
			formatter = new DecimalFormat("0.00");
			formatter.setRoundingMode(RoundingMode.HALF_UP);
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// New rows are inflated only when there is no recycled view. The mode is fixed for
			// each adapter, so a recycled row always has the right layout.
			if (convertView == null) {
				if (mode == 0) {
					convertView = View.inflate(context, R.layout.calendar_tobuy_item, null);
				} else if (mode == 1) {
					convertView = View.inflate(context, R.layout.calendar_soon_appear_item, null);
				} else if (mode == 2) {
					convertView = View.inflate(context, R.layout.calendar_appear_state_item, null);
				}
			}
			switch (mode) {
				case 0:
					TextView alpha = (TextView) ViewFinder.findCachedView(convertView, R.id.alpha);
					TextView name = (TextView) ViewFinder.findCachedView(convertView, R.id.name);
					TextView code = (TextView) ViewFinder.findCachedView(convertView, R.id.code);
					TextView issuePriceText = (TextView) ViewFinder.findCachedView(convertView, R.id.issuePrice);
					TextView pe = (TextView) ViewFinder.findCachedView(convertView, R.id.pe);
					TextView shareCount = (TextView) ViewFinder.findCachedView(convertView, R.id.count);
					StockApply objectApply = (StockApply) items.get(position);
					String onlineIssueDateText = DateUtils.formatMillis(objectApply.onlineIssueDate, "yyyy-MM-dd");
					// True for the first row, or when a row's date differs from the row above it.
					// For rows dated A, A, B, headers show on rows 0 and 2 only.
					boolean invisible = isDateChanged(onlineIssueDateText, position);
					if (invisible) {
						// 申购日变化 则显示
						if (DateUtils.formatMillis(System.currentTimeMillis(), "yyyy-MM-dd").equals(onlineIssueDateText)) {
							// 如果时间相等 则显示今日申购
							alpha.setText("今日申购");
						} else {
							alpha.setText(onlineIssueDateText);
						}
						alpha.setVisibility(View.VISIBLE);
					} else {
						alpha.setVisibility(View.GONE);
					}
					name.setText(objectApply.secShortName);
					code.setText(objectApply.ticker);
					// A zero price or P/E shows a dash instead of "0.00".
					issuePriceText.setText(objectApply.issuePrice == 0 ? "—" : formatter.format(objectApply.issuePrice));
					pe.setText(objectApply.issuePE == 0 ? "—" : formatter.format(objectApply.issuePE));
					shareCount.setText(NumberFormatter.formatWanYiSigned(objectApply.issueShares) + "股");
					break;
				case 1:
					TextView nameQ = (TextView) ViewFinder.findCachedView(convertView, R.id.name);
					TextView codeQ = (TextView) ViewFinder.findCachedView(convertView, R.id.code);
					TextView issuePrice = (TextView) ViewFinder.findCachedView(convertView, R.id.issuePrice);
					TextView winn = (TextView) ViewFinder.findCachedView(convertView, R.id.winn);
					TextView date = (TextView) ViewFinder.findCachedView(convertView, R.id.date);
					
					StockApply objectMx = (StockApply) items.get(position);
					nameQ.setText(objectMx.secShortName);
					codeQ.setText(objectMx.ticker);
					issuePrice.setText(formatter.format(objectMx.issuePrice));
					// The ratio is scaled to a percentage: 0.25 shows as "25.00%".
					winn.setText(formatter.format(objectMx.onlineIssueLottoRatio * 100.0) + "%");
					// A listDate of 0 is shown as "--" rather than formatted as a date.
					if (objectMx.listDate == 0) {
						date.setText("--");
					} else {
						date.setText(DateUtils.formatMillis(objectMx.listDate, "yyyy-MM-dd"));
					}
					break;
				case 2:
					TextView nameR = (TextView) ViewFinder.findCachedView(convertView, R.id.name);
					TextView codeR = (TextView) ViewFinder.findCachedView(convertView, R.id.code);
					TextView price = (TextView) ViewFinder.findCachedView(convertView, R.id.price);
					TextView dateR = (TextView) ViewFinder.findCachedView(convertView, R.id.date);
					TextView day = (TextView) ViewFinder.findCachedView(convertView, R.id.day);
					TextView state = (TextView) ViewFinder.findCachedView(convertView, R.id.state);
					TextView rate = (TextView) ViewFinder.findCachedView(convertView, R.id.rate);
					
					StockApply objectR = (StockApply) items.get(position);
					nameR.setText(objectR.secShortName);
					codeR.setText(objectR.ticker);
					// The price is shown as the raw number text, without the two-decimal
					// formatter.
					price.setText(objectR.issuePrice + "");
					dateR.setText(DateUtils.formatMillis(objectR.listDate, "yyyy-MM-dd"));
					day.setText(objectR.continiousTradDays + "天");
					// Any nonzero isContinue shows the second label.
					state.setText(objectR.isContinue == 0 ? "已开板" : "未开板");
					rate.setText(formatter.format(objectR.conReturn * 100.0) + "%");
					break;
			}
			return convertView;
		}
		
		/**
		 * 金额单位转换
		 */
		public String formatAmount(float amount) {
			DecimalFormat formatter = new DecimalFormat("0");
			formatter.setRoundingMode(RoundingMode.HALF_UP);
			double y = Math.pow(10, 4);
			double yi = Math.pow(10, 8);
			double wanyi = Math.pow(10, 12);
			double absAmount = Math.abs(amount);
			if (absAmount < y) {
				return amount + "";
			} else if (absAmount >= y && absAmount < yi) {
				return formatter.format(amount / Math.pow(10, 4)) + "万";
			} else if (absAmount >= yi && absAmount < wanyi) {
				return formatter.format(amount / Math.pow(10, 8)) + "亿";
			} else {
				return formatter.format(amount / Math.pow(10, 12)) + "万亿";
			}
		}
		
		public boolean isDateChanged(String onlineIssueDateText, int position) {
			boolean invisible = true;
			// Compares this row's date text with the date text of the row just above it.
			int previewIndex = position - 1;
			if (previewIndex < 0)
				return true;
			StockApply apply = (StockApply) items.get(previewIndex);
			String newText = DateUtils.formatMillis(apply.onlineIssueDate, "yyyy-MM-dd");
			if (newText.equals(onlineIssueDateText)) {
				invisible = false;
			}
			return invisible;
		}
	}
	
	final void onLoadComplete() {
		// Removing a footer that was never added leaves the list unchanged, so this is also
		// harmless after a refresh.
		listView.removeFooterView(footerView);
		listHolder.onRefreshComplete(500);
	}
	
	final void onDataChanged() {
	}
}
