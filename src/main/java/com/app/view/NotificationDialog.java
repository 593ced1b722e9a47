/*
 * Creates a themed notification dialog from its own layout. The title, a scrollable message or a
 * custom view, and positive and negative buttons are all taken from builder fields when create
 * runs. NotificationPositiveListener and NotificationNegativeListener keep the builder and look up
 * its listener fields on each click. A missing negative text hides that button, while a missing
 * positive text leaves the layout's own label.
 */
package com.app.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.util.ScreenUtil;

public class NotificationDialog extends Dialog {

    public NotificationDialog(Context context, int theme) {
        super(context, theme);
    }

    public NotificationDialog(Context context) {
        super(context);
    }

    /**
     * Helper class for creating a custom dialog
     */
    public static class NotificationDialogBuilder {
        private Context context;
        private String  message;
        private String  title;
        private String  positiveText;
        private String  negativeText;
        /**
         * Used only when no message is set; a message takes priority over it.
         */
        private View    contentView;

        /**
         * Package-private so NotificationPositiveListener and NotificationNegativeListener can read them at
         * click time.
         */
        DialogInterface.OnClickListener positiveListener;
        DialogInterface.OnClickListener negativeListener;

        public NotificationDialogBuilder(Context context) {
            this.context = context;
        }

        public NotificationDialogBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * The resource must be unstyled text, because the CharSequence from getText is cast to
         * String.
         */
        public NotificationDialogBuilder setMessage(int message) {
            this.message = (String) context.getText(message);
            return this;
        }

        public NotificationDialogBuilder setTitle(int title) {
            this.title = (String) context.getText(title);
            return this;
        }

        public NotificationDialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public NotificationDialogBuilder setContentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        public NotificationDialogBuilder setPositiveButton(int btnTextId, DialogInterface.OnClickListener listener) {
            this.positiveText = (String) context.getText(btnTextId);
            this.positiveListener = listener;
            return this;
        }

        public NotificationDialogBuilder setPositiveButton(String btnText, DialogInterface.OnClickListener listener) {
            this.positiveText = btnText;
            this.positiveListener = listener;
            return this;
        }

        public NotificationDialogBuilder setNegativeButton(int btnTextId, DialogInterface.OnClickListener listener) {
            this.negativeText = (String) context.getText(btnTextId);
            this.negativeListener = listener;
            return this;
        }

        public NotificationDialogBuilder setNegativeButton(String btnText, DialogInterface.OnClickListener listener) {
            this.negativeText = btnText;
            this.negativeListener = listener;
            return this;
        }

        @SuppressLint("InflateParams")
        public NotificationDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            final NotificationDialog dialog = new NotificationDialog(context, R.style.custom_dialog);
            // Outside touches do not cancel the dialog; back presses still do, since cancelable
            // keeps its default.
            dialog.setCanceledOnTouchOutside(false);

            // Inflated without a parent, so the root's layout params are dropped and replaced by
            // the full-width, wrap-height params passed to addContentView.
            View layout = inflater.inflate(R.layout.open_notifiction_dialog, null);
            dialog.addContentView(layout, new LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT));
            ((TextView) layout.findViewById(R.id.titles)).setText(title);
            // Handlers are attached only when both text and listener exist; text alone labels the
            // button without attaching a handler here.
            if (positiveText != null) {
                ((Button) (layout.findViewById(R.id.positiveButton)))
                        .setText(positiveText);
                if (positiveListener != null) {
                    (layout.findViewById(R.id.positiveButton))
                            .setOnClickListener(new NotificationPositiveListener(
                                    NotificationDialogBuilder.this, dialog));
                }
            }
            // The negative button is set to GONE when no negative text was given.
            if (negativeText != null) {
                ((Button) (layout.findViewById(R.id.negativeButton)))
                        .setText(negativeText);
                if (negativeListener != null) {
                    (layout.findViewById(R.id.negativeButton))
                            .setOnClickListener(new NotificationNegativeListener(
                                    NotificationDialogBuilder.this, dialog));
                }
            } else {
                (layout.findViewById(R.id.negativeButton)).setVisibility(View.GONE);
            }
            // A scroll movement method lets long text scroll inside the message view; the content
            // view is used only if there is no message.
            if (message != null) {
                ((TextView) (layout.findViewById(R.id.message))).setText(message);
                ((TextView) (layout.findViewById(R.id.message)))
                        .setMovementMethod(new ScrollingMovementMethod());
            } else if (contentView != null) {
                ((LinearLayout) (layout.findViewById(R.id.content))).removeAllViews();
                ((LinearLayout) (layout.findViewById(R.id.content))).addView(
                        contentView, new LayoutParams(
                                LayoutParams.WRAP_CONTENT,
                                LayoutParams.WRAP_CONTENT));
            }
            dialog.setContentView(layout);
            ScreenUtil.adjustDialog(dialog, context);
            return dialog;
        }

    }
}
