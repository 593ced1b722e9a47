/*
 * Turns one reply into the single line "nickname：content", with the nickname and separator in a
 * fixed color, and exposes it as an observable styled string.
 */
package com.jalvotec.dkwg.fragment.comment;

import android.databinding.ObservableField;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

/**
 * 评论ViewModel
 */

public class CommentChildViewModel {
    public final ObservableField<SpannableStringBuilder> text = new ObservableField<>();
    public void bindItem(UserInfo item) {
        String content = "" + item.content;
        SpannableStringBuilder builder =
                new SpannableStringBuilder(item.nickname + "：" + content);
        // The span covers nickname.length() + 1 characters, which is the nickname plus the
        // full-width colon; for the nickname "Ann" it colors characters 0 through 3.
        builder.setSpan(
                new ForegroundColorSpan(Color.parseColor("#507daf")), 0,
                item.nickname.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.set(builder);
    }
}
