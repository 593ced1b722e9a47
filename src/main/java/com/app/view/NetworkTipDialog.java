/*
 * Builds a two-button message dialog from code. Builder stores the message and, for each button, a
 * label read from a string resource plus a listener of either accepted type, and create() lays out
 * the message above the buttons that were set. Each button's click checks at run time which
 * listener type it holds, and that decides whether the dialog is closed here or left to the
 * listener.
 */
package com.app.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Tip shown before playing over mobile data: a message with a cancel and an ok button.
 */
public class NetworkTipDialog extends Dialog {

    /** Button listener; returning true closes the dialog. */
    public interface OnClickListener {
        boolean onClick(Dialog dialog, int which);
    }

    public NetworkTipDialog(Context context) {
        super(context);
        // Must precede setContentView, which is called in create(); a window feature requested
        // after content is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public static class Builder {
        private final Context context;
        private CharSequence message;
        private CharSequence positiveText;
        private CharSequence negativeText;
        /**
         * Typed Object so one field holds either listener kind; a later setPositiveButton call
         * replaces both label and listener.
         */
        private Object positiveListener;
        private Object negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(int text, OnClickListener listener) {
            // getText resolves a string resource id and keeps any styling; a wrong id throws
            // Resources.NotFoundException.
            positiveText = context.getText(text);
            positiveListener = listener;
            return this;
        }

        public Builder setPositiveButton(int text, DialogInterface.OnClickListener listener) {
            positiveText = context.getText(text);
            positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(int text, OnClickListener listener) {
            negativeText = context.getText(text);
            negativeListener = listener;
            return this;
        }

        public Builder setNegativeButton(int text, DialogInterface.OnClickListener listener) {
            negativeText = context.getText(text);
            negativeListener = listener;
            return this;
        }

        public NetworkTipDialog build() {
            return create();
        }

        public NetworkTipDialog create() {
            NetworkTipDialog dialog = new NetworkTipDialog(context);
            float density = context.getResources().getDisplayMetrics().density;
            int pad = (int) (20 * density);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setBackgroundColor(Color.WHITE);
            TextView text = new TextView(context);
            text.setText(message);
            text.setGravity(Gravity.CENTER);
            text.setTextColor(Color.parseColor("#333333"));
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            text.setPadding(pad, pad, pad, pad);
            root.addView(text, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            LinearLayout buttons = new LinearLayout(context);
            // A button is added only if its text was set, negative first so it sits on the left;
            // with neither set the row is empty.
            if (negativeText != null) {
                // BUTTON_NEGATIVE and BUTTON_POSITIVE are the DialogInterface constants Dialog
                // inherits, passed to the listener as which.
                buttons.addView(button(dialog, negativeText, negativeListener, BUTTON_NEGATIVE),
                        new LinearLayout.LayoutParams(0, (int) (48 * density), 1));
            }
            if (positiveText != null) {
                buttons.addView(button(dialog, positiveText, positiveListener, BUTTON_POSITIVE),
                        new LinearLayout.LayoutParams(0, (int) (48 * density), 1));
            }
            root.addView(buttons);
            dialog.setContentView(root);
            return dialog;
        }

        private TextView button(final NetworkTipDialog dialog, CharSequence label, final Object listener,
                                final int which) {
            TextView button = new TextView(context);
            button.setText(label);
            button.setGravity(Gravity.CENTER);
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            // The positive button gets the same colour as ConfirmDialog's default confirm button,
            // and the negative one the same as its cancel button.
            button.setTextColor(which == BUTTON_POSITIVE ? Color.parseColor("#e93030") : Color.parseColor("#666666"));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With this class's own listener the return value decides: true closes the
                    // dialog, false keeps it open.
                    if (listener instanceof OnClickListener) {
                        if (((OnClickListener) listener).onClick(dialog, which)) {
                            dialog.dismiss();
                        }
                    } else if (listener instanceof DialogInterface.OnClickListener) {
                        ((DialogInterface.OnClickListener) listener).onClick(dialog, which);
                    } else {
                        // No listener at all means the button just closes the dialog; a
                        // DialogInterface.OnClickListener in the branch above is called without
                        // any dismiss, so it must close the dialog itself.
                        dialog.dismiss();
                    }
                }
            });
            return button;
        }
    }
}
