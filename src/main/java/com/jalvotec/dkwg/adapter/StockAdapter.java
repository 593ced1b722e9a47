/*
 * Lists the user's saved stocks for editing, keeping one check flag per row in a boolean array
 * that runs parallel to the adapter's own copy of the stock list. Rows show the stock name and
 * code, a selected state taken from the flag, and a top button wired to StockTopClickListener.
 * setStocks replaces the list and resets every flag. removeStock and insertStock change only the
 * list, and moveItem shifts only the flags, so callers must keep the two aligned. Toggling a flag
 * refreshes the list and then calls OnCheckChangeListener.
 */
package com.jalvotec.dkwg.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.account.SelfStockDao;
import com.jalvotec.dkwg.account.UserManager;
import com.jalvotec.dkwg.entity.SelfStock;

import java.util.ArrayList;
import java.util.List;

public class StockAdapter extends BaseAdapter {

    /**
     * Indexed by row position; its length is set to the stock count only in the constructor and in
     * setStocks.
     */
    boolean[] checked;//是否选中
    SelfStockDao db;//数据库
    Context context;
    public OnCheckChangeListener listener;

    /**
     * Incoming stocks are copied into this list, so edits made through the adapter leave the
     * caller's list alone; getStocks hands back this list itself.
     */
    private List<SelfStock> stocks = new ArrayList<>();

    public StockAdapter(Context context, List<SelfStock> stocks) {
        this.context = context;
        if (stocks != null) {
            this.stocks.addAll(stocks);
        }
        checked = new boolean[this.stocks.size()];
        db = new SelfStockDao(context.getApplicationContext());
    }

    public void setStocks(List<SelfStock> stocks) {
        // A null list is ignored: the old stocks and flags stay and no refresh happens.
        if (stocks == null) {
            return;
        }
        this.stocks.clear();
        if (stocks != null) {
            this.stocks.addAll(stocks);
        }
        // Every flag starts unchecked after a replace.
        checked = new boolean[stocks.size()];
        notifyDataSetChanged();
    }

    public List<SelfStock> getStocks() {
        return stocks;
    }

    /**
     * Neither this nor insertStock touches checked, whose length and order stay as they were.
     */
    public void removeStock(SelfStock selfStock) {
        stocks.remove(selfStock);
    }

    public void insertStock(SelfStock selfStock, int position) {
        stocks.add(position, selfStock);
    }

    @Override
    public int getCount() {
        return stocks.size();
    }

    @Override
    public Object getItem(int position) {
        return getStock(position);
    }

    public SelfStock getStock(int position) {
        return stocks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        StockViewHolder stockViewHolder = null;
        if (convertView == null) {
            stockViewHolder = new StockViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_edit_optional, parent, false);
            stockViewHolder.titleView = view.findViewById(R.id.title);
            stockViewHolder.symbolView = view.findViewById(R.id.symbol);
            stockViewHolder.symbolHeadView = view.findViewById(R.id.symbol_head);
            stockViewHolder.topView = view.findViewById(R.id.top);
            stockViewHolder.dragHandleView = view.findViewById(R.id.drag_handle);
            stockViewHolder.checkView = view.findViewById(R.id.check);
            view.setTag(stockViewHolder);
        } else {
            stockViewHolder = (StockViewHolder) convertView.getTag();
            view = convertView;
        }
        SelfStock selfStock = stocks.get(position);
        stockViewHolder.titleView.setText(selfStock.getStock_name());
        String stockSymbol = selfStock.getStock_code();
        stockViewHolder.symbolView.setText(stockSymbol);
        // Reads the flag at the same index as the stock, so the array must still match the list.
        stockViewHolder.checkView.setSelected(checked[position]);
        // The listener receives the row's position at bind time together with the stock.
        stockViewHolder.topView.setOnClickListener(new StockTopClickListener(this, selfStock, position));
        stockViewHolder.topView.setImageResource(R.drawable.stick_icon);
        return view;
    }


    /**
     * Moves the flag at index to into index from and shifts the flags in between by one. For flags
     * A,B,C,D, to=1 and from=3 give A,C,D,B, while to=3 and from=1 give A,D,B,C. Equal indexes
     * leave the array unchanged.
     */
    public void moveItem(int to, int from) {
        if (to < from) {
            boolean b = checked[to];
            System.arraycopy(checked, to + 1, checked, to, from - to);
            checked[from] = b;
        } else {
            boolean b = checked[to];
            System.arraycopy(checked, from, checked, from + 1, to - from);
            checked[from] = b;
        }
    }

    /**
     * Sets every flag and refreshes the list so each row's check view updates.
     */
    public void setAllChecked(boolean checked) {
        for (int i = 0; i < this.checked.length; i++) {
            this.checked[i] = checked;
        }
        notifyDataSetChanged();
    }

    public int getCheckedCount() {
        int count = 0;
        for (int i = 0; i < checked.length; i++) {
            if (checked[i]) {
                count++;
            }
        }
        return count;
    }

    /**
     * Pairs flags with stocks by index, so the result follows list order.
     */
    public List<SelfStock> getCheckedStocks() {
        List<SelfStock> selfStocks = new ArrayList<>();
        for (int i = 0; i < checked.length; i++) {
            if (checked[i]) {
                selfStocks.add(stocks.get(i));
            }
        }
        return selfStocks;
    }

    /**
     * listener is called without a null check, so it must be assigned before any toggle.
     */
    public void toggleChecked(int position) {
        this.checked[position] = !this.checked[position];
        notifyDataSetChanged();
        listener.checkChange();
    }

    /**
     * True only when UserManager reports a logged-in user for this context.
     */
    final boolean checkLogin() {
        if (!UserManager.getInstance().isLogin(context)) {
            return false;
        }
        return true;
    }

    /**
     * Holds a row's child views in its tag so getView can skip findViewById on recycled rows.
     */
    class StockViewHolder {
        TextView titleView;
        TextView symbolView;
        TextView symbolHeadView;
        ImageView dragHandleView;
        ImageView topView;
        TextView checkView;
    }

    public interface OnCheckChangeListener {
        void checkChange();
    }
}
