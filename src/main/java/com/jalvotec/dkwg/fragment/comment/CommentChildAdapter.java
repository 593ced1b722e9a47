/*
 * Backs the reply list nested in each comment row. setItems copies the given replies into its own
 * list and redraws. getView reuses a recycled row's binding when there is one and renders each
 * reply through a new CommentChildViewModel.
 */
package com.jalvotec.dkwg.fragment.comment;

import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jalvotec.dkwg.databinding.CommentChildItemBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论Item子项目列表适配器
 */

public class CommentChildAdapter extends BaseAdapter {
    private List<UserInfo> items = null;

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UserInfo item = (UserInfo) getItem(position);
        CommentChildItemBinding binding;
        if (convertView == null) {
            binding = CommentChildItemBinding.
                    inflate(LayoutInflater.from(parent.getContext()), parent,
                            false);
        } else {
            binding = DataBindingUtil.getBinding(convertView);
        }
        // A new view model per call means nothing from an earlier reply carries over into a
        // recycled row.
        CommentChildViewModel viewModel = new CommentChildViewModel();
        binding.setItem(viewModel);
        viewModel.bindItem(item);
        return binding.getRoot();
    }

    public CommentChildAdapter() {
        items = new ArrayList<>();
    }


    public void setItems(List<UserInfo> data) {
        // Clearing before addAll makes each call a full replacement rather than an append; a null
        // data list throws from addAll after the clear has already emptied the list.
        items.clear();;
        items.addAll(data);
        notifyDataSetChanged();
    }
}
