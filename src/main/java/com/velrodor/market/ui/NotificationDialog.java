/*
 * A full-height dialog asking the user to enable notifications. Its settings button opens the
 * notification settings, and any click dismisses it. showLimited shows it at most three times in
 * total, with at least seven calendar days between showings. showOnce shows it at most once per
 * calendar day, using a separate timestamp. Both return early if notifications are already
 * enabled, and both save their count or time before showing.
 */
package com.velrodor.market.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.jalvotec.notes.R;
import com.velrodor.base.format.DateUtil;
import com.velrodor.common.AppConfig;
import com.velrodor.common.theme2.CommonUtils;
import com.velrodor.market.cache.MarketPrefs;

import java.util.Date;

public class NotificationDialog extends Dialog implements View.OnClickListener {
    private static final int TYPE_FREQUENCY = 0;
    private static final int TYPE_ONCE = 1;
    private static int lastShownType = -1;

    private NotificationDialog(Context context) {
        super(context, R.style.UPCommonDialogStyle);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.up_market_notification_check_dialog);
        findViewById(R.id.up_market_notification_close_btn).setOnClickListener(this);
        findViewById(R.id.up_market_notification_dialog_btn).setOnClickListener(this);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // A MATCH_PARENT height makes the window span the full screen height.
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.up_market_notification_dialog_btn) {
            CommonUtils.openNotificationSettings(getContext());
        }
        dismiss();
    }

    /**
     * Any exception from show is swallowed, so callers never see a failed show.
     */
    public void showSafely() {
        try {
            show();
        } catch (Exception e) {
        }
    }

    public static void showLimited(Context context) {
        if (CommonUtils.isNotificationEnabled(context)) {
            return;
        }
        int times = AppConfig.getNotificationCheckTimes(context);
        // After three counted showings this path never shows the dialog again.
        if (times >= 3) {
            return;
        }
        // The cutoff is the start of today minus six days. Example: a check at 10:00 on day D
        // returns on day D+6, whose cutoff is the start of D, and shows again on D+7.
        if (MarketPrefs.getStockOptionalCheckTime(context) > (DateUtil.startOfDay(new Date()) - 6 * 24L * 60L * 60L * 1000L)) {
            return;
        }
        // The count and time are saved before showing, so a show that fails inside showSafely
        // still counts.
        ++times;
        AppConfig.setNotificationCheckTimes(context, times);
        MarketPrefs.setStockOptionalCheckTime(context, System.currentTimeMillis());
        new NotificationDialog(context).showSafely();
        lastShownType = TYPE_FREQUENCY;
    }

    public static void showOnce(Context context) {
        if (CommonUtils.isNotificationEnabled(context)) {
            return;
        }
        // Any check recorded since today's start returns, which limits this path to one showing
        // per calendar day.
        if (MarketPrefs.getAlarmSettingsCheckTime(context) > (DateUtil.startOfDay(new Date()))) {
            return;
        }
        MarketPrefs.setAlarmSettingsCheckTime(context, System.currentTimeMillis());
        new NotificationDialog(context).showSafely();
        lastShownType = TYPE_ONCE;
    }
}
