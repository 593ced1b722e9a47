/*
 * Builds a dialog from code. ConfirmDialogBuilder gathers text, colours and one or more listener
 * kinds, and create() lays out a vertical root holding either the caller's view or a styled
 * message, then a row of equal-width buttons. Which buttons appear and who closes the dialog
 * depend on the listener kind: ConfirmListener, SingleConfirmListener and ConfirmDialogCallback
 * must dismiss it themselves, while with BtnClickCallback or no listener at all the dialog
 * dismisses before anything else runs. Builder is only an alias, and build() is the same as
 * create().
 */
package com.app.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Confirm dialog: a message (or a caller's content view) above a cancel and a confirm button, or
 * a single confirm button when only a SingleConfirmListener is set. The views are built in code.
 */
public class ConfirmDialog extends Dialog {

    /** Both buttons; the listener closes the dialog itself. */
    public interface ConfirmListener {
        void yes(Dialog dialog);

        void no(Dialog dialog);
    }

    /** One confirm button; the listener closes the dialog itself. */
    public interface SingleConfirmListener {
        void yes(Dialog dialog);
    }

    /** Both buttons; the dialog closes itself before the call. */
    public interface BtnClickCallback {
        void onLeftBtnClick();

        void onRightBtnClick();
    }

    public ConfirmDialog(Context context) {
        super(context);
        // Title removal must come before setContentView, which create() calls later; requesting a
        // window feature after content is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /** Older name of the builder, same behaviour. */
    public static class Builder extends ConfirmDialogBuilder {
        public Builder(Context context) {
            super(context);
        }
    }

    /**
     * Holds settings until create(); each setter returns the builder for chaining, and several
     * setters are aliases that write the same field.
     */
    public static class ConfirmDialogBuilder {

        /** Both buttons; the callback closes the dialog itself. */
        public interface ConfirmDialogCallback {
            void doOnCancelListener(ConfirmDialog dialog);

            void doOnConfirmListener(ConfirmDialog dialog);
        }

        private final Context context;
        private CharSequence message;
        private View contentView;
        /**
         * Defaults used unless a setter overrides them; gravity and messageColor only affect the
         * built message text, never a caller's content view.
         */
        private int gravity = Gravity.CENTER;
        private int confirmColor = Color.parseColor("#e93030");
        private int messageColor = Color.parseColor("#333333");
        private int backgroundColor = Color.WHITE;
        private String positiveText = "确定";
        private ConfirmListener confirmListener;
        private SingleConfirmListener singleConfirmListener;
        private BtnClickCallback btnClickCallback;
        private ConfirmDialogCallback dialogCallback;

        public ConfirmDialogBuilder(Context context) {
            this.context = context;
        }

        public ConfirmDialogBuilder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public ConfirmDialogBuilder setContent(CharSequence content) {
            return setMessage(content);
        }

        public ConfirmDialogBuilder setContentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        /** Alignment of the message text, a Gravity value (3 = left). */
        public ConfirmDialogBuilder setContentGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        /**
         * Writes the same field as setContentGravity, so the value passed as style must be a
         * Gravity value.
         */
        public ConfirmDialogBuilder setStyle(int style) {
            return setContentGravity(style);
        }

        public ConfirmDialogBuilder setConfirmColor(int color) {
            this.confirmColor = color;
            return this;
        }

        public ConfirmDialogBuilder setConfirmTextColor(int color) {
            return setConfirmColor(color);
        }

        public ConfirmDialogBuilder setColor(int color) {
            return setConfirmColor(color);
        }

        public ConfirmDialogBuilder setMessageColor(int color) {
            this.messageColor = color;
            return this;
        }

        public ConfirmDialogBuilder setBackgroundColor(int color) {
            this.backgroundColor = color;
            return this;
        }

        /** Text of the confirm button. */
        public ConfirmDialogBuilder setPositiveText(String text) {
            this.positiveText = text;
            return this;
        }

        public ConfirmDialogBuilder setConfirmListener(ConfirmListener listener) {
            this.confirmListener = listener;
            return this;
        }

        public ConfirmDialogBuilder setListener(ConfirmListener listener) {
            return setConfirmListener(listener);
        }

        public ConfirmDialogBuilder setOnConfirmListener(ConfirmListener listener) {
            return setConfirmListener(listener);
        }

        /**
         * Overloaded on the parameter type: a ConfirmDialogCallback goes to its own field, while a
         * ConfirmListener goes through setConfirmListener.
         */
        public ConfirmDialogBuilder setListener(ConfirmDialogCallback callback) {
            this.dialogCallback = callback;
            return this;
        }

        /**
         * Only the argument's type decides whether setConfirmListener fills confirmListener or,
         * through this overload, singleConfirmListener.
         */
        public ConfirmDialogBuilder setConfirmListener(SingleConfirmListener listener) {
            return setSingleConfirmListener(listener);
        }

        public ConfirmDialogBuilder setSingleConfirmListener(SingleConfirmListener listener) {
            this.singleConfirmListener = listener;
            return this;
        }

        public ConfirmDialogBuilder setBtnClickCallback(BtnClickCallback callback) {
            this.btnClickCallback = callback;
            return this;
        }

        public ConfirmDialog build() {
            return create();
        }

        public ConfirmDialog create() {
            final ConfirmDialog dialog = new ConfirmDialog(context);
            // Sizes are given in dp and scaled by density; at density 2 the 20 dp padding becomes
            // 40 px and each 48 dp button 96 px.
            float density = context.getResources().getDisplayMetrics().density;
            int pad = (int) (20 * density);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setBackgroundColor(backgroundColor);
            if (contentView != null) {
                // A View can have only one parent, so a caller's view still attached elsewhere is
                // detached first; addView would throw otherwise.
                if (contentView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) contentView.getParent()).removeView(contentView);
                }
                root.addView(contentView);
            } else {
                TextView text = new TextView(context);
                text.setText(message);
                text.setGravity(gravity);
                text.setTextColor(messageColor);
                text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                text.setPadding(pad, pad, pad, pad);
                root.addView(text, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            LinearLayout buttons = new LinearLayout(context);
            buttons.setOrientation(LinearLayout.HORIZONTAL);
            // One button only when singleConfirmListener is the sole listener set; with no
            // listener at all, or with it beside any other kind, both buttons are shown.
            boolean single = singleConfirmListener != null && confirmListener == null
                    && btnClickCallback == null && dialogCallback == null;
            if (!single) {
                TextView cancel = button("取消", Color.parseColor("#666666"));
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Order decides which listener answers when several are set:
                        // ConfirmListener first, then ConfirmDialogCallback; only the fallback
                        // dismisses here and then tells btnClickCallback, if any.
                        if (confirmListener != null) {
                            confirmListener.no(dialog);
                        } else if (dialogCallback != null) {
                            dialogCallback.doOnCancelListener(dialog);
                        } else {
                            dialog.dismiss();
                            if (btnClickCallback != null) {
                                btnClickCallback.onLeftBtnClick();
                            }
                        }
                    }
                });
                // Zero width with weight 1 shares the row equally, so two buttons each take half
                // and a single confirm button takes the full width.
                buttons.addView(cancel, new LinearLayout.LayoutParams(0, (int) (48 * density), 1));
            }
            TextView confirm = button(positiveText, confirmColor);
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same order as the cancel button, with singleConfirmListener checked second;
                    // it answers only when no ConfirmListener is set, even if both buttons are
                    // showing.
                    if (confirmListener != null) {
                        confirmListener.yes(dialog);
                    } else if (singleConfirmListener != null) {
                        singleConfirmListener.yes(dialog);
                    } else if (dialogCallback != null) {
                        dialogCallback.doOnConfirmListener(dialog);
                    } else {
                        dialog.dismiss();
                        if (btnClickCallback != null) {
                            btnClickCallback.onRightBtnClick();
                        }
                    }
                }
            });
            buttons.addView(confirm, new LinearLayout.LayoutParams(0, (int) (48 * density), 1));
            // The button row is added last so it sits below the message or content view.
            root.addView(buttons);
            // Each create() call makes a new dialog and new views, but a caller's content view is
            // moved into the newest one.
            dialog.setContentView(root);
            return dialog;
        }

        /**
         * Shared look for both buttons: 16 sp centred text in the given colour, with no background
         * of its own.
         */
        private TextView button(String text, int color) {
            TextView button = new TextView(context);
            button.setText(text);
            button.setTextColor(color);
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            button.setGravity(Gravity.CENTER);
            return button;
        }
    }
}
