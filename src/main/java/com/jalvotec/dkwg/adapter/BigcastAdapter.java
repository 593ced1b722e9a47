/*
 * List adapter that shows one row per Bigcast, with avatar, name, title, intro, follower count and
 * a follow button, and lets the user follow or unfollow. getView binds each row and tags the
 * follow button with its Bigcast. onClick checks login and self-follow, toggleFollow asks before
 * an unfollow, and requestNotice shows a loading dialog and posts to the notice or cancelNotice
 * endpoint with a FollowRequestCallback. The items list is public and read live, so a caller that
 * changes it needs notifyDataSetChanged for the rows to refresh.
 */
package com.jalvotec.dkwg.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.view.ConfirmDialog;
import com.jalvotec.dkwg.account.UserManager;
import com.jalvotec.notes.R;
import com.jalvotec.dkwg.activity.user.LoginActivity;
import com.jalvotec.dkwg.entity.Bigcast;
import com.jalvotec.dkwg.http.RequestProvider;
import com.jalvotec.dkwg.util.LoadingDialog;
import com.jalvotec.dkwg.util.NumberFormatter;
import com.jalvotec.dkwg.util.ToastUtil;
import com.jalvotec.dkwg.util.ViewFinder;
import com.jalvotec.dkwg.util.glide.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BigcastAdapter extends BaseAdapter implements View.OnClickListener {
	Context context;
	/**
	 * Shared with the caller; getCount and getView read it directly, so it must not be null.
	 */
	public List<Bigcast> items;
	private Fragment fragment;

	/**
	 * Only this constructor sets the fragment; requestNotice passes it to the request, and it is
	 * null for an adapter built with a bare Context.
	 */
	public BigcastAdapter(List<Bigcast> items, Fragment fragment) {
		this.items=items;
		this.fragment = fragment;
		this.context=fragment.getActivity();
	}

	public BigcastAdapter(List<Bigcast> items, Context context) {
		this.items=items;
		this.context=context;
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Recycled rows skip inflation; child views are looked up through ViewFinder's cache
			// on every bind instead of a holder.
			convertView = View.inflate(context, R.layout.item_bigcast_list, null);
		}
		ImageView ivAvatar = ViewFinder.findCachedView(convertView, R.id.avatar);
		TextView tvName = ViewFinder.findCachedView(convertView, R.id.name);
		TextView tvHat = ViewFinder.findCachedView(convertView, R.id.hat);
		TextView tvIntro = ViewFinder.findCachedView(convertView, R.id.intro);
		TextView tvFocus = ViewFinder.findCachedView(convertView, R.id.focus);
		ImageView ivFocus = ViewFinder.findCachedView(convertView, R.id.btn_focus);

		Bigcast bigcast = items.get(position);

		ImageLoader.with(context).load(context, bigcast.userIco, ivAvatar, R.drawable.default_person_avatar);
		// The null checks let a layout that lacks one of these views still bind the rest.
		if (tvName != null) {
			tvName.setText(bigcast.userName);
		}
		if (tvHat != null) {
			tvHat.setText(bigcast.userTitle);
		}
		if (tvIntro != null) {
			tvIntro.setText(bigcast.userProfiles);
		}


		if (tvFocus != null) {
			// A null or non-numeric count becomes 0 through parseNumber, so the row shows
			// formatWan(0) rather than throwing.
			tvFocus.setText("关注：" + NumberFormatter.formatWan(parseNumber(bigcast.user_notice_num)));
		}

		if (ivFocus != null) {
			// The icon follows the boolean notice flag, while the follow or unfollow action is
			// chosen from the string my_noticed.
			if (bigcast.notice) {
				ivFocus.setImageResource(R.drawable.cancel_concerned);
			} else {
				ivFocus.setImageResource(R.drawable.add_attention);
			}
			// One listener, the adapter, serves every row, so the tag carries the row's item to
			// onClick.
			ivFocus.setTag(bigcast);
			ivFocus.setOnClickListener(this);
		}

		return convertView;
	}

	@Override
	public void onClick(View v) {
		// Clicks from views not tagged with a Bigcast are ignored.
		if(v.getTag()==null || !(v.getTag()instanceof Bigcast)){
			return;
		}
		Bigcast bigcast = (Bigcast)v.getTag();
		// Without a login, LoginActivity is opened and no request is sent.
		if (!UserManager.getInstance().isLogin(context)) {
			context.startActivity(new Intent(context, LoginActivity.class));
			return;
		}
		// A null userid gets the same message as following oneself; otherwise the id is compared
		// with the stored userid value.
		if (bigcast.userid == null || bigcast.userid.equals(UserManager.getInstance().getUserValue(context, "userid"))) {
			ToastUtil.showShortToast(context, "不能关注自己");
			return;
		}

		toggleFollow(bigcast);
	}

	private void toggleFollow(final Bigcast bigcast) {
		// A my_noticed of "1" means the user already follows, so an unfollow is confirmed first;
		// any other value, null included, follows at once.
		if ("1".equals(bigcast.my_noticed)) {
			final ConfirmDialog.ConfirmDialogBuilder dialogBuilder = new ConfirmDialog.ConfirmDialogBuilder(context);
			dialogBuilder.setMessage(context.getString(R.string.unfollow_tips));
			dialogBuilder.setListener(new UnfollowConfirmCallback(bigcast));
			dialogBuilder.build().show();
		} else {
			requestNotice(bigcast);
		}
	}

	/**
	 * Cancel only dismisses the dialog; confirm dismisses it and then sends the request, so an
	 * unfollow never goes out without confirmation.
	 */
	private class UnfollowConfirmCallback implements ConfirmDialog.ConfirmDialogBuilder.ConfirmDialogCallback  {
		final Bigcast bigcast;
		private UnfollowConfirmCallback(Bigcast bigcast) {
			this.bigcast = bigcast;
		}

		@Override
		public void doOnCancelListener(ConfirmDialog dialog) {
			dialog.dismiss();
		}

		@Override
		public void doOnConfirmListener(ConfirmDialog dialog) {
			dialog.dismiss();
			requestNotice(bigcast);
		}
	}

	void requestNotice(final Bigcast bigcast) {
		// The dialog uses the adapter's context, which both constructors set.
		LoadingDialog mDialog = new LoadingDialog(context, null, this, LoadingDialog.DialogType.POP_DIALOG);
		mDialog.show("");

		Map<String, String> map = new HashMap<>();
		map.put("userid", bigcast.userid);
		// Same check as toggleFollow: my_noticed "1" posts to cancelNotice.do, while "0" or null
		// posts to notice.do.
		String url = "1".equals(bigcast.my_noticed) ? "/api/bigname/cancelNotice.do" : "/api/bigname/notice.do";


		// The fragment is passed when present, else the context; the callback receives the dialog
		// and the item to update.
		RequestProvider.getInstance().post(fragment != null ? fragment : context, map, url, new FollowRequestCallback(this, mDialog, bigcast));
	}


	/**
	 * Example: ("12", true) gives "13" and ("12", false) gives "11"; a null or non-integer count
	 * is returned unchanged, and Integer.MAX_VALUE plus one wraps to Integer.MIN_VALUE.
	 */
	final  String adjustCount(String count, boolean plus) {
		try {
			int number = Integer.parseInt(count);
			return plus ? (++number) + "" : (--number) + "";
		} catch (Exception e) {
			return count;
		}
	}


	/**
	 * Any parse failure, null included, yields 0.
	 */
	private double parseNumber(String count) {
		try {
			return Double.parseDouble(count);
		} catch (Exception e) {
			return 0;
		}
	}
}
