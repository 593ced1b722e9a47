/*
 * Shows a comment's replies as single text lines. Each line has the author name in a separate
 * color, then a full-width colon and the reply text. The owner fills it through clearReplies and
 * addReplies; neither method notifies the list, so the caller must call notifyDataSetChanged
 * afterwards.
 */
package com.jalvotec.dkwg.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 笔记评论中的回复系
 */
public class CommentReplyAdapter extends BaseAdapter {

    private List<ReplyItem2> replies;
    private Context context;

    public CommentReplyAdapter(Context context) {
        this.context = context;
        replies = new ArrayList<ReplyItem2>();
    }

    @Override
    public int getCount() {
        return replies.size();
    }

    @Override
    public Object getItem(int position) {
        return replies.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returns the live backing list, so changes made through it change what getView shows.
     */
    public List<ReplyItem2> getReplies() {
        return replies;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ReplyItem2 reply = replies.get(position);

        // The holder stored in the row tag saves repeated findViewById lookups on recycled rows.
        View rowView = convertView;
        ReplyViewHolder holder;
        if (rowView == null) {
            holder = new ReplyViewHolder();
            rowView = View.inflate(context, R.layout.note_child_comment, null);

            holder.contentView = rowView.findViewById(R.id.content);

            rowView.setTag(holder);
        } else {
            holder = (ReplyViewHolder) rowView.getTag();
        }

        String name = reply.name;
        // A null or empty name falls back to a fixed label, so the span length below always has a
        // value.
        if (CommonUtil.isNullOrEmpty(name)) {
            name = "未知";
        }

        // String concatenation makes a null content show as the text null.
        String replyUser = "" + reply.content;

        SpannableStringBuilder spannableString2 = new SpannableStringBuilder(
                name + "：" + replyUser);
        ForegroundColorSpan span = new ForegroundColorSpan(
                Color.parseColor("#507daf"));
        // The colored span covers the name plus the colon. For the name "Ann", indices 0 to 4
        // cover "Ann：".
        spannableString2.setSpan(span, 0, name.length() + 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        holder.contentView.setText(spannableString2);

        return rowView;
    }

    public void clearReplies() {
        if (replies == null || replies.size() == 0) {
            return;
        }

        replies.clear();
    }

    public void addReplies(List<ReplyItem2> list) {
        // Creates the list again if it is null, then appends the new entries as given, with no
        // duplicate check.
        if (replies == null) {
            replies = new ArrayList<ReplyItem2>();
        }

        replies.addAll(list);
    }

    private static class ReplyViewHolder {
        private TextView contentView;
    }

    public static class ReplyItem2 {
        public String name;
        public String content;

        public ReplyItem2() {
        }

        public ReplyItem2(String name, String content) {
            this.name = name;
            this.content = content;
        }
    }

}
