/*
 * Builds a themed dialog from custom_dialog_layout. The setters on CustomDialogBuilder only store
 * texts, listeners and an optional content view, and create() inflates the layout and applies them
 * in one pass. Button clicks go through CustomPositiveListener and CustomNegativeListener. These
 * read the builder's listener fields at click time, so the builder stays linked to every dialog it
 * has created.
 */
package com.app.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvotec.dkwg.util.ScreenUtil;
import com.jalvotec.notes.R;

public class CustomDialog extends Dialog {

    public CustomDialog(Context context, int theme) {
        super(context, theme);
    }

    public CustomDialog(Context context) {
        super(context);
    }

    /**
     * Helper class for creating a custom dialog
     */
    public static class CustomDialogBuilder {
        /**
         * Resolves string resources in the int setters and, in create(), supplies the inflater and
         * themes the dialog.
         */
        private Context context;
        /**
         * Used only when message is null, and then it replaces every child of the content
         * container.
         */
        private View contentView;
        private String message;
        /**
         * Attached to the dialog only when non-null.
         */
        private OnCancelListener cancelListener;
        /**
         * Set the message to display
         */
        public CustomDialogBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * Set the message from string resource to display
         */
        public CustomDialogBuilder setMessage(int message) {
            // getText returns a CharSequence, and styled resource text is not a String, so the
            // cast expects a resource without styling markup.
            this.message = (String) context.getText(message);
            return this;
        }

        public CustomDialogBuilder(Context context) {
            this.context = context;
        }

        /**
         * The title to display
         */
        private String title;

        public CustomDialogBuilder setTitle(int title) {
            this.title = (String) context.getText(title);
            return this;
        }

        /**
         * Set the title
         */
        public CustomDialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }
        /**
         * Set the view displayed in the dialog
         */
        public CustomDialogBuilder setContentView(View v) {
            this.contentView = v;
            return this;
        }

        /**
         * The positive button text
         */
        private String positiveText;

        /**
         * Set the positive button and its listener
         */
        public CustomDialogBuilder setPositiveButton(int positiveText, OnClickListener listener) {
            this.positiveText = (String) context.getText(positiveText);
            this.positiveListener = listener;
            return this;
        }

        public CustomDialogBuilder setPositiveButton(String positiveText, OnClickListener listener) {
            this.positiveText = positiveText;
            this.positiveListener = listener;
            return this;
        }

        /**
         * The negative button text
         */
        private String negativeText;
        /**
         * Package-visible so the click wrappers can read them when the button is tapped rather
         * than when the dialog is built.
         */
        OnClickListener positiveListener;
        OnClickListener negativeListener;

        /**
         * Set the negative button text and its listener
         */
        public CustomDialogBuilder setNegativeButton(int negativeText, OnClickListener listener) {
            this.negativeText = (String) context.getText(negativeText);
            this.negativeListener = listener;
            return this;
        }

        public CustomDialogBuilder setNegativeButton(String negativeText, OnClickListener listener) {
            this.negativeText = negativeText;
            this.negativeListener = listener;
            return this;
        }

        /**
         * Set the listener to call when the dialog gets canceled
         */
        public CustomDialogBuilder setOnCancelListener(OnCancelListener listener) {
            this.cancelListener = listener;
            return this;
        }

        /**
         * Create the custom dialog
         */
        @SuppressLint("InflateParams")
		public CustomDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final CustomDialog dialog = new CustomDialog(context, R.style.custom_dialog);
            // Outside taps do not close the dialog, but the back key can still cancel it and reach
            // cancelListener.
            dialog.setCanceledOnTouchOutside(false);
            // Inflated with no parent, which the SuppressLint acknowledges; addContentView
            // supplies the layout params instead.
            View layout = inflater.inflate(R.layout.custom_dialog_layout, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // set the dialog title
            ((TextView) layout.findViewById(R.id.title)).setText(title);
            // Button text alone decides visibility. With text but no listener the button shows and
            // does nothing when tapped. Nothing here dismisses the dialog on a button tap, so
            // listeners must call dismiss themselves.
            if(positiveText != null)
            {
                ((Button) layout.findViewById(R.id.positiveButton)).setText(positiveText);
                layout.findViewById(R.id.positiveButton).setVisibility(View.VISIBLE);

                // The wrapper reads positiveListener on each click, so calling setPositiveButton
                // again after create() changes what this dialog's button calls.
                if(positiveListener != null)
                    layout.findViewById(R.id.positiveButton).setOnClickListener(new CustomPositiveListener(this, dialog));

            }
            else
            {
                layout.findViewById(R.id.positiveButton).setVisibility(View.GONE);

            }
            // set the cancel button
            if (negativeText != null) {
                ((Button) layout.findViewById(R.id.negativeButton)).setText(negativeText);
                // Unlike the positive button, the negative button is never set VISIBLE here, so it
                // keeps the visibility given in the layout.
                if (negativeListener != null) {
                    layout.findViewById(R.id.negativeButton).setOnClickListener(
                            new CustomNegativeListener(this, dialog));
                }
            } else {
                // if no cancel button, hide it
                layout.findViewById(R.id.negativeButton).setVisibility(View.GONE);
            }
            // set the content message
            if (message != null) {
                ((TextView) layout.findViewById(R.id.message)).setText(message);
                ((TextView) layout.findViewById(R.id.message)).setMovementMethod(new ScrollingMovementMethod());
            } else if (contentView != null) {
                // if no message set
                // add the contentView to the dialog body
                ((LinearLayout) layout.findViewById(R.id.content)).removeAllViews();
                ((LinearLayout) layout.findViewById(R.id.content)).addView(contentView,
                        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            if(cancelListener != null)
            {
                dialog.setOnCancelListener(cancelListener);
            }

            dialog.setContentView(layout);
            ScreenUtil.adjustDialog(dialog, context );
            return dialog;
        }
    }
}
