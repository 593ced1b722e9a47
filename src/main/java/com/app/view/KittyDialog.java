/*
 * Builds a themed dialog from an inflated layout. Its title, its message or custom content, and up
 * to two buttons come from values collected by the builder's chained setters. create reads those
 * values once, but the button handlers keep a reference to the builder and read its listener
 * fields at click time, so later changes to the builder change what a click calls. The negative
 * button is removed when no negative text was given, while the positive button keeps its layout
 * text when none was set.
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

public class KittyDialog extends Dialog {
    public KittyDialog(Context context, int theme) {
        super(context, theme);
    }

    public KittyDialog(Context context) {
        super(context);
    }

    /**
     * Helper class for creating a custom dialog
     */
    public static class KittyDialogBuilder {
        private Context context;
        private String  message;
        private String  title;
        private String  positiveText;
        private String  negativeText;
        private View    contentView;

        /**
         * Package-private so PositiveButtonListener and NegativeButtonListener can read them when
         * a button is clicked.
         */
        DialogInterface.OnClickListener positiveListener;
        DialogInterface.OnClickListener negativeListener;

        public KittyDialogBuilder(Context context) {
            this.context = context;
        }

        public KittyDialogBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * The string resource must be plain text: getText returns a CharSequence that is cast to
         * String, and a styled resource would fail that cast.
         */
        public KittyDialogBuilder setMessage(int message) {
            this.message = (String) context.getText(message);
            return this;
        }

        public KittyDialogBuilder setTitle(int title) {
            this.title = (String) context.getText(title);
            return this;
        }

        public KittyDialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public KittyDialogBuilder setContentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        public KittyDialogBuilder setPositiveButton(int btnTextId, DialogInterface.OnClickListener listener) {
            this.positiveText = (String) context.getText(btnTextId);
            this.positiveListener = listener;
            return this;
        }

        public KittyDialogBuilder setPositiveButton(String btnText, DialogInterface.OnClickListener listener) {
            this.positiveText = btnText;
            this.positiveListener = listener;
            return this;
        }

        public KittyDialogBuilder setNegativeButton(int btnTextId, DialogInterface.OnClickListener listener) {
            this.negativeText = (String) context.getText(btnTextId);
            this.negativeListener = listener;
            return this;
        }

        public KittyDialogBuilder setNegativeButton(String btnText, DialogInterface.OnClickListener listener) {
            this.negativeText = btnText;
            this.negativeListener = listener;
            return this;
        }

        @SuppressLint("InflateParams")
        public KittyDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // Touches outside the window do not cancel it; a back press still can, because
            // cancelable is left at its default.
            final KittyDialog dialog = new KittyDialog(context, R.style.custom_dialog);
            dialog.setCanceledOnTouchOutside(false);

            // The layout is inflated with no parent, so its root layout params are dropped;
            // addContentView supplies full width and wrapped height instead.
            View layout = inflater.inflate(R.layout.kitty_dialog, null);
            dialog.addContentView(layout, new LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT));
            ((TextView) layout.findViewById(R.id.titles)).setText(title);
            // A click handler is attached only when a listener was also given. With text but no
            // listener, the button shows the text and gets no handler here.
            if (positiveText != null) {
                ((Button) (layout.findViewById(R.id.positiveButton)))
                        .setText(positiveText);
                if (positiveListener != null) {
                    (layout.findViewById(R.id.positiveButton))
                            .setOnClickListener(new PositiveButtonListener(
                                    KittyDialogBuilder.this, dialog));
                }
            }
            // Unlike the positive button, this one is set to GONE when no negative text was given,
            // so the remaining button can take the space.
            if (negativeText != null) {
                ((Button) (layout.findViewById(R.id.negativeButton)))
                        .setText(negativeText);
                if (negativeListener != null) {
                    (layout.findViewById(R.id.negativeButton))
                            .setOnClickListener(new NegativeButtonListener(
                                    KittyDialogBuilder.this, dialog));
                }
            } else {
                (layout.findViewById(R.id.negativeButton)).setVisibility(View.GONE);
            }
            // The message takes priority: when both a message and a content view are set, the
            // content view is ignored. The scrolling movement method lets a long message scroll
            // inside its text view.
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
