/*
 * Feeds the top-level comment rows of the comment list. setComments replaces the whole backing
 * list, redraws, and then asks the CommentListViewModel given at construction to re-size the list.
 * getView binds each UserInfo through a fresh CommentItemViewModel and gives each row its own
 * CommentChildAdapter for the nested replies.
 */
package com.jalvotec.dkwg.fragment.comment;

import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jalvotec.dkwg.databinding.CommentItemBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论适配器
 */

public class CommentAdapter extends BaseAdapter {
    private List<UserInfo> items = null;
    private CommentListViewModel listener;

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
        CommentItemBinding  binding;
        // A recycled row must have been inflated through a binding, because
        // DataBindingUtil.getBinding reads the binding back from that view.
        if (convertView == null) {
            binding = CommentItemBinding.
                    inflate(LayoutInflater.from(parent.getContext()), parent,
                            false);
        } else {
            binding = DataBindingUtil.getBinding(convertView);
        }
        CommentItemViewModel viewModel = new CommentItemViewModel();
        binding.setItem(viewModel);
        viewModel.setItem(item);
        // setChildItems ignores a reply list that has no adapter, so the replies appear only once
        // pending bindings run with this adapter attached.
        binding.replyList.setAdapter(new CommentChildAdapter());
        return binding.getRoot();
    }

    public CommentAdapter(CommentListViewModel listener) {
        items = new ArrayList<>();
        this.listener = listener;
    }

    public void setComments(List<UserInfo> data) {
        items.clear();
        items.addAll(data);
        notifyDataSetChanged();
        // Runs after notifyDataSetChanged so the height is measured over the new rows.
        listener.refreshListHeight();
    }
}
