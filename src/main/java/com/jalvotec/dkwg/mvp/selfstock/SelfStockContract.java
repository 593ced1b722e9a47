/*
 * Defines the saved-stock list screen as a view and presenter pair. The presenter loads a user's
 * saved stocks, orders them by one of three sort states and pushes each list and a matching sort
 * icon to the view. The view handles navigation to the login, detail and add-stock screens.
 */
package com.jalvotec.dkwg.mvp.selfstock;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.jalvotec.dkwg.entity.SelfStock;
import com.jalvotec.dkwg.entity.Stock;
import com.jalvotec.dkwg.mvp.BasePresenter;
import com.jalvotec.dkwg.mvp.BaseView;

import java.util.List;

public interface SelfStockContract {
	
	public interface View2 extends BaseView<Presenter> {
		void showAscendingStocks(List<SelfStock> stocks);
		
		void showDescendingStocks(List<SelfStock> stocks);
		
		void showUnsortedStocks(List<SelfStock> stocks);
		
		void setSortIcon(Drawable drawable);
		
		void openLogin();
		
		void openStockDetail(Stock stock);
		
		void openAddStock();
		
		void showEmptyState();
		
		void refreshStocks();
	}
	
	public interface Presenter extends BasePresenter<View2> {
		void init(Context context);
		void applySortMode();
		void showAscending();
		void showDescending();
		void showUnsorted();
		
		void setFragment(Fragment fragment);
		void toggleSort();
		
		void refresh();
		
		/**
		 * position is the raw list position: the presenter treats the last row as a footer and row
		 * 0 as a header.
		 */
		void onItemClick(ListView listView, View view, int position);
	}
}
