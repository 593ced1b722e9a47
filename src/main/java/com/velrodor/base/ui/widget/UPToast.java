/*
 * Shows short text messages. When the app's notifications are enabled it uses a system Toast;
 * otherwise it sends a ToastMessage to a main-looper handler for an in-activity fallback.
 * showInActivity draws a Toast's view inside an activity's decor FrameLayout, animates it in, and
 * posts a ToastRemover after the given milliseconds. registerLifecycle hooks
 * ToastLifecycleCallbacks into the application. The handler, currentActivity, pendingToasts and
 * activityToasts are static, so every instance shares them.
 */
package com.velrodor.base.ui.widget;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationManagerCompat;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.velrodor.sdk.R;
import com.velrodor.taf.logger.TafLogger;

import java.util.ArrayList;

/**
 * 类似Toast的显示界面
 * 
 */
public class UPToast {

    /**
     * In the fallback path, show() maps LENGTH_SHORT to 2000 ms and any other value to 3500 ms;
     * otherwise the value goes unchanged to Toast.makeText.
     */
    public static final int LENGTH_SHORT = 0;

    public static final int LENGTH_LONG = 1;

    static final long DELAY_MILLIS = 100;

    /**
     * Message codes for handler; show() sends MSG_SHOW with a ToastMessage as its obj.
     */
    static final int MSG_SHOW = 1000;
    static final int MSG_HIDE = 1001;

    static final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new ToastLifecycleCallbacks();
    /**
     * Bound to the main looper, so messages sent from any thread are handled on the UI thread.
     */
    static final Handler handler = new Handler(Looper.getMainLooper(), new ToastHandlerCallback());
    static Activity currentActivity = null;
    static ArrayList<ToastMessage> pendingToasts = new ArrayList<>(4);
    static SparseArray<View> activityToasts = new SparseArray<>(2);

    final Context context;
    final CharSequence text;
    final int duration;

    private UPToast(Context context, CharSequence text, int duration) {
        this.context = context;
        this.text = text;
        this.duration = duration;
    }

    /**
     * 注册生命周期回调
     *
     * @param application    Application对象
     */
    public static void registerLifecycle(Application application) {
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    /**
     * 获取UPToast对象
     *
     * @param context        上下文句柄
     * @param resId          资源ID
     * @param duration       UPToast持续时间
     * @return UPToast对象
     */
    public static UPToast makeText(final Context context, final int resId, final int duration) {
        return makeText(context, context.getString(resId), duration);
    }

    /**
     * 获取UPToast对象
     *
     * @param context        上下文句柄
     * @param text           显示消息内容
     * @param duration       UPToast持续时间
     * @return UPToast对象
     */
    public static UPToast makeText(final Context context, final CharSequence text, final int duration) {
        return new UPToast(context, text, duration);
    }

    /**
     * 显示UPToast
     */
    public void show() {
        // Notification permission decides the path: a system Toast when allowed, otherwise the
        // in-window fallback through the handler.
        if (NotificationManagerCompat.from(context).areNotificationsEnabled()) {
            Toast.makeText(context, text, duration).show();
        } else {
            final ToastMessage m = new ToastMessage();
            m.text = this.text;
            // Any duration other than LENGTH_SHORT, for example LENGTH_LONG (1) or 7, becomes 3500
            // ms.
            m.duration = (duration == UPToast.LENGTH_SHORT ? 2000 : 3500);

            handler.obtainMessage(UPToast.MSG_SHOW, m).sendToTarget();
        }
    }

    /**
     * Returns the attached toast view, or null when the activity is null or finishing, has no
     * decor view yet, has a decor view that is not a FrameLayout, or the Toast has no view.
     */
    static View showInActivity(Activity activity, CharSequence text, long duration) {
        Window window = null;

        if (activity != null && !activity.isFinishing()) {
            window = activity.getWindow();
        }

        // peekDecorView does not create the decor view, so a window that is not yet set up yields
        // null instead of being forced to build one.
        if (window != null && window.peekDecorView() != null) {
            final View decorView = window.peekDecorView();
            if (decorView instanceof FrameLayout) {
                final FrameLayout container = (FrameLayout) decorView;

                // Borrows the view built by a system Toast to get its look; that Toast is never
                // shown, so its length has no effect here.
                final View toastView = Toast.makeText(window.getContext(), text, Toast.LENGTH_SHORT).getView();
                if (toastView == null) {
                    return null;
                }

                final Runnable remover = new ToastRemover(toastView, container);
                // Non-clickable and non-focusable, so the overlay does not take touches or focus
                // from the activity underneath.
                toastView.setClickable(false);
                toastView.setFocusable(false);
                // Detach cleanup cancels the remover if the view leaves the window before the
                // delay ends.
                toastView.addOnAttachStateChangeListener(new ToastDetachListener(remover));

                final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                // The view sits centred at the bottom, raised by the dimension resource's pixel
                // size.
                params.bottomMargin = toastView.getResources().getDimensionPixelSize(R.dimen.up_base_ui_toast_bottom_offset);
                container.addView(toastView, params);

                final Animation anim = AnimationUtils.loadAnimation(toastView.getContext(), R.anim.up_base_ui_toast_enter);
                toastView.startAnimation(anim);

                TafLogger.log("UPToast", "Show Toast: %d", toastView.hashCode());

                // duration is in milliseconds; for example, 2000 removes the view two seconds
                // after it is added.
                toastView.postDelayed(remover, duration);

                return toastView;
            }
        }

        return null;
    }

    /**
     * Payload for MSG_SHOW; show() has already converted duration to milliseconds.
     */
    static class ToastMessage {
        CharSequence text;
        long duration;
        int flags;
    }
}
