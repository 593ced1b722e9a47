package com.velrodor.market.display;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * A server-sorted column list whose subclass names its parts per column: the title texts, the name
 * cells, the data cells and their widths. A sort change (SortClickListener) reaches sortData,
 * which asks the server again; a refresh reloads with the current order.
 */
public abstract class ColumnListFragment<T> extends MarketListBaseFragment<T> {

    public abstract String[] getColumnTitles();

    public abstract void bindNameCells(TextView nameView, TextView codeView, T item);

    public abstract void bindDataColumn(View view, int column, T item);

    public abstract ViewGroup.LayoutParams createColumnLayoutParams(int column);

    /** Called with the new sort column and mode (2 descending, 1 ascending). */
    public abstract void sortData(List<T> data, int column, int sortMode);

    public abstract void loadData(int offset);

    public int getDefaultSortColumn() {
        return super.getDefaultSortIndex();
    }

    public void setPullRefreshEnabled(boolean enabled) {
        setRefreshEnabled(enabled);
    }

    @Override
    public String[] getTitles() {
        return getColumnTitles();
    }

    @Override
    public void bindFixedItemViews(TextView nameView, TextView codeView, T data) {
        bindNameCells(nameView, codeView, data);
    }

    @Override
    public void bindColumnView(View view, int index, T data) {
        bindDataColumn(view, index, data);
    }

    @Override
    public ViewGroup.LayoutParams getColumnLayoutParams(int index) {
        return createColumnLayoutParams(index);
    }

    @Override
    public int getDefaultSortIndex() {
        return getDefaultSortColumn();
    }

    @Override
    public boolean isServerSorted() {
        return true;
    }

    /** The subclass loads its data for each ViewStateHandler state. */
    @Override
    public abstract void setState(int state);

    @Override
    public void startRefreshData(int state) {
        setState(state);
    }

    /** Rows come already sorted by the server. */
    @Override
    public void onPageLoaded(List<T> list, int sortIndex, int sortMode) {
    }
}
