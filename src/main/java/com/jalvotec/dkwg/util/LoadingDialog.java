/*
 * Shows a loading indicator in one of three styles. IMPLANT_DIALOG embeds it in a container;
 * POP_DIALOG uses a popup window; PAPGELOAD_DIALOG uses a popup and later shows a failure view
 * inside the container. show hides the container's children and records their earlier visibility
 * in a view tag, and dismiss restores it. The schedule methods post a message that DialogHandler
 * turns into showFailed. Clicking the failure layout then runs ClickDispatcher, which reads the
 * params map filled by putParam, setArgs and setIdentity.
 */
package com.jalvotec.dkwg.util;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvotec.notes.R;

import java.util.LinkedHashMap;
import java.util.Map;

public class LoadingDialog {

	// 是否主线程中调用
	private void checkMainThread() {

		// myLooper is null on a thread without a looper, which also fails this check.
		if (Looper.myLooper() != Looper.getMainLooper()) {
			throw new RuntimeException(new Throwable(
					"Loading view must be called on the main thread."));
		}
	}

	public enum DialogType {
		IMPLANT_DIALOG, POP_DIALOG, PAPGELOAD_DIALOG
	}

	// 重连内容封装体 可以传入一个对象与一个参数
	final Map<String, Object> params = new LinkedHashMap<String, Object>();

	/**
	 * setArgs stores its array under this key; ClickDispatcher uses it when an EventTag name
	 * equals it.
	 */
	static final String DEFAULT_VALUE_KEY = "default_value";
	/**
	 * An EventTag with this key runs when no identity has been set.
	 */
	static final String DEFAULT_ID_KEY = "default_id";
	private static final String IDENTITY_KEY = "identity";

	private static final long DELAY_MILLIS = 1000L;
	/**
	 * Must equal the 0x100 that DialogHandler tests for.
	 */
	private static final int WHAT_DISMISS = 0x100;
	// 加载视图主界面
	private View loadingView;
	private TextView titleView;
	ViewGroup container;
	DialogType type;
	Object target;
	private LayoutInflater inflater;
	// 上下文
	private Context context;
	// 加载失败
	View failedView;
	/**
	 * failedView, failedLayout and failedTextView stay null for POP_DIALOG, which inflates no
	 * failure layout.
	 */
	View failedLayout;

	private TextView failedTextView;
	// 弹窗样式
	private AlertDialog dialog;
	/**
	 * Built during field initialization, which runs before the constructor body's main-thread
	 * check, and bound to the constructing thread's looper.
	 */
	private final Handler handler = new DialogHandler(this);

	// 点击重连
	final View.OnClickListener clickListener = new ClickDispatcher(this);

	/**
	 * Popup style with no container or target; the container is required by the other two styles,
	 * since show and showFailed dereference it.
	 */
	public LoadingDialog(Context context) {
		this(context, null, null, DialogType.POP_DIALOG);
	}

	public LoadingDialog(Context context, ViewGroup container, Object target) {
		this(context, container, target, DialogType.IMPLANT_DIALOG);
	}

	/**
	 * 页面载入弹窗
	 * 
	 * @param context
	 * @param container
	 * @param target
	 * @param type
	 */
	public LoadingDialog(Context context, ViewGroup container, Object target,
			DialogType type) {
		this.context = context;
		this.container = container;
		this.target = target;
		this.type = type;
		checkMainThread();
		initViews();
	}

	// 初始化各种控件布局
	private void initViews() {
		// 装载布局文件
		inflater = LayoutInflater.from(context);

		// The popup styles share pop_dialog, which must contain both loading_title and an img
		// view; the embedded style's layout must contain loading_title.
		if (type == DialogType.IMPLANT_DIALOG) {
			// 一加载 一失败 布局
			loadingView = inflater.inflate(R.layout.loading_dialog, null);

			failedView = inflater.inflate(R.layout.loading_failed_layout, null);

			failedLayout = failedView.findViewById(R.id.load_faile_layout);

			failedTextView = failedView.findViewById(R.id.failed_txt);
		} else if (type == DialogType.POP_DIALOG) {
			// 加载布局
			loadingView = inflater.inflate(R.layout.pop_dialog, null);

		} else if (type == DialogType.PAPGELOAD_DIALOG) {
			loadingView = inflater.inflate(R.layout.pop_dialog, null);
			failedView = inflater.inflate(R.layout.loading_failed_layout, null);
			failedLayout = failedView.findViewById(R.id.load_faile_layout);

			failedTextView = failedView.findViewById(R.id.failed_txt);
		}

		titleView = loadingView.findViewById(R.id.loading_title);

		if (type == DialogType.PAPGELOAD_DIALOG || type == DialogType.POP_DIALOG) {
			ImageView imgLoading = loadingView.findViewById(R.id.img);
			RotateAnimation rotate = new RotateAnimation(0, 360,
					RotateAnimation.RELATIVE_TO_SELF, 0.5f,
					RotateAnimation.RELATIVE_TO_SELF, 0.5f);
			rotate.setDuration(1500);
			// A repeat count of -1 makes the 1500 ms turn about the image's centre repeat until
			// the view is detached; the linear interpolator keeps the speed constant.
			rotate.setRepeatCount(-1);
			rotate.setInterpolator(new LinearInterpolator());
			imgLoading.startAnimation(rotate);
		}

	}

	/**
	 * 设置显示文本位置
	 * 
	 * @param gravity
	 */
	public void setGravity(int gravity) {
		// The casts throw when a root is not a LinearLayout, and for POP_DIALOG failedView is
		// null; any exception is logged after loadingView may already have been updated.
		try {
			((LinearLayout) loadingView).setGravity(gravity);
			((LinearLayout) failedView).setGravity(gravity);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void putParam(String key, Object args) {
		// The first value stored under a key wins; setArgs and setIdentity bypass this and
		// overwrite.
		if (params.containsKey(key)) {
			return;
		}

		params.put(key, args);
	}

	public void setArgs(Object... args) {
		params.put(DEFAULT_VALUE_KEY, args);
	}

	public void setIdentity(String id) {
		params.put(IDENTITY_KEY, id);
	}

	public void show(String titleText) {

		checkMainThread();
		if (type == DialogType.IMPLANT_DIALOG
				|| type == DialogType.PAPGELOAD_DIALOG) {
			// Only VISIBLE and INVISIBLE children are hidden and tagged; children already GONE get
			// no tag, so dismiss leaves them gone.
			int childCount = container.getChildCount();
			for (int i = 0; i < childCount; i++) {

				View child = container.getChildAt(i);
				if (child.getVisibility() == View.VISIBLE) {
					child.setVisibility(View.GONE);
					child.setTag(R.id.loading_child_view_tags, View.VISIBLE);
				} else if (child.getVisibility() == View.INVISIBLE) {
					child.setVisibility(View.GONE);
					child.setTag(R.id.loading_child_view_tags, View.INVISIBLE);

				}

			}
			if (type == DialogType.IMPLANT_DIALOG) {
				LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
						LayoutParams.MATCH_PARENT);

				// Removing first lets show be called twice, since addView throws for a view that
				// already has a parent.
				container.removeView(loadingView);
				container.addView(loadingView, params);
			}
		}

		if (type == DialogType.POP_DIALOG||type == DialogType.PAPGELOAD_DIALOG) {

			// A new AlertDialog is created on every show; back can cancel it but an outside touch
			// cannot.
			dialog = new AlertDialog.Builder(context,R.style.dialog).create();
			dialog.setCancelable(true);
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();

			// The window attributes are applied after show(); alpha 0.6 draws the popup at 60%
			// opacity, centred and sized to its content.
			Window window = dialog.getWindow();
			WindowManager.LayoutParams lp = window.getAttributes();
			lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
			lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
			lp.gravity = Gravity.CENTER;
			lp.alpha = 0.6f;

			window.setAttributes(lp);
			dialog.getWindow().setContentView(loadingView);
		}

		// A null or empty title hides the title view instead of leaving stale text.
		if (!TextUtils.isEmpty(titleText)) {

			titleView.setVisibility(View.VISIBLE);

			titleView.setText(titleText);
		} else

			titleView.setVisibility(View.GONE);
	}

	public boolean isShowing() {
		checkMainThread();
		// The embedded style counts as showing while loadingView is a direct child; the popup
		// styles report false until show has created a dialog.
		if (type == DialogType.IMPLANT_DIALOG) {
			int count = container.getChildCount();
			for (int i = 0; i < count; i++) {
				if (container.getChildAt(i) == loadingView) {
					return true;
				}
			}
		} else if (type == DialogType.POP_DIALOG
				|| type == DialogType.PAPGELOAD_DIALOG) {
			if (null != dialog) {
				return dialog.isShowing();
			}
		}
		return false;
	}

	/**
	 * POP_DIALOG only closes its popup. The other styles replace the loading indicator with
	 * failedView filling the container. An empty msg keeps the failure text already set.
	 */
	final void showFailed(String msg) {

		// 讲加载界面释放 显示失败界面
		if (type == DialogType.POP_DIALOG) {
			if (null != dialog) {
				dialog.dismiss();
			}
		} else if (type == DialogType.PAPGELOAD_DIALOG
				|| type == DialogType.IMPLANT_DIALOG) {
			if (type == DialogType.IMPLANT_DIALOG) {
				container.removeView(loadingView);

				if (!TextUtils.isEmpty(msg)) {
					failedTextView.setText(msg);
				}
			} else {
				if (null != dialog) {
					dialog.dismiss();
				}
			}
			if (!TextUtils.isEmpty(msg)) {
				failedTextView.setText(msg);
			}

			// Clears any child carrying the failure layout id before failedView is added.
			int childCount = container.getChildCount();
			for (int i = 0; i < childCount; i++) {
				View view = container.getChildAt(i);
				if (view != null
						&& view.getId() == R.id.load_faile_layout)
					container.removeViewAt(i);
			}

			LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
			failedView.setVisibility(View.VISIBLE);
			container.addView(failedView, params);
		}
	}

	/**
	 * Despite the name, the message reaches DialogHandler, which calls showFailed with null text;
	 * a delay of zero or less still queues the message rather than running it inline.
	 */
	public void scheduleDismiss(long delayMillis) {
		if (delayMillis > 0) {
			handler.sendEmptyMessageDelayed(WHAT_DISMISS, delayMillis);
		} else {
			handler.sendEmptyMessage(WHAT_DISMISS);
		}
	}

	/**
	 * As scheduleDismiss, but msg travels in Message.obj and becomes the failure text.
	 */
	public void scheduleDismissWithText(String msg, long delayMillis) {
		if (delayMillis > 0) {
			Message message = handler.obtainMessage();
			message.obj = msg;
			message.what = WHAT_DISMISS;
			handler.sendMessageDelayed(message, delayMillis);
		} else {
			Message message = handler.obtainMessage();
			message.obj = msg;
			message.what = WHAT_DISMISS;
			handler.sendMessage(message);
		}
	}

	public void scheduleDefaultDismiss() {
		scheduleDismiss(DELAY_MILLIS);
	}

	public void scheduleDefaultDismissWithText(String msg) {
		scheduleDismissWithText(msg, DELAY_MILLIS);
	}

	// 释放页面
	public void dismiss() {
		checkMainThread();
		if (type == DialogType.IMPLANT_DIALOG
				|| type == DialogType.PAPGELOAD_DIALOG) {
			if (type == DialogType.IMPLANT_DIALOG) {
				container.removeView(loadingView);
			}
			// Cancels a pending failure message, so a failure view scheduled earlier does not
			// appear after dismissal.
			handler.removeMessages(WHAT_DISMISS);
			int childCount = container.getChildCount();
			for (int i = 0; i < childCount; i++) {
				View view = container.getChildAt(i);
				if (view != null
						&& view.getId() == R.id.load_faile_layout)
					container.removeViewAt(i);
			}
			container.removeView(failedView);

			// The child count is re-read on each pass because views were removed above; tags
			// written by show decide each child's restored visibility.
			for (int i = 0; i < container.getChildCount(); i++) {

				View view = container.getChildAt(i);
				if (view.getTag(R.id.loading_child_view_tags) instanceof Integer
						&& ((Integer) view.getTag(R.id.loading_child_view_tags)) == View.INVISIBLE) {

					view.setVisibility(View.INVISIBLE);
				} else if (view.getTag(R.id.loading_child_view_tags) instanceof Integer
						&& ((Integer) view.getTag(R.id.loading_child_view_tags)) == View.VISIBLE) {
					view.setVisibility(View.VISIBLE);
				}
			}

		}
		if (type == DialogType.POP_DIALOG
				|| type == DialogType.PAPGELOAD_DIALOG) {
			// dialog is still null if show was never called.
			if (null != dialog) {
				dialog.dismiss();
			}
		}
	}

}
