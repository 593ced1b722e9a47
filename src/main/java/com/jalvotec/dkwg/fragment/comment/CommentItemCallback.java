/*
 * Copies a comment's raw UserInfo into the display fields of its CommentItemViewModel whenever
 * that view model's item field changes.
 */
package com.jalvotec.dkwg.fragment.comment;

import android.databinding.Observable;

import com.jalvotec.dkwg.util.DateUtils;

class CommentItemCallback extends Observable.OnPropertyChangedCallback {
    final CommentItemViewModel viewModel;

    CommentItemCallback(
            CommentItemViewModel viewModel
    ) {
        this.viewModel = viewModel;
    }

    @Override
    public void onPropertyChanged(Observable sender, int propertyId) {
        UserInfo data = viewModel.item.get();
        if (data != null) {
            viewModel.title.set(data.title);
            viewModel.nickname.set(data.nickname);
            viewModel.avatarUrl.set(data.avatarUrl);
            viewModel.content.set(data.content);
            // The time string must parse as a long, or Long.parseLong throws NumberFormatException
            // out of this callback.
            viewModel.time.set(
                    DateUtils.formatDateTime(Long.parseLong(data.time)));
            // Only the exact string "1" counts as liked, and the title color below is chosen from
            // this flag.
            viewModel.liked.set("1".equals(data.liked));

            viewModel.replyCount.set(data.replies.size());

            viewModel.hasReplies.set(!data.replies.isEmpty());

            if (viewModel.liked.get()) {
                viewModel.titleColor.set("#ea4f4d");
            } else {
                viewModel.titleColor.set("#9a9a9a");
            }

            // Replies are appended to whatever the list already holds; CommentAdapter creates a
            // new view model for each row, so each list starts empty.
            viewModel.replies.addAll(data.replies);
        }
    }
}
