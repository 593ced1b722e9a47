/*
 * Declares the typed binding for the comment_layout resource: two public view fields, the comment
 * TextView and the pull-to-refresh reply list, and two bindable variables, a CommentListFragment
 * and a CommentListViewModel. Every static inflate and bind overload ends in DataBindingUtil with
 * that one layout id and casts the result to this type. The setters are abstract, and the getters
 * return the protected fields that a subclass writes.
 */
package com.jalvotec.dkwg.databinding;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView2;
import com.jalvotec.dkwg.fragment.comment.CommentListFragment;
import com.jalvotec.dkwg.fragment.comment.CommentListViewModel;

public abstract class CommentLayoutBinding extends ViewDataBinding {
    // views
    @android.support.annotation.NonNull
    public final TextView commentText;
    @android.support.annotation.NonNull
    public final PullToRefreshListView2 replyList;
    // variables
    @android.databinding.Bindable
    protected CommentListFragment mViewModel;
    @android.databinding.Bindable
    protected CommentListViewModel mReplyViewModel;

    /**
     * Stores the two views that a subclass extracted from the inflated layout. localFieldCount
     * goes to ViewDataBinding and sizes the table of observable fields the subclass can register.
     */
    protected CommentLayoutBinding(android.databinding.DataBindingComponent bindingComponent, View root_view, int localFieldCount
        , TextView commentText, PullToRefreshListView2 replyList) {
        super(bindingComponent, root_view, localFieldCount);
        this.commentText = commentText;
        this.replyList = replyList;
    }
    public abstract void setViewModel(@android.support.annotation.Nullable CommentListFragment viewModel);
    public @android.support.annotation.Nullable CommentListFragment getViewModel() {
        return mViewModel;
    }

    public abstract void setReplyViewModel(@android.support.annotation.Nullable CommentListViewModel ReplyViewModel);
    public @android.support.annotation.Nullable CommentListViewModel getReplyViewModel() {
        return mReplyViewModel;
    }

    @android.support.annotation.NonNull
    public static CommentLayoutBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument form, using the default component from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static CommentLayoutBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (CommentLayoutBinding)android.databinding.DataBindingUtil.inflate(inflater, com.jalvotec.notes.R.layout.comment_layout, root, attachToRoot, bindingComponent);
    }
    @android.support.annotation.NonNull
    public static CommentLayoutBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater) {
        // Same detached inflation as the overload below, with the default component.
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static CommentLayoutBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates detached, with a null root and attachToRoot false, so the caller must add
        // getRoot() to a parent itself.
        return (CommentLayoutBinding)android.databinding.DataBindingUtil.inflate(inflater, com.jalvotec.notes.R.layout.comment_layout, null, false, bindingComponent);
    }
    public static CommentLayoutBinding bind(@android.support.annotation.NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static CommentLayoutBinding bind(@android.support.annotation.NonNull View view, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Binds a view that is already inflated instead of inflating a new one. The view is
        // expected to be the root of a comment_layout inflation.
        return (CommentLayoutBinding)bind(bindingComponent, view, com.jalvotec.notes.R.layout.comment_layout);
    }
}
