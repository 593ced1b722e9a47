/*
 * Supplies list rows from a list of Bigcast entries. Each getView call binds a fresh
 * BigCastItemViewModel for the entry at that position and gives the row the shared list view
 * model, and updateItems swaps in a new list and asks the list to redraw.
 */
package com.jalvotec.dkwg.fragment.bigcastlist;

import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jalvotec.dkwg.databinding.FragBigcastListItemBinding;
import com.jalvotec.dkwg.entity.Bigcast;

import java.util.ArrayList;
import java.util.List;

public class BigCastListAdapter extends BaseAdapter {

    private BigCastListViewModel viewModel;
    private List<Bigcast> items = null;

    public BigCastListAdapter(BigCastListViewModel vm) {
        super();
        items = new ArrayList<>();
        viewModel = vm;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    /**
     * Row ids are just positions, so they do not follow an entry when the list changes.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Bigcast bigcast = (Bigcast) getItem(position);

        FragBigcastListItemBinding binding = null;
        // A recycled row already carries its binding, so only a null convertView needs inflating.
        if (convertView == null) {
            binding = FragBigcastListItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        } else {
            binding = (FragBigcastListItemBinding) DataBindingUtil.getBinding(convertView);
        }

        // A new item view model on every call means no state carries over from the row's previous
        // entry.
        BigCastItemViewModel itemvm = new BigCastItemViewModel();
        itemvm.bind(bigcast);
        binding.setItem(itemvm);
        binding.setViewModel(viewModel);
        // Applies the bindings now rather than on the next frame, so a recycled row never shows
        // its previous entry's values.
        binding.executePendingBindings();

        return binding.getRoot();
    }

    /**
     * Keeps the given list itself rather than a copy; later changes to it appear after the next
     * notifyDataSetChanged.
     */
    public void updateItems(List<Bigcast> bigcasts) {
        this.items = bigcasts;
        notifyDataSetChanged();
    }
}
