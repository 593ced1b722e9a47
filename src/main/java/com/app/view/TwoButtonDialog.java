package com.app.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvotec.dkwg.util.ScreenUtil;
import com.jalvotec.notes.R;

/**
 * Two-button dialog that the user cannot dismiss except through its buttons or code, and whose
 * message is rendered as HTML.
 */
public class TwoButtonDialog extends Dialog {

	public TwoButtonDialog(Context context, int theme) {
		super(context, theme);
	}

	public TwoButtonDialog(Context context) {
		super(context);
	}

	/**
	 * Helper class for creating a custom dialog
	 */
	public static class TwoButtonDialogBuilder {
		private Context context;
		private View contentView;
		private String message;
		/**
		 * Package-private so TwoButtonPositiveListener and TwoButtonNegativeListener can reach
		 * them.
		 */
		OnClickListener positiveListener;
		OnClickListener negativeListener;
		private DialogInterface.OnDismissListener dismissListener;
		public TwoButtonDialogBuilder(Context context) {
			this.context = context;
		}

		/**
		 * Set the message to display
		 */
		public TwoButtonDialogBuilder setMessage(String message) {
			this.message = message;
			return this;
		}

		/**
		 * Set the message from string resource to display
		 */
		public TwoButtonDialogBuilder setMessage(int message) {
			// The cast assumes plain String resource text; styled text would throw
			// ClassCastException.
			this.message = (String) context.getText(message);
			return this;
		}

		/**
		 * The title to display
		 */
		private String title;

		public TwoButtonDialogBuilder setTitle(int title) {
			this.title = (String) context.getText(title);
			return this;
		}

		/**
		 * Set the title
		 */
		public TwoButtonDialogBuilder setTitle(String title) {
			this.title = title;
			return this;
		}

		/**
		 * Set the view displayed in the dialog
		 */
		public TwoButtonDialogBuilder setContentView(View v) {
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
		public TwoButtonDialogBuilder setPositiveButton(int positiveText,
				OnClickListener listener) {
			this.positiveText = (String) context.getText(positiveText);
			this.positiveListener = listener;
			return this;
		}

		public TwoButtonDialogBuilder setPositiveButton(String positiveText,
				OnClickListener listener) {
			this.positiveText = positiveText;
			this.positiveListener = listener;
			return this;
		}

		/**
		 * The negative button text
		 */
		private String negativeText;

		/**
		 * Set the negative button text and its listener
		 */
		public TwoButtonDialogBuilder setNegativeButton(int negativeText,
				OnClickListener listener) {
			this.negativeText = (String) context.getText(negativeText);
			this.negativeListener = listener;
			return this;
		}
		
		public TwoButtonDialogBuilder setOnDismissListener(
		        OnDismissListener listener) {
		    this.dismissListener = listener;
		    return this;
		}

		public TwoButtonDialogBuilder setNegativeButton(String negativeText,
				OnClickListener listener) {
			this.negativeText = negativeText;
			this.negativeListener = listener;
			return this;
		}

		/**
		 * Create the custom dialog
		 */
		@SuppressLint("InflateParams")
		public TwoButtonDialog create() {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// instantiate the dialog with the custom Theme
			final TwoButtonDialog dialog = new TwoButtonDialog(context,
					R.style.custom_dialog);
			dialog.setCanceledOnTouchOutside(false);
			// Disables both back and outside touch, so the buttons or code must dismiss this
			// dialog.
			dialog.setCancelable(false);
			View layout = inflater.inflate(
					R.layout.custom_dialog_layout_with_two_btn, null);
			dialog.addContentView(layout, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			
            // The dismiss listener fires however the dialog closes, including from button
            // listeners calling dismiss().
            if(dismissListener != null)
            {
                dialog.setOnDismissListener(dismissListener);
            }            

			// set the dialog title
			((TextView) layout.findViewById(R.id.title)).setText(title);
			// set the confirm button
			if (positiveText != null) {
				((Button) layout.findViewById(R.id.positiveButton))
						.setText(positiveText);
				// Without a listener the button stays visible but clicking it does nothing, not
				// even dismiss.
				if (positiveListener != null) {
					layout.findViewById(R.id.positiveButton)
							.setOnClickListener(
									new TwoButtonPositiveListener(this, dialog));
				}
			} else {
				// if no confirm button just set the visibility to GONE
				layout.findViewById(R.id.positiveButton).setVisibility(
						View.GONE);
			}
			// set the cancel button
			if (negativeText != null) {
				((Button) layout.findViewById(R.id.negativeButton))
						.setText(negativeText);
				if (negativeListener != null) {
					layout.findViewById(R.id.negativeButton)
							.setOnClickListener(
									new TwoButtonNegativeListener(this, dialog));
				}
			} else {
				// if no cancel button, hide it
				layout.findViewById(R.id.negativeButton)
						.setVisibility(View.GONE);
			}
			// set the content message
            if (message != null) {
                ((TextView) layout.findViewById(R.id.message)).setText(Html.fromHtml(message));
                ((TextView) layout.findViewById(R.id.message)).setMovementMethod(new ScrollingMovementMethod());
            } else if (contentView != null) {
				// if no message set
				// add the contentView to the dialog body
				((LinearLayout) layout.findViewById(R.id.content))
						.removeAllViews();
				((LinearLayout) layout.findViewById(R.id.content)).addView(
						contentView, new ViewGroup.LayoutParams(
								ViewGroup.LayoutParams.WRAP_CONTENT,
								ViewGroup.LayoutParams.WRAP_CONTENT));
			}
			// Replaces the content that addContentView added earlier with the same filled layout,
			// then adjusts the size.
			dialog.setContentView(layout);
		    ScreenUtil.adjustDialog(dialog, context);
			return dialog;
		}
	}
}
