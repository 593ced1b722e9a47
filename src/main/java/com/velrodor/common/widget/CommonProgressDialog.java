/*
 * Shows a fixed progress layout in a dialog with its own style; the content is set in onCreate,
 * when the dialog is first created, and touches outside the window do not dismiss it.
 */
package com.velrodor.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.velrodor.sdk.R;

/**
 * 通用进度对话框
 */
public class CommonProgressDialog extends Dialog {

    public CommonProgressDialog(@NonNull Context context) {
        super(context, R.style.UPCommonProgressDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.up_common_progress_dialog);
        setCanceledOnTouchOutside(false);
    }
}
