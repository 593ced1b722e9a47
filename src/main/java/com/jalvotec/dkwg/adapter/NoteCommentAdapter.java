/*
 * Backs a comment list in which each row shows the commenter's avatar, name, VIP badge, time and
 * text, a praise counter, and a nested list of that comment's latest replies. The list may hold a
 * single placeholder entry with a null id. getView hides that row, addComments drops it before
 * adding data, and isEmpty always reports false. Clicks on a row's comment and praise areas return
 * to this adapter's onClick. It finds the comment from the position stored in the clicked view's
 * tag and forwards the action to the OnCommentActionListener.
 */
package com.jalvotec.dkwg.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.entity.CommentRemind;
import com.jalvotec.dkwg.entity.NoteCommentInfo;
import com.jalvotec.dkwg.util.DateUtils;
import com.jalvotec.dkwg.util.CommonUtil;
import com.jalvotec.dkwg.util.glide.ImageLoader;
import com.app.view.MyListView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class NoteCommentAdapter extends BaseAdapter implements View.OnClickListener {

    private Context context;
    private LayoutInflater inflater;
    private List<NoteCommentInfo> comments;
    private OnCommentActionListener listener;

    /**
     * The comment callback receives type "2", the comment id, the commenter name as recipient, and
     * reminders built from that comment's latest replies. The praise callback receives the comment
     * id.
     */
    public interface OnCommentActionListener {
        void comment(String type, String publishTalkId, String sentTo, ArrayList<CommentRemind> data);
        void praise(String talkId);
    }

    public NoteCommentAdapter(Context context) {
        this.context = context;
        comments = new ArrayList<>();
        // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
        inflater = (LayoutInflater) context.getSystemService("layout_inflater");
    }

    public void setOnCommentActionListener(OnCommentActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public Object getItem(int position) {
        return comments.get(position);
    }

    /**
     * Returns the live backing list rather than a copy, so caller edits show after the next
     * notifyDataSetChanged.
     */
    public List<NoteCommentInfo> getComments() {
        return comments;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever removeDuplicateComments reorders or shrinks
        // the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommentViewHolder holder = null;
        NoteCommentInfo comment = comments.get(position);
        if (convertView == null) {
            holder = new CommentViewHolder();
            convertView = inflater.inflate(R.layout.note_comments_item, null);
            holder.avatar = convertView.findViewById(R.id.img_user_icon);
            holder.author = convertView.findViewById(R.id.author);
            holder.time = convertView.findViewById(R.id.time);
            holder.content = (TextView) convertView.findViewById(R.id.txt_talk_content);
            holder.commentLayout = convertView.findViewById(R.id.comment);
            holder.goodLayout = convertView.findViewById(R.id.goodView);
            holder.goodIcon = convertView.findViewById(R.id.goodimg);
            holder.goodCount = convertView.findViewById(R.id.goodnums);
            holder.questionLayout = convertView.findViewById(R.id.question_lyt);
            holder.replyList = convertView.findViewById(R.id.listview);
            holder.replyCount = convertView.findViewById(R.id.reply_nums);
            holder.vipIcon = convertView.findViewById(R.id.vip);
            convertView.setTag(holder);
        } else {
            holder = (CommentViewHolder) convertView.getTag();
        }

        // Tags are rewritten on every bind, including recycled rows, so onClick reads the position
        // of the comment the row shows now.
        setPositionTags(holder, position);

        // 判断是否是占位Item
        if (getCount() == 1 && ((NoteCommentInfo)getItem(position)).getId() == null) {
            convertView.setVisibility(View.GONE);
            return convertView;
        } else {
            // Visibility is reset because a recycled row may have been hidden while it showed the
            // placeholder.
            convertView.setVisibility(View.VISIBLE);
        }

        ImageLoader.with(context).load(context, comment.getCommenterIco(),
                holder.avatar, R.drawable.default_person_avatar);
        String name = comment.getCommenterName();
        name = CommonUtil.isNullOrEmpty(name) ? "未知" : name;
        holder.vipIcon.setVisibility((comment.getVipStatus() == 1 ? View.VISIBLE : View.GONE));
        holder.author.setText(name);
        // createTime must be a decimal long string; a null or non-numeric value throws
        // NumberFormatException.
        holder.time.setText(DateUtils.formatDateTime(Long
                .parseLong(comment.getCreateTime())));
        String content = comment.getCommentContent();
        holder.content.setText(content);

        // An iBest of 1 marks a comment already praised. Its click listener is removed so no
        // second praise is sent, and the icon and count turn red (#ea4f4d). Otherwise clicks reach
        // onClick and the count is grey (#9a9a9a).
        if (1 == comment.getiBest()) {
            holder.goodLayout.setOnClickListener(null);
            holder.goodIcon.setImageResource(R.drawable.has_praise);
            holder.goodCount.setTextColor(Color.parseColor("#ea4f4d"));
        } else {
            holder.goodLayout.setOnClickListener(this);
            holder.goodIcon.setImageResource(R.drawable.has_not_praise);
            holder.goodCount.setTextColor(Color.parseColor("#9a9a9a"));
        }

        holder.goodCount.setText(comment.getBestNum());

        // 回复
        List<NoteCommentInfo> replies = comment.getLastComments();
        int replyCount = replies == null ? 0 : replies.size();

        // Concatenating with "" yields a String, so setText shows the number instead of treating
        // an int as a resource id.
        holder.replyCount.setText("" + replyCount);
        CommentReplyAdapter replyAdapter;
        // A new reply adapter is set on every bind, so a recycled row never keeps the replies of
        // the row it showed before. With no replies, an empty adapter is still attached and the
        // reply block is hidden.
        if (replyCount > 0) {
            replyAdapter = new CommentReplyAdapter(context);
            holder.replyList.setAdapter(replyAdapter);
            holder.replyList.setTag(position);
            replyAdapter.clearReplies();
            replyAdapter.addReplies(toReplyItems(replies));
            replyAdapter.notifyDataSetChanged();
            holder.questionLayout.setVisibility(View.VISIBLE);
        } else {
            holder.replyList.setTag(null);
            replyAdapter = new CommentReplyAdapter(context);
            holder.replyList.setAdapter(replyAdapter);
            holder.questionLayout.setVisibility(View.GONE);
        }

        holder.commentLayout.setOnClickListener(this);

        return convertView;
    }

    /**
     * Maps each reply to a name and content pair for CommentReplyAdapter, keeping the reply order.
     */
    private List<CommentReplyAdapter.ReplyItem2> toReplyItems(List<NoteCommentInfo> replies) {
        List<CommentReplyAdapter.ReplyItem2> result = new ArrayList<>();
        for (NoteCommentInfo info: replies) {
            result.add(new CommentReplyAdapter.ReplyItem2(info.getCommenterName(), info.getCommentContent()));
        }
        return  result;
    }

    private void setPositionTags(CommentViewHolder holder, int position) {
        holder.commentLayout.setTag(position);
        holder.goodLayout.setTag(position);
    }

    @Override
    public void onClick(View v) {
        if (listener == null) return;
        // The tag is the row position set in setPositionTags; unboxing to int throws if a clicked
        // view has no tag.
        int position = (int) v.getTag();
        NoteCommentInfo comment = comments.get(position);

        List<NoteCommentInfo> lastComments = comment.getLastComments();
        // Reminders list the commenter of every latest reply. They are built for both click kinds,
        // but only the comment action passes them on.
        ArrayList<CommentRemind> data = new ArrayList<>();
        if (lastComments != null) {
            for (NoteCommentInfo last : lastComments) {
                data.add(new CommentRemind(last.getCommenterid(), last.getCommenterName(), last.getCommenterIco()));
            }
        }

        int id = v.getId();
        // 评论
        if (id == R.id.comment) {
            listener.comment("2", comment.getId(), comment.getCommenterName(), data);
        }
        // 点亮
        else if (id == R.id.goodView) {
            // Only an iBest of 0 sends a praise. Rows with 1 have no click listener, and any other
            // value is ignored here.
            if (0 == comment.getiBest()) { // 判断是否已经点亮
                   listener.praise(comment.getId());
            }
        }
    }

    /**
     * Does not call notifyDataSetChanged, so the caller must refresh the list.
     */
    public void clearComments() {
        if (comments != null && 0 != comments.size()) {
            comments.clear();
        }
    }

    public void addComments(List<NoteCommentInfo> list) {
        if (comments == null) {
            comments = new ArrayList<>();
        }

        // A placeholder entry is removed first so it does not stay in the list alongside real
        // comments.
        if (isEmptyPlaceholder()) {
            comments.clear();
            notifyDataSetChanged();
        }

        comments.addAll(list);
        removeDuplicateComments();
        notifyDataSetChanged();
    }

    /**
     * Keeps one entry per id. LinkedHashMap keeps the slot of an id's first occurrence but the
     * value of its last. For example, [A1, B, A2], where A1 and A2 share id A, becomes [A2, B].
     * All null-id entries collapse into one.
     */
    private void removeDuplicateComments() {
        if (comments != null && comments.size() > 0) {
            Map<String, NoteCommentInfo> uniqueMap = new LinkedHashMap<String, NoteCommentInfo>();
            for (NoteCommentInfo e : comments) {
                uniqueMap.put(e.getId(), e);
            }
            List<NoteCommentInfo> uniqueList = new ArrayList<NoteCommentInfo>();
            for (String key : uniqueMap.keySet()) {
                uniqueList.add(uniqueMap.get(key));
            }
            comments.clear();
            comments.addAll(uniqueList);
        }
    }

    @Override
    public boolean isEmpty() {
        // Always false, so the AdapterView never switches to its empty view, even with no entries
        // or only the placeholder.
        return false;
    }

    /**
     * Replaces every entry with one new NoteCommentInfo and refreshes. It returns early when
     * isEmptyPlaceholder already holds, so repeated calls add nothing.
     */
    public void showEmptyPlaceholder() {
        if (isEmptyPlaceholder()) {
            return;
        }

        comments.clear();
        comments.add(new NoteCommentInfo());
        notifyDataSetChanged();
    }

    /**
     * True only when there is exactly one entry and its id is null.
     */
    public boolean isEmptyPlaceholder() {
        boolean result = false;
        if (getCount() == 1) {
            NoteCommentInfo info = (NoteCommentInfo) getItem(0);
            if (info.getId() == null) {
                result = true;
            }
        }
        return result;
    }

    private class CommentLinkSpan extends ClickableSpan {
        private Context context;

        public CommentLinkSpan(Context context) {
            this.context = context;
        }

        @Override
        public void onClick(View widget) {
        }

        /**
         * Draws the spanned text in #0099ff with no underline.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(Color.parseColor("#0099ff"));
            ds.setUnderlineText(false); // 去掉下划线
        }
    };

    /**
     * Holds a row's child views in the convertView tag, so recycled rows skip findViewById.
     */
    private static class CommentViewHolder {
        private ImageView avatar;
        private TextView author;
        private TextView time;
        private TextView content;
        private View commentLayout;
        private View goodLayout;
        private ImageView goodIcon;
        private TextView goodCount;
        private LinearLayout questionLayout;
        private MyListView replyList;
        private TextView replyCount;
        private ImageView vipIcon;
    }
}
