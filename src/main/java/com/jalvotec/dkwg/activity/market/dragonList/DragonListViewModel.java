package com.jalvotec.dkwg.activity.market.dragonList;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.databinding.BindingAdapter;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalvotec.dkwg.adapter.MarketListAdapter;
import com.jalvotec.dkwg.entity.Market;

import java.util.ArrayList;
import java.util.List;

/**
 * State of the dragon-tiger list layout (act_dragon_list): the ranking groups of the selected
 * day, the selected day's text, the count line and whether the list is empty.
 */
public class DragonListViewModel extends BaseObservable {

    public final ObservableField<String> countStr = new ObservableField<>();
    /**
     * The count line starts empty, and the empty flag starts false, so no empty state shows before
     * data arrives.
     */
    public final ObservableBoolean countStrEmpty = new ObservableBoolean(true);
    public final ObservableBoolean empty = new ObservableBoolean(false);
    public final ObservableField<String> selectDayStr = new ObservableField<>();

    /**
     * getMarkets hands out this same list each time, so changes made through it change the model.
     */
    private final List<Market> markets = new ArrayList<>();

    @Bindable
    public List<Market> getMarkets() {
        return markets;
    }

    /**
     * Hands the groups to the list's MarketListAdapter (also behind a header wrapper) and
     * refreshes it; a list without such an adapter is left as it is.
     */
    @BindingAdapter(value = "markets")
    public static void setList(PullToRefreshListView listView, List<Market> markets) {
        // PullToRefreshListView wraps a ListView, and a ListView with header views wraps its
        // adapter in HeaderViewListAdapter, so the adapter is unwrapped here.
        ListAdapter adapter = listView.getRefreshableView().getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        // If the binding runs before this adapter is set, that value is not applied, and nothing
        // here tries again.
        if (adapter instanceof MarketListAdapter) {
            ((MarketListAdapter) adapter).setMarkets(markets);
            ((MarketListAdapter) adapter).notifyDataSetChanged();
        }
    }
}
