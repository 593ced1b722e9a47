/*
 * Short-lived notice dialog that dismisses itself three seconds after being shown. Builder
 * inflates the notice layout and shows the title, subtitle and icon only when each was set, hiding
 * the others. show posts a DismissRunnable on a new Handler, so each call to show schedules its
 * own dismissal.
 */
package com.app.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.util.ScreenUtil;

public class ToastDialog extends Dialog {

	public ToastDialog(Context context, int theme) {
		super(context, theme);
	}

	public ToastDialog(Context context) {
		super(context);
	}

	@Override
	public void show() {
		super.show();

		// The Handler binds to the calling thread's looper, so show has to be called on a thread
		// that has one; the dismissal runs 3000 ms later.
		new Handler().postDelayed(new DismissRunnable(this), 3000);
	}

	public static class Builder {
		private String title;// 标题
		private String subtitle;// 副标题

		/**
		 * Icon resource id; the default 0, or any negative value, keeps the icon hidden.
		 */
		private int iconResId;// 图标

		private Context context;

		public Builder(Context context) {
			this.context = context;
		}

		/**
		 * 设置标题，默认隐藏。需要的话，通过此方法显示
		 */
		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		/**
		 * 设置副标题，默认隐藏。需要的话，通过此方法显示
		 */
		public Builder setSubtitle(String subtitle) {
			this.subtitle = subtitle;
			return this;
		}

		/**
		 * 设置图标，默认隐藏。需要的话，通过此方法显示
		 */
		public Builder setIcon(int iconResId) {
			this.iconResId = iconResId;
			return this;
		}

		/**
		 * 创建提示框
		 */
		@SuppressLint("InflateParams")
		public ToastDialog create() {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// instantiate the dialog with the custom Theme
			ToastDialog dialog = new ToastDialog(context, R.style.custom_dialog);
			dialog.setCanceledOnTouchOutside(true);
			View layout = inflater.inflate(R.layout.attention_ok_toast_view, null);
			dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			ImageView image = layout.findViewById(R.id.image);
			TextView textView = layout.findViewById(R.id.text);
			TextView subTextView = layout.findViewById(R.id.sub_text);

			// A null title removes its view with GONE, so it takes no layout space; a set title is
			// made visible and filled in.
			if (title == null) {// 隐藏标题
				textView.setVisibility(View.GONE);
			} else {
				textView.setVisibility(View.VISIBLE);
				textView.setText(title);
			}
			// The subtitle follows the same rule as the title.
			if (subtitle == null) {// 隐藏副标题标题
				subTextView.setVisibility(View.GONE);
			} else {
				subTextView.setVisibility(View.VISIBLE);
				subTextView.setText(subtitle);
			}
			// Any value of 0 or below is treated as no icon.
			if (iconResId <= 0) {// 隐藏图标
				image.setVisibility(View.GONE);
			} else {
				image.setVisibility(View.VISIBLE);
				image.setImageResource(iconResId);
			}
			dialog.setContentView(layout);
			// Window setup runs only after the content view is in place.
			ScreenUtil.initDialogWindow(dialog, context);
			return dialog;
		}
	}

}
