/*
 * Bottom-anchored dialog offering three text sizes, each applied straight to a WebView. Builder
 * inflates the layout, shows the checkmark of the option given by preIndex and handles clicks on
 * the three options and on a cancel button. An option click moves the checkmark, notifies the
 * listener and sets the WebView's text size. The cancel button saves the WebView's current size
 * through the WebFontHelper and dismisses the dialog.
 */
package com.app.view;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.jalvotec.notes.R;
import com.jalvotec.pay.helper.WebFontHelper;
import com.jalvotec.dkwg.util.ScreenUtil;

public class FontSizeDialog extends Dialog {

	public FontSizeDialog(Context context, int theme) {
		super(context, theme);

	}

	@Override
	public void show() {
		// Gravity is set before super.show() so the dialog opens at the bottom of the screen.
		Window advPopWindow = getWindow();
		advPopWindow.setGravity(Gravity.BOTTOM);
		super.show();
	}

	public FontSizeDialog(Context context) {
		super(context);
	}

	public static class Builder implements View.OnClickListener {
		private Context context;
		/**
		 * Each option is a LinearLayout whose child at index 1 is its checkmark, toggled only
		 * through visibility.
		 */
		private LinearLayout smallOption, middleOption, bigOption;// 3个选项
		private FontSizeListener listener;// 选中字体大小时的监听器

		private WebView webView;// webview，当选择字体以后，并不应该只改变本dialog，还应该影响webview的字体
		private WebFontHelper settingsSaver;
		private FontSizeDialog dialog;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setListener(FontSizeListener listener) {
			this.listener = listener;
			return this;
		}

		public Builder setWebView(WebView webView) {
			this.webView = webView;
			return this;
		}

		public Builder setSaver(WebFontHelper settingsSaver) {
			this.settingsSaver = settingsSaver;
			return this;
		}

		/**
		 * @param preIndex 之前的字体的位置，其为-1,0,1之中的一个值，否则默认为选中middle,1代表选中big
		 * @return FontSizeDialog
		 */
		public FontSizeDialog create(int preIndex) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// instantiate the dialog with the custom Theme
			dialog = new FontSizeDialog(context, R.style.custom_dialog);
			dialog.setCanceledOnTouchOutside(true);

			View layout = inflater.inflate(R.layout.change_font_size_layout, null);
			dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			dialog.setContentView(layout);

			Button cancleBtn = layout.findViewById(R.id.cancles);
			// 设置按钮的点击事件
			cancleBtn.setOnClickListener(this);

			bindOptions(layout, preIndex);

			/** 设置window属性 */
			ScreenUtil.initBottomDialogWindow(dialog, context);
			return dialog;
		}

		/**
		 * preIndex -1, 0 and 1 show the checkmark of small, middle and big; any other value falls
		 * back to middle and logs a verbose message.
		 */
		private void bindOptions(View view, int preIndex) {
			smallOption = view.findViewById(R.id.font_small);
			middleOption = view.findViewById(R.id.font_middle);
			bigOption = view.findViewById(R.id.font_big);
			if (preIndex == -1) {
				smallOption.getChildAt(1).setVisibility(View.VISIBLE);
			} else if (preIndex == 0) {
				middleOption.getChildAt(1).setVisibility(View.VISIBLE);
			} else if (preIndex == 1) {
				bigOption.getChildAt(1).setVisibility(View.VISIBLE);
			} else {
				middleOption.getChildAt(1).setVisibility(View.VISIBLE);
				Log.v("ChangeFontSizeDialog", "font size 传入错误,它必须为-1,0,1当中的一个");
			}
			smallOption.setOnClickListener(this);
			middleOption.setOnClickListener(this);
			bigOption.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == R.id.font_small) {
				// The arguments are View.VISIBLE (0) and View.INVISIBLE (4), so hidden checkmarks
				// keep their layout space.
				updateCheckmarks(0, 4, 4);
				notifyListener(-1);
				applyTextSize(WebSettings.TextSize.SMALLER);
			} else if (id == R.id.font_middle) {
				updateCheckmarks(4, 0, 4);
				notifyListener(0);
				applyTextSize(WebSettings.TextSize.NORMAL);
			} else if (id == R.id.font_big) {
				updateCheckmarks(4, 4, 0);
				notifyListener(1);
				applyTextSize(WebSettings.TextSize.LARGER);
			} else if (id == R.id.cancles) {
				if (settingsSaver != null)
					settingsSaver.saveTextSize(settingsSaver.toSizeIndex(webView.getSettings().getTextSize()));
				if (dialog != null)
					dialog.dismiss();
			}
		}

		private void applyTextSize(WebSettings.TextSize bigger) {
			if (webView != null)
				webView.getSettings().setTextSize(bigger);
		}

		/**
		 * Only indices -1, 0 and 1 reach a callback, and only when a listener is set.
		 */
		private void notifyListener(int preIndex) {
			if (listener != null)
				if (preIndex == -1) {
					listener.onSmallSelected();
				} else if (preIndex == 0) {
					listener.onMiddleSelected();
				} else if (preIndex == 1) {
					listener.onBigSelected();
				}
		}

		/**
		 * Visibilities are applied in the order small, middle, big.
		 */
		private void updateCheckmarks(int s, int m, int b) {
			smallOption.getChildAt(1).setVisibility(s);
			middleOption.getChildAt(1).setVisibility(m);
			bigOption.getChildAt(1).setVisibility(b);
		}
	}

	/**
	 * Callbacks fired on option clicks, before the WebView size is changed.
	 */
	public interface FontSizeListener {
		public void onMiddleSelected();

		public void onSmallSelected();

		public void onBigSelected();
	}

}
