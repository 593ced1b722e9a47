/*
 * PopupWindow subclass whose show calls do nothing when the parent or anchor view has no window
 * token, that is, is not attached to a window, instead of letting the platform fail to add the
 * popup. All convenience constructors pass through to the four-argument one, defaulting to a size
 * of 0 by 0 and not focusable. showInActivity places the popup at the top-left of the activity's
 * decor view through the guarded showAtLocation.
 */
package com.velrodor.base.ui.widget;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 修复一些PopupWindow一些兼容性问题后的PopupWindow
 */
public class FixedPopupWindow extends PopupWindow {
    public FixedPopupWindow() {
        this(null, 0, 0);
    }

    public FixedPopupWindow(View contentView) {
        this(contentView, 0, 0);
    }

    public FixedPopupWindow(int width, int height) {
        this(null, width, height);
    }

    public FixedPopupWindow(View contentView, int width, int height) {
        this(contentView, width, height, false);
    }

    public FixedPopupWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
    }

    /** 将popupWindow显示在Activity中 */
    public void showInActivity(Activity activity) {
        // With no window there is no decor view to attach to, so nothing is shown.
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }

        View rootView = window.getDecorView();
        showAtLocation(rootView, Gravity.NO_GRAVITY, 0, 0);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        if (parent.getWindowToken() == null) {
            return;
        }

        super.showAtLocation(parent, gravity, x, y);
    }

    @Override
    public void showAsDropDown(View anchor, int xOff, int yOff, int gravity) {
        if (anchor.getWindowToken() == null) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // On API 24 and later, a match-parent height is replaced by the space below the anchor.
            // For example, a 1920 px screen, anchor bottom at 400 and yOff 0 give a height of
            // 1520.
            if (getHeight() == WindowManager.LayoutParams.MATCH_PARENT) {
                Rect anchorRect = new Rect();
                anchor.getGlobalVisibleRect(anchorRect);
                DisplayMetrics dm = anchor.getResources().getDisplayMetrics();
                // setHeight keeps the computed value, so later shows of this popup no longer see
                // MATCH_PARENT and reuse this height.
                setHeight(dm.heightPixels - anchorRect.bottom - yOff);
            }
        }

        super.showAsDropDown(anchor, xOff, yOff, gravity);
    }
}
