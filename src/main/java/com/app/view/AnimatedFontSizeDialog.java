/*
 * Bottom-anchored dialog that lets the user pick one of four text sizes, applying the choice to a
 * WebView, rescaling sample TextViews and saving it. Builder inflates the layout, marks the option
 * given by preIndex as selected and becomes the click listener for all four options. Each accepted
 * click notifies the listener, changes the WebView's text size, moves the selection, rescales the
 * texts and persists the scale. The static slideIn and slideOut helpers animate a view's vertical
 * offset and alpha. Cancelling goes through slideOut, which registers a DialogDismissTask built
 * with the dialog on the animation.
 */
package com.app.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.jalvotec.pay.helper.FontSizeHelper;
import com.jalvotec.pay.helper.WebFontHelper;
import com.jalvotec.dkwg.util.AppLog;
import com.jalvotec.dkwg.util.ScreenUtil;

public class AnimatedFontSizeDialog extends Dialog {
	/**
	 * Base duration in milliseconds; the alpha fades derive from it, 300 + 75 = 375 ms on entry
	 * and 300 - 60 = 240 ms on exit.
	 */
	private static final long ANIMATION_DURATION = 300;

	public AnimatedFontSizeDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * Gravity is set on the window before super.show() so the dialog opens anchored to the bottom
	 * of the screen.
	 */
	@Override
	public void show() {
		Window advPopWindow = getWindow();
		advPopWindow.setGravity(Gravity.BOTTOM);
		super.show();
	}

	public AnimatedFontSizeDialog(Context context) {
		super(context);
	}

	/**
	 * Slides the view up from one measured height below its place to 0 while fading in; the view
	 * must already be measured, otherwise the start offset is 0 and only the fade is visible.
	 */
	public static void slideIn(View view) {
		centerPivot(view);
		com.nineoldandroids.animation.AnimatorSet animatorSet = new com.nineoldandroids.animation.AnimatorSet();
		animatorSet.playTogether(com.nineoldandroids.animation.ObjectAnimator.ofFloat(view, "translationY", new float[]{view.getMeasuredHeight(), 0f}).setDuration(ANIMATION_DURATION)
				, com.nineoldandroids.animation.ObjectAnimator.ofFloat(view, "alpha", new float[]{0f, 1f}).setDuration(ANIMATION_DURATION + ANIMATION_DURATION / 4));
		animatorSet.start();
	}

	/**
	 * Reverse of slideIn: moves down by the measured height over 300 ms and fades out over 240 ms,
	 * with a DialogDismissTask for the given dialog listening to the animation.
	 */
	public static void slideOut(View view, final Dialog dialog) {
		centerPivot(view);
		com.nineoldandroids.animation.AnimatorSet animatorSet = new com.nineoldandroids.animation.AnimatorSet();
		animatorSet.playTogether(com.nineoldandroids.animation.ObjectAnimator.ofFloat(view, "translationY", new float[]{0f, view.getMeasuredHeight()}).setDuration(ANIMATION_DURATION)
				, com.nineoldandroids.animation.ObjectAnimator.ofFloat(view, "alpha", new float[]{1f, 0f}).setDuration(ANIMATION_DURATION - ANIMATION_DURATION / 5));
		animatorSet.addListener(new DialogDismissTask(dialog));
		animatorSet.start();
	}

	/**
	 * Puts the pivot at the centre of the measured size, e.g. a 200 x 80 view gets pivot (100,
	 * 40).
	 */
	private static void centerPivot(View view) {
		com.nineoldandroids.view.ViewHelper.setPivotX(view, (float) view.getMeasuredWidth() / 2);
		com.nineoldandroids.view.ViewHelper.setPivotY(view, (float) view.getMeasuredHeight() / 2);
	}

	/**
	 * Cancelling starts the slide-out on the view with id root inside the window instead of
	 * closing at once; this dialog is what the animation listener receives.
	 */
	@Override
	public void cancel() {
		View rootView = this.getWindow().findViewById(R.id.root);
		slideOut(rootView, this);
	}

	public static class Builder implements View.OnClickListener {
		private Context context;
		private FontSizeSelectListener listener;// 选中字体大小时的监听器

		WebView webView;// webview，当选择字体以后，并不应该只改变本dialog，还应该影像webview的字体
		WebFontHelper settingsSaver;
		private AnimatedFontSizeDialog dialog;

		/**
		 * 关于素有的字体大小都是，显示的时候一律转为 -1,0，1,2四种中的一种
		 */
		private TextView[] scalableTexts;// 里面放置所有随着webview字体大小改变而改变的text，为动画效果
		/**
		 * Time in ms of the last accepted option click; a click within 500 ms of it is ignored.
		 */
		public long lastClickTime = 0;
		/**
		 * Set per option in onClick to 3/4, 1, 5/3 or 2; applyScale saves this field, so it must
		 * be assigned before applyScale runs.
		 */
		private float scale = 1;// 设置每个字体大小的缩放比率
		public View contentView;
		Activity activity;

		public Builder(Activity activity) {
			this.activity = activity;
		}

		public Builder setListener(FontSizeSelectListener listener) {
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

		public Builder setScalableTexts(TextView... scalableTexts) {
			this.scalableTexts = scalableTexts;
			return this;
		}

		/**
		 * @param preIndex 之前的字体的位置，其为-1,0,1,2之中的一个值
		 * @return AnimatedFontSizeDialog
		 */
		public AnimatedFontSizeDialog create(int preIndex) {
			LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// instantiate the dialog with the custom Theme
			dialog = new AnimatedFontSizeDialog(activity, R.style.custom_dialog);
			dialog.setCanceledOnTouchOutside(true);

			contentView = inflater.inflate(R.layout.change_font_size_layout1, null);

			dialog.addContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			dialog.setContentView(contentView);

			// Marks the option for preIndex before the dialog is shown; a value outside -1..2
			// leaves every option unselected.
			bindOptions(contentView, preIndex);

			/** 设置window属性 */
			ScreenUtil.initBottomDialogWindow(dialog, activity);

			// Both the show and the dismiss listener are given this builder rather than the
			// dialog.
			dialog.setOnShowListener(new DialogShowListener(this));
			dialog.setOnDismissListener(new DialogDismissListener(this));
			return dialog;
		}

		private TextView smallText, middleText, bigText, biggestText;
		private TextView selectedView;

		/**
		 * Looks up the four option TextViews; preIndex -1, 0, 1 and 2 select small, middle, big
		 * and biggest. The builder itself handles clicks on all four.
		 */
		private void bindOptions(View view, int preIndex) {
			smallText = view.findViewById(R.id.font_small);
			middleText = view.findViewById(R.id.font_middle);
			bigText = view.findViewById(R.id.font_big);
			biggestText = view.findViewById(R.id.font_biggest);
			if (preIndex == -1) {
				selectOption(smallText);
			} else if (preIndex == 0) {
				selectOption(middleText);
			} else if (preIndex == 1) {
				selectOption(bigText);
			} else if (preIndex == 2) {
				selectOption(biggestText);
			}
			smallText.setOnClickListener(this);
			middleText.setOnClickListener(this);
			bigText.setOnClickListener(this);
			biggestText.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			int id = v.getId();

			// 如果与之前选择的相同，则忽略，不做反映
			if (selectedView != null && selectedView == v) {
				AppLog.verbose("ChangeFontSizeDialog", "点击了相同的字体大小");
				return;
			}
			// Debounce: a click within 500 ms of the last accepted one is dropped; Math.abs also
			// treats a clock that moved back by less than 500 ms as too soon.
			if (Math.abs(lastClickTime - System.currentTimeMillis()) < 500)
				return;
			lastClickTime = System.currentTimeMillis();
			// 之前选择的设置selector为false
			if (selectedView != null)
				selectedView.setSelected(false);

			// Each branch notifies the listener with the option's index, sets the matching WebView
			// TextSize, selects the view and sets the scale; tapping big, for example, gives index
			// 1, LARGER and scale 5/3.
			if (id == R.id.font_small) {
				notifyListener(-1);
				applyTextSize(WebSettings.TextSize.SMALLER);
				selectOption(smallText);
				scale = 3f / 4;
			} else if (id == R.id.font_middle) {
				notifyListener(0);
				applyTextSize(WebSettings.TextSize.NORMAL);
				selectOption(middleText);
				scale = 1f;
			} else if (id == R.id.font_big) {
				notifyListener(1);
				applyTextSize(WebSettings.TextSize.LARGER);
				selectOption(bigText);
				scale = 5f / 3;
			} else if (id == R.id.font_biggest) {
				notifyListener(2);
				applyTextSize(WebSettings.TextSize.LARGEST);
				selectOption(biggestText);
				scale = 2f;
			}

			// Scaling and saving come after the branch so they use the scale just chosen; webView
			// is dereferenced here, so setWebView is required before any click.
			scaleTexts(scale);
			applyScale();// 保存字体大小
			webView.postDelayed(new FontChangedRunnable(this), 50);
		}

		/**
		 * @Description: 保存字体缩放
		 */
		private void applyScale() {
			// Reads back the text size that applyTextSize just put on the WebView, converts it to
			// an index and saves it together with the scale.
			int fontSize = FontSizeHelper.textSizeToIndex(webView.getSettings().getTextSize());
			FontSizeHelper.saveFontSize(activity, scale, fontSize);
		}

		/**
		 * Null is ignored; the caller clears the old selection first, this only selects the new
		 * view and records it as selectedView.
		 */
		private void selectOption(TextView textView) {
			if (textView == null)
				return;
			textView.setSelected(true);
			selectedView = textView;
		}

		/**
		 * @Description: 设置webview字体尺寸
		 * @param bigger 字体尺寸
		 */
		private void applyTextSize(WebSettings.TextSize bigger) {
			if (webView != null)
				webView.getSettings().setTextSize(bigger);
		}

		/**
		 * @Description: 执行按钮缩放
		 * @param scale 缩放比率
		 */
		private void scaleTexts(float scale) {
			// Each TextView's tag holds its base size in pixels; a missing or non-numeric tag
			// falls back to 30. Example: tag "24" at scale 5/3 gives 40 px, and no tag at scale
			// 3/4 gives 22.5 px.
			if (scalableTexts == null)
				return;
			for (TextView textView : scalableTexts) {
				float size = 30;
				try {
					String strSize = textView.getTag() + "";
					size = Float.valueOf(strSize).floatValue();
				} catch (Exception e) {
				}
				size = size * scale;
				textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
			}
		}

		/**
		 * Maps index -1, 0, 1, 2 to the four callbacks; with no listener or any other index
		 * nothing is called.
		 */
		private void notifyListener(int preIndex) {
			if (listener != null)
				if (preIndex == -1) {
					listener.onSmallSelected();
				} else if (preIndex == 0) {
					listener.onMiddleSelected();
				} else if (preIndex == 1) {
					listener.onBigSelected();
				} else if (preIndex == 2) {
					listener.onBiggestSelected();
				}
		}
	}

	/**
	 * Callbacks for the four options, invoked before the WebView text size is changed.
	 */
	public interface FontSizeSelectListener {
		public void onMiddleSelected();

		public void onSmallSelected();

		public void onBigSelected();

		public void onBiggestSelected();
	}

}
