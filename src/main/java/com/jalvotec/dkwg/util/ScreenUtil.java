package com.jalvotec.dkwg.util;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

/**
 * Screen sizes, unit conversion and the window set-up the app's dialogs share.
 */
public class ScreenUtil {

	/** Width of a centred dialog, as a share of the screen width. */
	private static final float DIALOG_WIDTH_RATIO = 0.8f;

	/**
	 * Adding 0.5 before the cast rounds to nearest: 10 dp at density 1.5 gives 15, 1 dp at 1.75
	 * gives 2.
	 */
	public static int dp2px(Context context, float dp) {
		return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				context.getResources().getDisplayMetrics()) + 0.5f);
	}

	public static int sp2px(Context context, float sp) {
		return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
				context.getResources().getDisplayMetrics()) + 0.5f);
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	public static int getNavigationBarHeight(Context context) {
		return getSystemDimension(context, "navigation_bar_height");
	}

	public static int getStatusBarHeight(Context context) {
		return getSystemDimension(context, "status_bar_height");
	}

	/**
	 * Reads a framework dimension by name from the "android" package.
	 */
	static int getSystemDimension(Context context, String name) {
		Resources res = context.getResources();
		int id = res.getIdentifier(name, "dimen", "android");
		// id 0 means the system has no such dimension, and the height is then 0.
		return id > 0 ? res.getDimensionPixelSize(id) : 0;
	}

	/** A centred dialog, DIALOG_WIDTH_RATIO of the screen wide. */
	public static void adjustDialog(Dialog dialog, Context context) {
		setDialogWidthRatio(dialog, context, DIALOG_WIDTH_RATIO);
	}

	/**
	 * Same as adjustDialog.
	 */
	public static void fitDialogToScreen(Dialog dialog, Context context) {
		setDialogWidthRatio(dialog, context, DIALOG_WIDTH_RATIO);
	}

	public static void setDialogWidthRatio(Dialog dialog, Context context, float ratio) {
		// E.g. a 1080 px wide screen at ratio 0.8 gives an 864 px wide dialog.
		layoutWindow(dialog, (int) (getScreenWidth(context) * ratio), Gravity.CENTER);
	}

	/** A centred dialog as large as its content. */
	public static void initDialogWindow(Dialog dialog, Context context) {
		layoutWindow(dialog, WindowManager.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
	}

	/** A dialog across the whole width at the bottom of the screen. */
	public static void initBottomDialogWindow(Dialog dialog, Context context) {
		layoutWindow(dialog, WindowManager.LayoutParams.MATCH_PARENT, Gravity.BOTTOM);
	}

	/** The dialog's window: the given width, as tall as its content, at gravity. */
	private static void layoutWindow(Dialog dialog, int width, int gravity) {
		Window window = dialog.getWindow();
		// A dialog without a window is left untouched.
		if (window == null)
			return;
		// Editing the window's own attributes keeps the rest; setAttributes is needed for the
		// change to apply.
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = width;
		// The height always wraps the content, whatever the width.
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.gravity = gravity;
		window.setAttributes(lp);
	}
}
