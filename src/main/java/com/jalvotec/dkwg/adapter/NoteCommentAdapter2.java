/*
 * Lists the comments on a note. Each row shows an avatar, name, VIP mark, time, text, a praise
 * control and a nested list of the latest replies. The adapter is also the click listener for each
 * row's comment and praise views. bindTags stores the row position in their tags, and onClick
 * reads it back to find the comment and forward a reply or praise request to the registered
 * CommentListener. addComments appends new data, drops entries with duplicate ids and refreshes
 * the list.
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
import com.jalvotec.dkwg.entity.BookCommentModel;
import com.jalvotec.dkwg.entity.NoteCommentInfo;
import com.jalvotec.dkwg.util.CommonUtil;
import com.jalvotec.dkwg.util.DateUtils;
import com.jalvotec.dkwg.util.glide.ImageLoader;
import com.app.view.MyListView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 笔记评论列表
 */
public class NoteCommentAdapter2 extends BaseAdapter implements
		View.OnClickListener
{

	/**
	 * Backing list that getComments returns directly.
	 */
	private List<BookCommentModel> comments;
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Optional. While it is null, onClick ignores every tap.
	 */
	private CommentListener listener;

	public NoteCommentAdapter2(Context context)
	{
		this.context = context;
		comments = new ArrayList<BookCommentModel>();
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setListener(CommentListener listener)
	{
		this.listener = listener;
	}

	@Override
	public int getCount()
	{
		return comments.size();
	}

	@Override
	public Object getItem(int position)
	{
		return comments.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	public List<BookCommentModel> getComments()
	{
		return comments;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		BookCommentModel comment = comments.get(position);

		CommentViewHolder holder;
		// ViewHolder pattern: views are looked up once per inflated row, and the holder is kept in
		// the row tag.
		if (convertView == null)
		{
			convertView = inflater.inflate(
					R.layout.note_comments_item, null);

			holder = new CommentViewHolder();
			holder.avatar = convertView
					.findViewById(R.id.img_user_icon);
			holder.author = convertView.findViewById(R.id.author);
			holder.time = convertView.findViewById(R.id.time);
			holder.content = convertView
					.findViewById(R.id.txt_talk_content);
			holder.commentView = convertView.findViewById(R.id.comment);
			holder.goodView = convertView.findViewById(R.id.goodView);
			holder.goodImage = convertView.findViewById(R.id.goodimg);
			holder.goodNums = convertView.findViewById(R.id.goodnums);
			holder.questionLayout = convertView
					.findViewById(R.id.question_lyt);
			holder.listView = convertView.findViewById(R.id.listview);
			holder.replyNums = convertView.findViewById(R.id.reply_nums);
			holder.vipIcon = convertView
					.findViewById(R.id.vip);
			convertView.setTag(holder);
		}
		else
		{
			holder = (CommentViewHolder) convertView.getTag();
		}
		// Positions are written again on each bind, because a recycled row may now show a
		// different comment.
		bindTags(holder, position);
		convertView.setVisibility(View.VISIBLE);

		ImageLoader
				.with(context)
				.load(context,
						comment.userIco,
						holder.avatar,
						R.drawable.default_person_avatar);

		String name = comment.userName;
		// A null or empty name falls back to a fixed label.
		if (CommonUtil.isNullOrEmpty(name))
			name = "未知";
		holder.vipIcon.setVisibility(comment.vipStatus == 1 ? View.VISIBLE : View.GONE);
		holder.author.setText(name);
		// createTime must hold a decimal number, or Long.parseLong throws NumberFormatException.
		holder.time.setText(DateUtils.formatDateTime(Long
				.parseLong(comment.createTime)));

		String content = comment.content;
		holder.content.setText(content);

		// iBest "1" marks a comment as already praised, so the praise view gets no listener and
		// shows the praised icon. Any other value attaches this adapter as the listener, but
		// onClick sends a praise only for "0".
		if ("1".equals(comment.iBest))
		{
			holder.goodView.setOnClickListener(null);
			holder.goodImage.setImageResource(R.drawable.has_praise);
			holder.goodNums.setTextColor(Color.parseColor("#ea4f4d"));
		}
		else
		{
			holder.goodView.setOnClickListener(this);
			holder.goodImage.setImageResource(R.drawable.has_not_praise);
			holder.goodNums.setTextColor(Color.parseColor("#9a9a9a"));
		}
		holder.goodNums.setText(comment.agreeNum);
		// A null reply list counts as zero replies.
		int replies = comment.lastComments == null ? 0 : comment.lastComments
				.size();

		holder.replyNums.setText("" + replies);

		if (replies > 0)
		{
			// A new reply adapter is made on each bind, so the nested list never shows replies of
			// the comment the recycled row held before. The empty branch below also sets a new
			// adapter, which clears old rows.
			CommentReplyAdapter adapter = new CommentReplyAdapter(context);

			holder.listView.setAdapter(adapter);

			holder.listView.setTag(position);

			adapter.clearReplies();
			adapter.addReplies(buildReplies(comment.lastComments));
			adapter.notifyDataSetChanged();
			holder.questionLayout.setVisibility(View.VISIBLE);
		}
		else
		{
			holder.listView.setTag(null);

			CommentReplyAdapter adapter = new CommentReplyAdapter(context);
			holder.listView.setAdapter(adapter);

			holder.questionLayout.setVisibility(View.GONE);
		}

		holder.commentView.setOnClickListener(this);

		return convertView;
	}

	/**
	 * Keeps only the name and text of each reply. getView calls this only after its count check
	 * has found a non-null, non-empty list.
	 */
	private List<CommentReplyAdapter.ReplyItem2> buildReplies(
			List<BookCommentModel> chatList)
	{
		List<CommentReplyAdapter.ReplyItem2> replies = new ArrayList<CommentReplyAdapter.ReplyItem2>();

		for (BookCommentModel chat : chatList)
		{
			replies.add(new CommentReplyAdapter.ReplyItem2(
					chat.userName, chat.content));
		}

		return replies;
	}

	private void bindTags(CommentViewHolder holder, int position)
	{

		holder.commentView.setTag(position);
		holder.goodView.setTag(position);
	}

	@Override
	public void onClick(View v)
	{
		if (listener == null)
		{
			return;
		}

		// Relies on bindTags having stored an Integer position on the clicked view.
		int position = (Integer) v.getTag();
		BookCommentModel comment = comments.get(position);

		if (v.getId() == R.id.comment)
		{
			// Asks the listener to start a reply to this comment, passing its id and author name.
			listener.comment("2", comment.id, comment.userName);
		}
		else if (v.getId() == R.id.goodView)
		{
			if ("0".equals(comment.iBest))
			{
				listener.praise(comment.id);
			}
		}
	}

	public void clearComments()
	{
		// Clears the list without notifying; the next addComments call refreshes the view.
		if (comments == null || comments.size() == 0)
		{
			return;
		}

		comments.clear();
	}

	public void addComments(List<BookCommentModel> list)
	{
		if (comments == null)
		{
			comments = new ArrayList<BookCommentModel>();
		}

		comments.addAll(list);

		// Duplicates are removed after appending, then the list is refreshed once.
		removeDuplicates();
		notifyDataSetChanged();
	}

	/**
	 * Removes duplicates by id using a LinkedHashMap. A later comment replaces an earlier one with
	 * the same id but keeps the earlier slot, so [A1, B, A2] becomes [A2, B].
	 */
	private void removeDuplicates()
	{
		Map<String, BookCommentModel> map = new LinkedHashMap<String, BookCommentModel>();

		for (BookCommentModel c : comments)
		{
			map.put(c.id, c);
		}

		List<BookCommentModel> list = new ArrayList<BookCommentModel>();
		for (String id : map.keySet())
		{
			list.add(map.get(id));
		}

		comments.clear();
		comments.addAll(list);
	}

	/**
	 * Returns true only when exactly one item is present and its id is null.
	 */
	public boolean hasOnlyPlaceholder()
	{
		if (getCount() == 1)
		{
			return ((NoteCommentInfo) getItem(0)).getId() == null;
		}

		return false;
	}

	/**
	 * Always returns false, so a ListView never switches to its empty view for this adapter.
	 */
	@Override
	public boolean isEmpty()
	{
		return false;
	}

	/**
	 * Draws clickable text in a fixed link color with no underline. Tapping it does nothing.
	 */
	private class LinkSpan extends ClickableSpan
	{

		private Context context;

		public LinkSpan(Context context)
		{
			this.context = context;
		}

		@Override
		public void updateDrawState(TextPaint ds)
		{
			super.updateDrawState(ds);
			int color = Color.parseColor("#0099ff");
			ds.setColor(color);
			ds.setUnderlineText(false); // 去掉下划线
		}

		@Override
		public void onClick(View widget)
		{

		}
	}

	private static class CommentViewHolder
	{
		private ImageView avatar;
		private TextView author;
		private TextView time;
		private TextView content;
		private View commentView;
		private View goodView;
		private ImageView goodImage;
		private TextView goodNums;
		private LinearLayout questionLayout;
		private MyListView listView;
		private TextView replyNums;
		private ImageView vipIcon;
	}

	/**
	 * Implemented by the code that hosts the list, to act on reply and praise taps.
	 */
	public interface CommentListener
	{

		void comment(String type, String id, String userName);

		void praise(String id);

	}
}
