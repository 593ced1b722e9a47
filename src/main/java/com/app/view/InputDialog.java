/*
 * Builds a link-entry dialog from code. Builder.build() stacks two EditText fields, link text then
 * link address, above a row with cancel and confirm buttons, and routes clicks to the Listener.
 * The Listener must close the dialog itself; with no Listener both buttons only dismiss it and the
 * typed values are dropped.
 */
package com.app.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Dialog asking for a link: a text and an address field above a cancel and a confirm button.
 */
public class InputDialog extends Dialog {

    public interface Listener {
        void yes(Dialog dialog, String text, String link);

        void no(Dialog dialog);
    }

    public InputDialog(Context context) {
        super(context);
        // Title removal has to precede setContentView, which is called at the end of build();
        // requesting a feature after content is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public static class Builder {
        private final Context context;
        private Listener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(Listener listener) {
            this.listener = listener;
            return this;
        }

        public InputDialog build() {
            final InputDialog dialog = new InputDialog(context);
            int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setBackgroundColor(Color.WHITE);
            root.setPadding(pad, pad, pad, pad);
            final EditText text = new EditText(context);
            text.setHint("链接文字");
            final EditText link = new EditText(context);
            link.setHint("链接地址");
            root.addView(text);
            root.addView(link);
            // The default LinearLayout orientation is horizontal, so the buttons sit side by side.
            LinearLayout buttons = new LinearLayout(context);
            TextView cancel = button("取消");
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.no(dialog);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
            TextView confirm = button("确定");
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Field contents are read at the moment of the click, as strings; empty
                        // fields give empty strings, and nothing is checked here.
                        listener.yes(dialog, text.getText().toString(), link.getText().toString());
                    } else {
                        dialog.dismiss();
                    }
                }
            });
            // Each button is three times the padding tall, 48 dp, and weight 1 with zero width
            // splits the row in half.
            buttons.addView(cancel, new LinearLayout.LayoutParams(0, pad * 3, 1));
            buttons.addView(confirm, new LinearLayout.LayoutParams(0, pad * 3, 1));
            root.addView(buttons);
            dialog.setContentView(root);
            return dialog;
        }

        /**
         * Plain centred label used as a button; it keeps the TextView's default text size and
         * colour.
         */
        private TextView button(String label) {
            TextView button = new TextView(context);
            button.setText(label);
            button.setGravity(Gravity.CENTER);
            return button;
        }
    }
}
