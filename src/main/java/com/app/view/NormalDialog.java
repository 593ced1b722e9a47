/*
 * Builds a simple dialog with an optional title, a message or custom view, and at most one
 * positive button. The Builder stores input first; create() then inflates the layout and binds it.
 * It also keeps the dialog and its root view so callers can get them afterwards, and
 * NormalDialogPositiveListener reads the dialog from the Builder when clicked.
 */
package com.app.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvotec.notes.R;

public class NormalDialog extends Dialog {
    public NormalDialog(Context context) {
        super(context);
    }

    public NormalDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected NormalDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener onCancelListener) {
        super(context, cancelable, onCancelListener);
    }

    public static class Builder {
        private String title;
        private String message;
        private Context context;
        private String positiveText;
        private View customView;
        DialogInterface.OnClickListener positiveListener;
        private View dialogView;
        /**
         * Set only by create(); getDialog returns null before then, and each create() call
         * replaces it.
         */
        NormalDialog dialog;

        public Builder(Context context) {
            this.context = context;
        }

        public NormalDialog getDialog() {
            return this.dialog;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setMessage(int messageId) {
            this.message = (String) this.context.getText(messageId);
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Null until create() runs; afterwards it gives callers access to the inflated layout's
         * views.
         */
        public View getDialogView() {
            return this.dialogView;
        }

        public Builder setTitle(int titleId) {
            this.title = (String) this.context.getText(titleId);
            return this;
        }

        public Builder setCustomView(View view) {
            this.customView = view;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener onClickListener) {
            this.positiveText = text;
            this.positiveListener = onClickListener;
            return this;
        }

        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener onClickListener) {
            this.positiveText = (String) this.context.getText(textId);
            this.positiveListener = onClickListener;
            return this;
        }

        public NormalDialog create() {
            // The string "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
            LayoutInflater layoutInflater = (LayoutInflater) this.context.getSystemService("layout_inflater");
            this.dialog = new NormalDialog(this.context, R.style.DialogNormal);
            this.dialogView = layoutInflater.inflate(R.layout.dialog_normal_layout, null);
            this.dialog.addContentView(this.dialogView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView textView = this.dialogView.findViewById(R.id.dialogNormalTitle);
            // A null title hides the title view with GONE, so it takes up no space.
            if (this.title != null) {
                textView.setText(this.title);
            } else {
                textView.setVisibility(View.GONE);
            }
            // A label with no listener shows the button with no click listener attached; a null
            // label hides both the button and its divider.
            if (this.positiveText != null) {
                ((Button) this.dialogView.findViewById(R.id.dialogOkButton)).setText(this.positiveText);
                if (this.positiveListener != null) {
                    this.dialogView.findViewById(R.id.dialogOkButton).setOnClickListener(new NormalDialogPositiveListener(this));
                }
            } else {
                this.dialogView.findViewById(R.id.button_divider).setVisibility(View.GONE);
                this.dialogView.findViewById(R.id.dialogOkButton).setVisibility(View.GONE);
            }
            // The message has priority; the custom view is used only when the message is null, and
            // with neither the inflated content is kept.
            if (this.message != null) {
                ((TextView) this.dialogView.findViewById(R.id.dialogNormalMessage)).setText(this.message);
            } else if (this.customView != null) {
                ((LinearLayout) this.dialogView.findViewById(R.id.dialogNormalContent)).removeAllViews();
                // The content background is made transparent only for a custom view, which then
                // fills the container with MATCH_PARENT.
                this.dialogView.findViewById(R.id.dialogNormalContent).setBackgroundResource(R.color.transparent);
                ((LinearLayout) this.dialogView.findViewById(R.id.dialogNormalContent)).addView(this.customView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            this.dialog.setContentView(this.dialogView);
            return this.dialog;
        }
    }
}
