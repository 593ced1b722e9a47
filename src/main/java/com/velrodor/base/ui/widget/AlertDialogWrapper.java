/*
 * Builds a Holo light AlertDialog around an inflated custom layout with title, message, cancel and
 * confirm text views, and exposes setters that fill those views or forward to the dialog. Text
 * must be set before show(), which first hides each view whose text is empty and picks the message
 * color by whether a title is present, then shows the dialog. The button setters attach
 * CancelClickListener or ConfirmClickListener, which reach the package-private dialog field to
 * dismiss it after the caller's callback runs.
 */
package com.velrodor.base.ui.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.TextView;

import com.velrodor.sdk.R;

/**
 * 自定义的AlertDialog
 */
public class AlertDialogWrapper {
    /**
     * Kept only so updateVisibility can read the message colors.
     */
    private Context context;
    /**
     * Package-private so the button click listeners can dismiss it directly.
     */
    AlertDialog dialog;
    private TextView titleView;
    private TextView messageView;
    private TextView cancelView;
    private TextView confirmView;

    public AlertDialogWrapper(Context context) {
        this.context = context;

        // The themed wrapper styles only the dialog frame; the custom view below is inflated from
        // the plain context.
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(context, android.R.style.Theme_Holo_Light_Dialog));
        View dialogView = View.inflate(context, R.layout.up_base_ui_dialog_layout, null);

        titleView = dialogView.findViewById(R.id.up_base_ui_title);
        messageView = dialogView.findViewById(R.id.up_base_ui_message);
        cancelView = dialogView.findViewById(R.id.up_base_ui_cancel);
        confirmView = dialogView.findViewById(R.id.up_base_ui_confirm);

        builder.setView(dialogView);
        dialog = builder.create();
    }

    /** 设置标题 */
    public void setTitle(String title) {
        titleView.setText(title);
    }

    /** 设置文本 */
    public void setMessage(String message) {
        messageView.setText(message);
    }

    /** 设置取消按钮 */
    public void setCancelButton(String title, View.OnClickListener listener) {
        cancelView.setText(title);
        // Each call replaces the previous handler; a null listener still gets a handler that just
        // dismisses.
        cancelView.setOnClickListener(new CancelClickListener(this, listener));
    }

    /** 设置确定按钮 */
    public void setConfirmButton(String title, View.OnClickListener listener) {
        confirmView.setText(title);
        confirmView.setOnClickListener(new ConfirmClickListener(this, listener));
    }

    /** 设置隐藏监听器 */
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        dialog.setOnDismissListener(listener);
    }

    /** 设置取消监听器 */
    public void setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
        dialog.setOnCancelListener(onCancelListener);
    }

    public void setCancelable(boolean flag) {
        dialog.setCancelable(flag);
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
    }

    /** 显示对话框 */
    public void show() {
        // Visibility is decided here from the text present at this moment, so setters called after
        // show do not change which views are hidden.
        updateVisibility();
        dialog.show();
    }

    /** 隐藏对话框 */
    public void dismiss() {
        try {
            // Exceptions from dismissing are swallowed, so callers need no guard around this call.
            dialog.dismiss();
        } catch (Exception e) {
            // 忽略关闭时的异常
        }
    }

    /**
     * 更新视图可见性
     */
    private void updateVisibility() {
        // Example: with only a message set, the title is hidden, the message takes the
        // only-message color, and both buttons, having empty text, are hidden.
        if (TextUtils.isEmpty(titleView.getText())) {
            titleView.setVisibility(View.GONE);
            messageView.setTextColor(context.getResources().getColor(R.color.up_base_ui_alert_dialog_only_message_color));
        } else {
            messageView.setTextColor(context.getResources().getColor(R.color.up_base_ui_alert_dialog_message_color));
        }
        if (TextUtils.isEmpty(messageView.getText())) {
            messageView.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(confirmView.getText())) {
            confirmView.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(cancelView.getText())) {
            cancelView.setVisibility(View.GONE);
        }
    }

    /** 对话框是否正在显示 */
    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

}
