/*
 * Binds comment rows for a ShareHoldActivity: avatar, author with a fallback label when blank,
 * time, content, like count and state, and any nested replies. Content that starts with the
 * keyword gets a clickable link on that prefix that leads to the product detail page. The adapter
 * itself handles comment and like clicks. Each row stores its position in the tags of those two
 * views so onClick can find the item. A like goes through the activity only for an item not yet
 * praised in the local PraiseModelDao, and only after a login check.
 */
package com.jalvotec.dkwg.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.account.PraiseModelDao;
import com.jalvotec.dkwg.account.UserManager;
import com.jalvotec.dkwg.activity.market.ShareHoldActivity;
import com.jalvotec.dkwg.activity.user.LoginActivity;
import com.jalvotec.dkwg.entity.ReplyItem;
import com.jalvotec.dkwg.entity.ShareHoldItem;
import com.jalvotec.dkwg.util.CommonUtil;
import com.jalvotec.dkwg.util.DateUtils;
import com.jalvotec.dkwg.util.glide.ImageLoader;
import com.app.view.MyListView;

import java.util.ArrayList;
import java.util.List;

public class ShareHoldAdapter extends BaseAdapter implements View.OnClickListener {
    /**
     * Queried by message id for the liked state drawn on each row, and checked again before a like
     * is sent.
     */
    private PraiseModelDao praiseStore;
    private List<ShareHoldItem> items;
    private ShareHoldActivity activity;
    /**
     * Prefix that becomes a clickable link when the content starts with it.
     */
    private String keyword;

    public ShareHoldAdapter(ShareHoldActivity activity, List<ShareHoldItem> items, String keyword) {
        this.activity = activity;
        this.items = items;
        this.keyword = keyword;
        this.praiseStore = new PraiseModelDao(activity);
    }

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

    public List<ShareHoldItem> getItems() {
        return items;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        final ShareHoldItem item = items.get(position);
        ViewHolder holder = null;
        if (v == null) {
            v = View.inflate(activity, R.layout.note_comments_item, null);
            holder = new ViewHolder();
            holder.avatar = (ImageView) v
                    .findViewById(R.id.img_user_icon);
            holder.vipIcon = (ImageView) v
                    .findViewById(R.id.vip);
            holder.author = (TextView) v
                    .findViewById(R.id.author);
            holder.time = (TextView) v
                    .findViewById(R.id.time);
            holder.content = (TextView) v
                    .findViewById(R.id.txt_talk_content);
            holder.commentRow = v.findViewById(R.id.comment);
            holder.goodRow = v
                    .findViewById(R.id.goodView);
            holder.goodIcon = (ImageView) v
                    .findViewById(R.id.goodimg);
            holder.goodNums = (TextView) v
                    .findViewById(R.id.goodnums);
            holder.questionLayout = v.findViewById(R.id.question_lyt);
            holder.replyList = v.findViewById(R.id.listview);
            holder.replyNums = v.findViewById(R.id.reply_nums);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }
        // Tags are reset on every bind because a recycled row may have held another position.
        setClickTags(holder, position);
        //设置图片
        ImageLoader.with(activity).load(activity, item.getImage_url(), holder.avatar, R.drawable.default_person_avatar);
        String authorName = item.getAuthor();
        if (CommonUtil.isNullOrEmpty(authorName))
            authorName = "未知";
        holder.author.setText(authorName);
        holder.time.setText(DateUtils.formatDateTime(item.getRelease_time()));

        String content = item.getContent();
        // Only a leading match counts: with keyword ABC, the content ABC rises links characters 0
        // to 3, while rises ABC stays plain.
        if (content.startsWith(keyword)) {
            SpannableStringBuilder ssb = new SpannableStringBuilder(item.getContent());
            ProductLinkSpan span = new ProductLinkSpan(activity);
            ssb.setSpan(span, 0, keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.content.setText(ssb);
            // LinkMovementMethod routes taps to the ClickableSpan; without it the link would not
            // respond.
            holder.content.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            holder.content.setText(content);
        }
        holder.goodNums.setText(item.getZans() + "");
        // The reply count is the size of the item's reply list, or 0 when that list is null.
        holder.replyNums.setText(item.getList() == null ? "0" : item.getList().size() + "");
        //点赞图标状态
        int id = item.getMessage_id();
        // Liked rows show the has_praise icon with a red count; other rows show has_not_praise
        // with a grey count.
        boolean praised = praiseStore.getPraiseState(id);
        if (praised) {
            holder.goodIcon.setImageResource(R.drawable.has_praise);
            holder.goodNums.setTextColor(Color.parseColor("#ea4f4d"));
        } else {
            holder.goodIcon.setImageResource(R.drawable.has_not_praise);
            holder.goodNums.setTextColor(Color.parseColor("#9a9a9a"));
        }
        //回复
        if (item.getList() != null && item.getList().size() > 0) {
            // A new CommentReplyAdapter is built on every bind, and the raw reply list is also
            // kept on the list view's tag.
            holder.questionLayout.setVisibility(View.VISIBLE);
            CommentReplyAdapter replies = new CommentReplyAdapter(activity);
            holder.replyList.setTag(item.getList());
            holder.replyList.setAdapter(replies);
            replies.addReplies(toReplyItems(item.getList()));
        } else {
            // An empty adapter is still set so that a recycled row drops the replies of its
            // previous item.
            holder.replyList.setTag(null);
            CommentReplyAdapter replies = new CommentReplyAdapter(activity);
            holder.replyList.setAdapter(replies);
            holder.questionLayout.setVisibility(View.GONE);
        }
        holder.commentRow.setOnClickListener(this);
        holder.goodRow.setOnClickListener(this);
        return v;
    }

    /**
     * Copies only the username and contents into the reply adapter's item type, keeping their
     * order.
     */
    private List<CommentReplyAdapter.ReplyItem2> toReplyItems(List<ReplyItem> list) {
        List<CommentReplyAdapter.ReplyItem2> dst = new ArrayList<CommentReplyAdapter.ReplyItem2>();
        for (ReplyItem t : list) {
            CommentReplyAdapter.ReplyItem2 dstt = new CommentReplyAdapter.ReplyItem2();
            dstt.name = t.getUsername();
            dstt.content = t.getContents();
            dst.add(dstt);
        }
        return dst;
    }

    private void setClickTags(ViewHolder h, int position) {
        h.commentRow.setTag(position);
        h.goodRow.setTag(position);
    }

    @Override
    public void onClick(View v) {
        // The position comes from the tag set in setClickTags during this row's last bind.
        int position = (Integer) v.getTag();
        ShareHoldItem item = items.get(position);
        if (v.getId() == R.id.comment) {
            activity.toReplayStatus(String.valueOf(item.getMessage_id()), item.getAuthor(), position);
        } else if (v.getId() == R.id.goodView) {
            // A tap on an item that is already liked does nothing. Otherwise the praise is sent
            // only when checkLogin reports a logged-in user.
            boolean praised = praiseStore.getPraiseState(item.getMessage_id());
            if (!praised) {//未点赞
                if (!checkLogin())
                    activity.praise(position, String.valueOf(item.getMessage_id()), item.getZans());
            }
        }
    }

    /**
     * Returns true when no user is logged in, after starting LoginActivity, and false when one is,
     * so callers go ahead on false.
     */
    private boolean checkLogin() {
        UserManager um = UserManager.getInstance();
        if (um.isLogin(activity)) {
            return false;
        }
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivity(intent);
        return true;
    }

    /**
     * Empties the list in place without notifying; a null or already empty list is left alone.
     */
    public void clearItems() {
        if (items == null || items.size() == 0)
            return;
        items.clear();
    }

    /**
     * Appends without notifying and creates the list first when it is null; the caller must call
     * notifyDataSetChanged to redraw.
     */
    public void addItems(List<ShareHoldItem> items) {
        if (this.items == null)
            this.items = new ArrayList<ShareHoldItem>();
        this.items.addAll(items);
    }

    private static class ViewHolder {
        private ImageView avatar;
        private ImageView vipIcon;
        private TextView author;
        private TextView time;
        private TextView content;
        private View commentRow;
        private View divider;
        private View goodRow;
        private ImageView goodIcon;
        private TextView goodNums;
        private MyListView replyList;
        private TextView replyNums;
        private LinearLayout questionLayout;
    }

    /**
     * Link style for the keyword prefix is blue text with no underline, and a tap opens the
     * activity's product detail page.
     */
    private class ProductLinkSpan extends ClickableSpan {
        private Context context;

        public ProductLinkSpan(Context context) {
            this.context = context;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(Color.parseColor("#0099ff"));
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            //跳转到详情页面
            activity.toProductDetailActivity();
        }
    }
}
