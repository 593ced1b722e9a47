/*
 * Binds PredictComment objects to item_stock_predict rows showing avatar, name, time, VIP badge,
 * praise and reply counts, forecast direction and the comment's lastComments as colored text
 * lines. Taps on the praise count go to AgreeClickListener and taps on the reply count go to
 * ReplyClickListener. agreeComment posts the praise request, and AgreeCallback then updates the
 * comment and redraws. The three row icons are built once in the constructor and shared by every
 * row, while the praise selector is loaded on each bind.
 */
package com.jalvotec.dkwg.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.entity.PredictComment;
import com.jalvotec.dkwg.http.RequestProvider;
import com.jalvotec.dkwg.util.DateUtils;
import com.jalvotec.dkwg.util.ScreenUtil;
import com.jalvotec.dkwg.util.ViewFinder;
import com.jalvotec.dkwg.util.glide.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 点评的list所对应的adapter
 */
public class PredictCommentAdapter extends ArrayAdapter<Object> {
	/**
	 * Package-private so the click listeners and AgreeCallback can show toasts, start activities
	 * and read resources through it.
	 */
	Activity activity;

	/**
	 * Extra key under which ReplyClickListener passes the replied comment's id.
	 */
	public static final String COMMENT_EXTRA = "comment_extra";

	private List<Object> items;
	private Drawable commentIcon;
	private Drawable upIcon;
	private Drawable downIcon;


	/**
	 * The context must be an Activity because it is cast; any other context fails with
	 * ClassCastException.
	 */
	private PredictCommentAdapter(Context context, int reource, List<Object> objects) {
		super(context, reource, objects);
		activity = (Activity) context;
		items = objects;

		// Bounds from (0, 1dp) to (14.5dp, 15.5dp) make the comment icon 14.5dp square, drawn 1dp
		// below the top.
		Rect rect = new Rect(0,ScreenUtil.dp2px(activity,1),
				ScreenUtil.dp2px(activity,14.5f),ScreenUtil.dp2px(activity,15.5f));
		commentIcon = activity.getResources().getDrawable(R.drawable.course_comment_icon);
		commentIcon.setBounds(rect);


		upIcon = activity.getResources().getDrawable(R.drawable.stock_predict_up);
		// Top -1dp and bottom 13dp give a 9.3 by 14dp up arrow raised 1dp, while the down arrow
		// spans 0 to 14dp.
		upIcon.setBounds(0, ScreenUtil.dp2px(activity,-1f) ,
				ScreenUtil.dp2px(activity,9.3f), ScreenUtil.dp2px(activity,13f));

		downIcon =activity.getResources().getDrawable(R.drawable.stock_predict_down);
		downIcon.setBounds( 0 ,0,
				ScreenUtil.dp2px(activity,9.3f), ScreenUtil.dp2px(activity,14f));

	}

	public PredictCommentAdapter(Context context, List<Object> comments) {
		this(context, 0, comments);
	}

	/**
	 * Always reporting non-empty keeps a ListView from showing its empty view, even when there are
	 * no comments.
	 */
	@Override
	public boolean isEmpty() {
		return false;
	}

	/**
	 * Reads createTime as a number; null or non-numeric text yields 0 instead of throwing.
	 */
	private long toTimestamp(String time) {
		try {
			return Long.parseLong(time);
		} catch (Exception e) {
			return 0;
		}
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {

		// A fresh row is inflated when there is no recycled view or the recycled one carries no
		// tag.
		if (v == null || (v.getTag() == null)) {
			v = View.inflate(activity, R.layout.item_stock_predict, null);
		}

		ImageView avatarView = ViewFinder.findCachedView(v, R.id.avatar);
		TextView nameView = ViewFinder.findCachedView(v, R.id.name);
		TextView stateView = ViewFinder.findCachedView(v, R.id.state);
		TextView timeView = ViewFinder.findCachedView(v, R.id.time);
		TextView praiseView = ViewFinder.findCachedView(v, R.id.praise);
		TextView replyView = ViewFinder.findCachedView(v, R.id.comment);
		TextView contentView = ViewFinder.findCachedView(v, R.id.content);
		ImageView vipView = ViewFinder.findCachedView(v, R.id.vip);
		LinearLayout commentList = ViewFinder.findCachedView(v,R.id.comment_layout);


		PredictComment comment = (PredictComment) items.get(position);
		vipView.setVisibility(comment.vipStatus == 1? View.VISIBLE: View.GONE);

		ImageLoader.with(activity).load(activity,comment.userIco, avatarView,R.drawable.default_person_avatar);
		nameView.setText(comment.userName);
		timeView.setText(DateUtils.formatDateTime(toTimestamp(comment.createTime)));
		praiseView.setText(comment.agreeNum + "");

		// The reply count is the size of lastComments, so that list must be non-null.
		replyView.setText(comment.lastComments.size() + "");
		contentView.setText(comment.content);

		Resources resources = activity.getResources();
		// The selector is loaded and sized on each bind: 12.3dp wide, 12.8dp tall and shifted down
		// 0.5dp. Its image follows the selected state set below.
		Drawable  drawable = resources.getDrawable(R.drawable.course_details_praise_selector);
		drawable.setBounds(0, ScreenUtil.dp2px(activity,0.5f),
				ScreenUtil.dp2px(activity,12.3f), ScreenUtil.dp2px(activity,13.3f));
		praiseView.setCompoundDrawables(drawable,null,null,null);
		praiseView.setCompoundDrawablePadding(ScreenUtil.dp2px(activity,2.5f));

		replyView.setCompoundDrawables(commentIcon, null,null,null);
		replyView.setCompoundDrawablePadding(ScreenUtil.dp2px(activity,2f));

		// Rows are recycled, so both branches set the selected state and bind the listener to
		// this comment; AgreeClickListener ignores comments already praised.
		if (comment.iBest == 1) {
			praiseView.setSelected(true);
			praiseView.setOnClickListener(new AgreeClickListener(this,comment));
		}else {
			praiseView.setSelected(false);
			praiseView.setOnClickListener(new AgreeClickListener(this,comment));
		}

		// 1 means up and 2 means down. Any other value clears the text and icon, so a recycled row
		// shows no stale direction.
		if (comment.forecastType == 1) {
			stateView.setText("看涨");
			stateView.setTextColor(getContext().getResources().getColor(R.color.stock_up));
			stateView.setCompoundDrawables(null, null, upIcon, null);
		} else if (comment.forecastType == 2) {
			stateView.setText("看跌");
			stateView.setTextColor(getContext().getResources().getColor(R.color.stock_down));
			stateView.setCompoundDrawables(null, null, downIcon, null);
		}else {
			stateView.setText("");
			stateView.setCompoundDrawables(null, null, null, null);
		}

		replyView.setOnClickListener(new ReplyClickListener(this,comment));

		// Cleared first because a recycled row still holds the previous comment's reply views.
		commentList.removeAllViews();
		if (comment.lastComments.size() > 0) {
			commentList.setVisibility(View.VISIBLE);
			commentList.setPadding(ScreenUtil.dp2px(activity,10),0,ScreenUtil.dp2px(activity,10),0);

		} else {
			commentList.setVisibility(View.GONE);
		}
		// Each reply gets a 4.5dp top margin, and the last one also gets a 4.5dp bottom margin;
		// with three replies, only the third has both.
		for (int i = 0 ; i < comment.lastComments.size(); i++) {
			PredictComment predictComment = comment.lastComments.get(i);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
			params.topMargin = ScreenUtil.dp2px(activity,4.5f);
			if(i == comment.lastComments.size() - 1 ) {
				params.bottomMargin = ScreenUtil.dp2px(activity,4.5f);
			}
			TextView textView = new TextView(activity);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,11);
			textView.setLineSpacing(ScreenUtil.dp2px(activity,1.3f),1.1f);

			// The span covers the name plus the full-width colon: for a three-character userName
			// it colors the first four characters and leaves the content in the default color.
			SpannableStringBuilder style = new SpannableStringBuilder(predictComment.userName+"："+predictComment.content);
			style.setSpan(new ForegroundColorSpan(Color.parseColor("#507daf")),0,predictComment.userName.length() + 1
					, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

			textView.setText(style);

			commentList.addView(textView,params);
		}
		// 设置名称最大宽度
		nameView.setMaxWidth((int)nameView.getPaint().measureText("我是测量长度的字符串"));

		return v;
	}

	/**
	 * Called by AgreeClickListener. It posts the comment id under the key id to the agree
	 * endpoint, and AgreeCallback applies the result.
	 */
	void agreeComment(final PredictComment comment) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("id", comment.id);
		RequestProvider.getInstance().post(activity, params, "/api/forecast/agree.do",
				new AgreeCallback(this,comment));
	}
}
