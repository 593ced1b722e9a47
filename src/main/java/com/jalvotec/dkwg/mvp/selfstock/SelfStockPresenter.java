/*
 * Loads the current user's saved stocks from SelfStockDao, orders them by change percentage under
 * a three-state sort mode, and hands each result and a lazily loaded sort icon to the view. init
 * must run before start or refresh, because it supplies the store, resources and list, and
 * attachView must run before any call that reaches the view. start reloads the list, applies the
 * sort and requests fresh quotes; StockTickCallback then writes those quotes to the store and asks
 * the view to refresh. toggleSort advances the mode and reapplies it to the in-memory list.
 */
package com.jalvotec.dkwg.mvp.selfstock;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.account.SelfStockDao;
import com.jalvotec.dkwg.account.UserManager;
import com.jalvotec.dkwg.entity.SelfStock;
import com.jalvotec.dkwg.entity.Stock;
import com.jalvotec.dkwg.http.JsonListParser;
import com.jalvotec.dkwg.http.RequestProvider;
import com.jalvotec.dkwg.util.Preconditions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelfStockPresenter implements SelfStockContract.Presenter {
	/**
	 * Sort icons, each loaded from resources the first time its mode is shown and reused
	 * afterwards.
	 */
	private Drawable unsortedIcon = null, ascIcon = null, descIcon = null;
	
	SelfStockContract.View2 view;
	SelfStockDao store;
	private Fragment fragment;
	Context context;
	private Resources resources;
	private SortMode sortMode;
	/**
	 * True while the in-memory list still holds store order, so showUnsorted can reverse it in
	 * place instead of reloading.
	 */
	private boolean reversed = false;
	
	private List<SelfStock> stocks;
	
	public static enum SortMode {
		NO,
		ASCEND,
		DESCEND
	}
	
	@Override
	public void attachView(SelfStockContract.View2 view) {
		this.view = Preconditions.checkNotNull(view, "baseView can not be null");
		// Links the view back to this presenter, so one call binds both sides.
		this.view.setPresenter(this);
	}

	@Override
	public void init(Context context) {
		this.context = Preconditions.checkNotNull(context, "context can not be null");
		this.sortMode = SortMode.NO;
		this.store = new SelfStockDao(context);
		
		resources = this.context.getResources();
		this.stocks = new ArrayList<SelfStock>();
	}
	
	@Override
	public synchronized void start() {
		ensureDataReady();
		stocks.clear();
		stocks.addAll(store.getStocks(UserManager.getInstance().getUserId(context)));
		// Only NO mode marks the freshly loaded list for in-place reversal; the sorted modes
		// reorder it anyway.
		reversed = sortMode == SortMode.NO;
		
		if (stocks != null && !stocks.isEmpty()) {
			applySortMode();
			// 获取最新行情信息.
			fetchQuotes(stocks);
		} else {
			view.showEmptyState();
		}
	}
	
	/**
	 * Recreates the list or the store if either is null; the store needs the context set by init.
	 */
	private void ensureDataReady() {
		if (stocks == null) {
			stocks = new ArrayList<SelfStock>();
		}
		if (store == null) {
			store = new SelfStockDao(context);
		}
	}
	
	@Override
	public void setFragment(Fragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void refresh() {
		ensureDataReady();
		stocks.clear();
		stocks.addAll(store.getStocks(UserManager.getInstance().getUserId(context)));
		if (stocks != null && !stocks.isEmpty()) {
			reversed = sortMode == SortMode.NO;
			applySortMode();
		} else {
			view.showEmptyState();
		}
	}
	
	/**
	 * 将当前的sortMode的状态应用到自选股列表上面.
	 */
	@Override
	public synchronized void applySortMode() {
		if (sortMode == SortMode.NO) {
			showUnsorted();
		} else if (sortMode == SortMode.ASCEND) {
			showAscending();
		} else if (sortMode == SortMode.DESCEND) {
			showDescending();
		}
	}
	
	@Override
	public synchronized void showAscending() {
		// Sorts the shared list in place, so this order stays in memory until the next reload.
		sortAscending(stocks);
		view.showAscendingStocks(stocks);
		if (ascIcon == null) {
			ascIcon = resources.getDrawable(R.drawable.asc_icon);
			int w = ascIcon.getIntrinsicWidth(), h = ascIcon.getIntrinsicHeight();
			// A Drawable has empty bounds until they are set, so each icon is sized to its
			// intrinsic width and height once, when first loaded.
			ascIcon.setBounds(0, 0, w, h);
		}
		view.setSortIcon(ascIcon);
	}
	
	@Override
	public synchronized void showDescending() {
		sortDescending(stocks);
		view.showDescendingStocks(stocks);
		if (descIcon == null) {
			descIcon = resources.getDrawable(R.drawable.desc_icon);
			int w = descIcon.getIntrinsicWidth(), h = descIcon.getIntrinsicHeight();
			descIcon.setBounds(0, 0, w, h);
		}
		view.setSortIcon(descIcon);
	}
	
	@Override
	public synchronized void showUnsorted() {
		// Right after start or refresh in NO mode, the loaded list is reversed in memory and the
		// flag is cleared. Later passes, such as coming back from DESCEND, find the list sorted
		// and reload it through getStocksReversed instead.
		if (reversed) {
			Collections.reverse(stocks);
			view.showUnsortedStocks(stocks);
			reversed = false;
		} else {
			stocks.clear();
			stocks.addAll(store.getStocksReversed(UserManager.getInstance().getUserId(context)));
			view.showUnsortedStocks(stocks);
		}
		if (unsortedIcon == null) {
			unsortedIcon = resources.getDrawable(R.drawable.not_desc_icon);
			int w = unsortedIcon.getIntrinsicWidth(), h = unsortedIcon.getIntrinsicHeight();
			unsortedIcon.setBounds(0, 0, w, h);
		}
		view.setSortIcon(unsortedIcon);
	}
	
	@Override
	public synchronized void toggleSort() {
		// With nothing to sort, the mode is left unchanged, so an empty list never advances the
		// cycle.
		if (stocks == null || stocks.size() == 0) {
			return;
		}
		nextSortMode();
		applySortMode();
	}
	
	/**
	 * 将显示模式设置为下一模式.
	 */
	private synchronized void nextSortMode() {
		// Cycles NO to ASCEND to DESCEND and back to NO, so three toggles return to the starting
		// mode.
		if (sortMode == SortMode.NO) {
			sortMode = SortMode.ASCEND;
		} else if (sortMode == SortMode.ASCEND) {
			sortMode = SortMode.DESCEND;
		} else if (sortMode == SortMode.DESCEND) {
			sortMode = SortMode.NO;
		}
	}
	
	@Override
	public void onItemClick(ListView listView, View view, int position) {
		// The last row is a footer whose tag picks login or add-stock; row 0 is ignored, so row 1
		// maps to stocks.get(0).
		if (position == listView.getCount() - 1) {
			Object o = view.getTag();
			if ("login".equals(o)) {
				this.view.openLogin();
			} else {
				this.view.openAddStock();
			}
		} else if (position > 0) {
			SelfStock stock = stocks.get(position - 1);
			com.jalvotec.dkwg.entity.Stock s = new com.jalvotec.dkwg.entity.Stock();
			s.setName(stock.getStock_name()); 
			s.setType(stock.getType());
			s.setCode(stock.getStock_code());
			this.view.openStockDetail(s);
		}
	}
	
	/**
	 * 将股票按涨幅百分比从大到小排列.
	 */
	private synchronized void sortAscending(List<SelfStock> list) {
		// Swaps whenever a later element has a larger changePct, so larger values come first: [1,
		// 3, 2] becomes [3, 1, 2] at i=0 and [3, 2, 1] at i=1.
		for (int i = 0; i < list.size(); i++) {
			for (int j = i; j < list.size(); j++) {
				if (list.get(i).getChangePct() < list.get(j).getChangePct()) {
					// 从大到小排序
					SelfStock temp = list.get(i);
					// Inserting at i and removing the shifted old element at i+1 replaces slot i;
					// the next pair does the same at j, completing a swap without changing the
					// list size.
					list.add(i, list.get(j));
					list.remove(i + 1);
					list.add(j, temp);
					list.remove(j + 1);
				}
			}
		}
	}
	
	/**
	 * 将股票按涨幅百分比从小到大排列.
	 */
	private synchronized void sortDescending(List<SelfStock> list) {
		for (int i = 0; i < list.size(); i++) {
			for (int j = i; j < list.size(); j++) {
				// Mirror of sortAscending: it swaps when a later element is smaller, so the
				// smallest changePct comes first.
				if (list.get(i).getChangePct() > list.get(j).getChangePct()) {
					// 从小到大排序
					SelfStock temp = list.get(i);
					list.add(i, list.get(j));
					list.remove(i + 1);
					list.add(j, temp);
					list.remove(j + 1);
				}
			}
		}
	}
	
	// ===================================Tip===================================
	private synchronized void fetchQuotes(List<SelfStock> selfStocks) {
		String codes = buildCodeList(selfStocks);
		if (codes == null || codes.trim().length() <= 0) {
			return;
		}
		Map<String, String> options = new HashMap<String, String>();
		options.put("code", codes);
		// The request is tied to the fragment; on success, StockTickCallback stores the quotes and
		// tells the view to refresh.
		RequestProvider.getInstance().put(fragment, options, "/front/stock/stockTick.do", new StockTickCallback(this, Stock.class));
	}
	
	private List<Stock> parseStocks(String zxResult) {
		List<Stock> stocks = new ArrayList<Stock>();
		if (zxResult != null) {
			try {
				List<Stock> list;
				list = JsonListParser.parseJsonList(zxResult, Stock.class);
				if (list != null) {
					stocks = list;
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return stocks;
	}
	
	/**
	 * Joins the codes with commas, skipping null entries, and trims the trailing comma: codes A
	 * and B give "A,B," and then "A,B". A null or empty list returns null.
	 */
	public static String buildCodeList(List<SelfStock> selfStocks) {
		if (selfStocks == null || selfStocks.size() == 0) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		for (SelfStock selfStock : selfStocks) {
			if (selfStock == null) {
				continue;
			}
			sb.append(selfStock.getStock_code()).append(",");
		}
		String str = sb.toString();
		return str.substring(0, str.length() - 1); 
	}

	/** The screen binds its view under this name. */
	public void setView(SelfStockContract.View2 view) {
		attachView(view);
	}
}
