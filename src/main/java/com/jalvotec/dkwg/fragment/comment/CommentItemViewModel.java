/*
 * Holds one comment row's bindable state: the raw UserInfo in item and the display fields derived
 * from it. Calling setItem fires the CommentItemCallback registered in the constructor, which
 * fills the other fields, so they stay empty until setItem runs.
 */
package com.jalvotec.dkwg.fragment.comment;

import android.databinding.ObservableArrayList;
import android.databinding.ObservableField;
import android.databinding.ObservableList;

/**
 * 评论条目的ViewModel
 */

public class CommentItemViewModel {
    public ObservableField<UserInfo> item = new ObservableField<>();         // 原始数据
    public ObservableField<String> title = new ObservableField<>();
    public ObservableField<String> titleColor = new ObservableField<>();   // 标题颜色

    public ObservableField<String> nickname = new ObservableField<>();
    public ObservableField<String> avatarUrl = new ObservableField<>();
    public ObservableField<String> content = new ObservableField<>();
    public ObservableField<Integer> replyCount = new ObservableField<>();
    public ObservableField<String> time = new ObservableField<>();
    public ObservableField<Boolean> liked = new ObservableField<>();
    public ObservableField<Boolean> hasReplies = new ObservableField<>();

    public final ObservableList<UserInfo> replies = new ObservableArrayList<>();

    /**
     * 对接原始数据
     */
    public CommentItemViewModel() {
        // ObservableField.set notifies only when the new value is a different reference, so
        // setting the same UserInfo again does not refresh the derived fields.
        item.addOnPropertyChangedCallback(new CommentItemCallback(this));
    }

    public void setItem(UserInfo item) {
        this.item.set(item);
    }
}
