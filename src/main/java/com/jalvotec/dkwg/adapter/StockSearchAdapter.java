/*
 * Binds Fmstock search results to item_stock_search rows that show the name, the code and an add
 * control. The control's container is hidden and disabled when SelfStockDao already holds the
 * stock for the current user. Each bind attaches a new AddStockClickListener, which uses this
 * adapter's context and mSelfStockDao and redraws the list after adding.
 */
package com.jalvotec.dkwg.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.account.SelfStockDao;
import com.jalvotec.dkwg.account.UserManager;
import com.jalvotec.dkwg.entity.stock.Fmstock;
import com.jalvotec.dkwg.util.ViewFinder;

import java.util.List;

public class StockSearchAdapter extends ArrayAdapter<Fmstock> {

	private List<Fmstock> objects;

	Context context;
	SelfStockDao mSelfStockDao;

	public StockSearchAdapter(Context context, int resource,
			List<Fmstock> objects) {
		super(context, resource, objects);

		this.objects = objects;
		this.context = context;
		mSelfStockDao = new SelfStockDao(context);
	}

	public StockSearchAdapter(Context context, List<Fmstock> objects) {
		this(context, 0, objects);
	}

	/**
	 * Returns the list passed to the constructor.
	 */
	public List<Fmstock> getObjects() {
		return objects;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_stock_search,
					null);
		}
		// Any exception while binding is printed, and the row is still returned, possibly only
		// partly filled.
		try {
			final Fmstock stockItem = objects.get(position);
			TextView title = ViewFinder.findCachedView(convertView,
					R.id.title);
			TextView symbol = ViewFinder.findCachedView(convertView,
					R.id.symbol);
			TextView symbol_head = ViewFinder.findCachedView(convertView,
					R.id.symbol_head);
			TextView tv_add = ViewFinder.findCachedView(convertView,
					R.id.tv_add);

			ImageView ic_add = ViewFinder.findCachedView(convertView,
					R.id.ic_add);

			title.setText(stockItem.getName());
			String symbolString = stockItem.getCode();
			// With an empty code, neither the head view nor the code view is changed.
			if (!TextUtils.isEmpty(symbolString)) {
				symbol_head.setVisibility(View.GONE);
				symbol.setText(symbolString);
			}
			long uid = UserManager.getInstance().getUserId(getContext());
			// Both branches set visibility and enabled state, since a recycled row may carry the
			// other state. The listener is attached either way, with uid captured at this bind.
			if (mSelfStockDao.findStock(stockItem.getCode(), uid) != null) {
				((ViewGroup)ic_add.getParent()).setVisibility(View.GONE);
				((ViewGroup)ic_add.getParent()).setEnabled(false);
			}else {
				((ViewGroup)ic_add.getParent()).setVisibility(View.VISIBLE);
				((ViewGroup)ic_add.getParent()).setEnabled(true);
			}
			((ViewGroup)ic_add.getParent()).setOnClickListener(new AddStockClickListener(this,stockItem,uid));

		} catch (Exception e) {
			e.printStackTrace();
		}

		return convertView;
	}

}
