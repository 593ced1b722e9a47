package com.jalvotec.dkwg.util;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

/**
 * dp conversion (under the several names the views call it by) and the screen, status bar and
 * navigation bar sizes of the device.
 */
public class DensityUtil {

	/**
	 * All four dp names give the same value as ScreenUtil.dp2px, so changing that one method
	 * changes them all.
	 */
	public static int dip2px(Context context, float dp) {
		return ScreenUtil.dp2px(context, dp);
	}

	public static int dp2px(Context context, float dp) {
		return ScreenUtil.dp2px(context, dp);
	}

	public static int dpToPx(Context context, float dp) {
		return ScreenUtil.dp2px(context, dp);
	}

	public static int dipToPx(Context context, float dp) {
		return ScreenUtil.dp2px(context, dp);
	}

	public static int getStatusBarHeight(Context context) {
		return ScreenUtil.getStatusBarHeight(context);
	}

	/** {width, height} of the whole display, bars included. */
	public static int[] getScreenSize(Context context) {
		Point size = getRealSize(context);
		return new int[] { size.x, size.y };
	}

	public static int getScreenWidth(Context context) {
		return ScreenUtil.getScreenWidth(context);
	}

	public static int getScreenHeight(Context context) {
		return ScreenUtil.getScreenHeight(context);
	}

	public static int getNavigationBarHeight(Context context) {
		return ScreenUtil.getNavigationBarHeight(context);
	}

	/** Width of a navigation bar standing at the side (landscape), else 0. */
	public static int getNavigationBarWidth(Context context) {
		Point real = getRealSize(context);
		// widthPixels leaves out a bar standing at the side. A bar at the bottom leaves both
		// widths equal, which gives 0.
		int shown = context.getResources().getDisplayMetrics().widthPixels;
		return real.x > shown ? real.x - shown : 0;
	}

	private static Point getRealSize(Context context) {
		Point size = new Point();
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		// getRealSize exists from API level 17. Before it, getSize leaves out the system bars, so
		// those devices get the usable area, not the whole display.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			display.getRealSize(size);
		} else {
			display.getSize(size);
		}
		return size;
	}
}
