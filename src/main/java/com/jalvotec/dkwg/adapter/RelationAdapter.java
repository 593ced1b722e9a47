/*
 * Shows a mixed list of RelationStock and RelationNews items using three row layouts. A stock at
 * position 0 gets view type 2 and the stock-title layout, which getView inflates but does not
 * fill. Later stocks get type 0, showing name, code, price, market value and change. News items
 * get type 1, showing title, source and a time whose format depends on its age.
 */
package com.jalvotec.dkwg.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.entity.RelationNews;
import com.jalvotec.dkwg.entity.RelationStock;
import com.jalvotec.dkwg.util.DateUtils;
import com.jalvotec.dkwg.util.NumberFormatter;
import com.jalvotec.dkwg.util.ViewFinder;

import java.util.List;

public class RelationAdapter extends ArrayAdapter<Object> {

	public static final int TYPE_STOCK = 0x0;
	public static final int TYPE_NEWS = 0x1;

	private Context context;
	private List<Object> items;

	public RelationAdapter(Context context, List<Object> items) {
		super(context, 0, items);
		this.context = context;
		this.items = items;
	}

	@Override
	public int getItemViewType(final int position) {
		Object item = items.get(position);
		if (item instanceof RelationStock ) {
			if(position == 0) {
				return 2;
			}
			return TYPE_STOCK;
		} else if (item instanceof RelationNews) {
			return TYPE_NEWS;
		}

		// Any other item class gets -1, for which getView neither inflates nor binds anything.
		return -1;
	}

	@Override
	public int getViewTypeCount() {
		// Three matches the types 0, 1 and 2 returned by getItemViewType.
		return 3;
	}

	@Override
	public boolean isEmpty() {
		return false;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		int type = getItemViewType(position);

		// Inflation happens only without a usable recycled view; ListView recycles by view type,
		// so a reused view already has the layout for this type.
		if (convertView == null || convertView.getTag() == null) {
			if (type == TYPE_STOCK) {
				convertView = View.inflate(context, R.layout.item_theme_stock_content, null);
			} else if (type == TYPE_NEWS) {
				convertView = View.inflate(context, R.layout.item_theme_news, null);

			} else if(type == 2) {
				convertView = View.inflate(context, R.layout.item_theme_stock_title, null);
			}
		}

		switch (type) {
			case TYPE_STOCK:

				TextView name = ViewFinder.findCachedView(convertView, R.id.tv_name);
				TextView subname = ViewFinder.findCachedView(convertView, R.id.tv_subname);

				TextView price = ViewFinder.findCachedView(convertView, R.id.tv_price);
				TextView changeRate = ViewFinder.findCachedView(convertView, R.id.tv_changeRate);
				TextView total = ViewFinder.findCachedView(convertView, R.id.total);

				RelationStock relationStock = (RelationStock) items.get(position);
				name.setText(relationStock.secShortName);
				subname.setText(relationStock.tickerSymbol);
				// A market value of 0 is treated as no quote, and price, total and change all show
				// --.
				if (relationStock.marketValue == 0) {
					price.setText("--");
					total.setText("--");
					changeRate.setText("--");
				} else {
					total.setText(NumberFormatter.formatWanYiSigned(relationStock.marketValue));
					price.setText(NumberFormatter.formatFixed(relationStock.curPrice, 2));
					// changePct is scaled by 100 before formatting: 0.0123 becomes 1.23, gets a
					// leading + and a trailing %, and shows in red. Negative values get only the %
					// and show in green; zero shows in black.
					if(relationStock.changePct < 0 ) {
						changeRate.setText(NumberFormatter.formatFixed(relationStock.changePct * 100, 2) + "%");
						changeRate.setTextColor(Color.parseColor("#177b0f"));
					}else if (relationStock.changePct > 0) {
						changeRate.setText("+" + NumberFormatter.formatFixed(relationStock.changePct * 100, 2) + "%");
						changeRate.setTextColor(Color.parseColor("#eb3530"));
					}else {
						changeRate.setText(NumberFormatter.formatFixed(relationStock.changePct * 100, 2) + "%");
						changeRate.setTextColor(Color.parseColor("#000000"));
					}
				}

				break;
			case TYPE_NEWS:
				TextView title = ViewFinder.findCachedView(convertView, R.id.title);
				TextView souce = ViewFinder.findCachedView(convertView, R.id.souce);
				TextView time = ViewFinder.findCachedView(convertView, R.id.time);

				RelationNews news = (RelationNews) items.get(position);
				title.setText(news.newsTitle);
				souce.setText(news.newsSiteName);
				// newsEffectiveTime must be numeric text; parseLong throws NumberFormatException
				// otherwise.
				long aLong = Long.parseLong(news.newsEffectiveTime);
				// Today shows only HH:mm, earlier days of this year show MM-dd HH:mm, and other
				// years show yyyy-MM-dd.
				if (DateUtils.isSameYear(aLong)) {
					if (DateUtils.isSameDay(aLong)) {
						time.setText(DateUtils.formatMillis(aLong, "HH:mm"));
					} else {
						time.setText(DateUtils.formatMillis(aLong, "MM-dd HH:mm"));
					}
				} else {
					time.setText(DateUtils.formatMillis(aLong, "yyyy-MM-dd"));
				}

				break;
		}

		return convertView;
	}

}
