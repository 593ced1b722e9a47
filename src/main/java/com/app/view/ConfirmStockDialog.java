/*
 * Builds a buy or sell stock confirmation dialog: Builder setters only store strings, views and
 * listeners, and create() inflates the layout, fills it and returns the dialog. Stock name, code,
 * price and count are formatted into HTML string resources. The choice between buy and sell
 * templates depends on the type field. Button clicks go through small listener classes that read
 * the listeners back from the Builder when clicked.
 */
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

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.util.ScreenUtil;

/*
确认弹窗
 */
public class ConfirmStockDialog extends Dialog {
	public ConfirmStockDialog(Context context, int theme) {
		super(context, theme);
	}

	public ConfirmStockDialog(Context context) {
		super(context);
	}

	/**
	 * Holds state for one dialog; create() reads all fields at call time, so setters called after
	 * create() do not change an already built dialog.
	 */
	public static class Builder {
		private Context context;
		private String message;
		private String title;
		private String positiveText;
		private String negativeText;
		private View customView;
		private String name;
		private String code;
		private String price;
		private String count;
		/**
		 * Package-private so ConfirmPositiveListener and ConfirmNegativeListener can read them
		 * when a click happens.
		 */
		DialogInterface.OnClickListener positiveListener;
		DialogInterface.OnClickListener negativeListener;

		public static final int TYPE_BUY = 0;
		public static final int TYPE_SELL = 1;
		/**
		 * Any value other than TYPE_BUY selects the sell templates in create(); for example
		 * setType(5) shows sell labels.
		 */
		private int type = TYPE_BUY;

		public Builder setType(int type) {
			this.type = type;
			return this;
		}

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		/**
		 * The cast to String holds only for unstyled resource text, since getText returns a
		 * CharSequence that is a Spanned for styled strings.
		 */
		public Builder setMessage(int message) {
			this.message = (String) context.getText(message);
			return this;
		}

		public Builder setTitle(int title) {
			this.title = (String) context.getText(title);
			return this;
		}

		/**
		 * The only setter for name, code, price and count; it also replaces any title set earlier.
		 */
		public Builder setStockInfo(String title, String name, String code, String price, String count) {
			this.title = title;
			this.name = name;
			this.code = code;
			this.price = price;
			this.count = count;
			return this;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setCustomView(View v) {
			this.customView = v;
			return this;
		}

		public Builder setPositiveButton(int positiveText,
				DialogInterface.OnClickListener listener) {
			this.positiveText = (String) context.getText(positiveText);
			this.positiveListener = listener;
			return this;
		}

		public Builder setPositiveButton(String positiveText,
				DialogInterface.OnClickListener listener) {
			this.positiveText = positiveText;
			this.positiveListener = listener;
			return this;
		}

		public Builder setNegativeButton(int negativeText,
				DialogInterface.OnClickListener listener) {
			this.negativeText = (String) context.getText(negativeText);
			this.negativeListener = listener;
			return this;
		}

		public Builder setNegativeButton(String negativeText,
				DialogInterface.OnClickListener listener) {
			this.negativeText = negativeText;
			this.negativeListener = listener;
			return this;
		}

		/**
		 * Never shows the dialog itself; the caller must call show() on the result.
		 */
		@SuppressLint("InflateParams")
		public ConfirmStockDialog create() {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final ConfirmStockDialog dialog = new ConfirmStockDialog(context,
					R.style.custom_dialog);
			// Touches outside the window no longer close the dialog; the back key is not affected
			// by this call.
			dialog.setCanceledOnTouchOutside(false);
			View layout = inflater.inflate(R.layout.simulated_stock_confirm,
					null);
			dialog.addContentView(layout, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));

			((TextView) layout.findViewById(R.id.title)).setText(title);

			// These four views are filled on every path, so the layout must contain all of them.
			TextView titleView = layout.findViewById(R.id.name);
			TextView codeView = layout.findViewById(R.id.code);
			TextView priceView = layout.findViewById(R.id.price);
			TextView countView = layout.findViewById(R.id.count);

			// Values go into HTML templates, so markup in a value is rendered; a null value is
			// formatted by %s as the text "null".
			titleView.setText(Html.fromHtml(String.format(
					context.getResources().getString(R.string.simulated_stock_name), name)));

			codeView.setText(Html.fromHtml(String.format(
					context.getResources().getString(R.string.simulated_stock_code), code)));

			// TYPE_BUY (0) uses the buy price and count templates; every other type falls to the
			// sell ones.
			if (type == TYPE_BUY) {
				priceView.setText(Html.fromHtml(String.format(
						context.getResources().getString(R.string.simulated_stock_buy_price), price)));

				countView.setText(Html.fromHtml(String.format(
						context.getResources().getString(R.string.simulated_stock_buy_count), count)));

			} else {
				priceView.setText(Html.fromHtml(String.format(
						context.getResources().getString(R.string.simulated_stock_sell_price), price)));

				countView.setText(Html.fromHtml(String.format(
						context.getResources().getString(R.string.simulated_stock_sell_count), count)));
			}

			// A null label hides the button. With a label but no listener, the button is shown but
			// no click listener is attached here.
			if (positiveText != null) {
				((Button) layout.findViewById(R.id.positiveButton))
						.setText(positiveText);
				if (positiveListener != null) {
					(layout.findViewById(R.id.positiveButton))
							.setOnClickListener(new ConfirmPositiveListener(this, dialog));
				}
			} else {
				(layout.findViewById(R.id.positiveButton))
						.setVisibility(View.GONE);
			}
			if (negativeText != null) {
				((Button) layout.findViewById(R.id.negativeButton))
						.setText(negativeText);
				if (negativeListener != null) {
					(layout.findViewById(R.id.negativeButton))
							.setOnClickListener(new ConfirmNegativeListener(this, dialog));
				}
			} else {
				(layout.findViewById(R.id.negativeButton))
						.setVisibility(View.GONE);
			}

			// A message takes priority and scrolls inside its TextView; the custom view replaces
			// the content only when there is no message, and with neither the inflated content
			// stays as is.
			if (message != null) {
				((TextView) layout.findViewById(R.id.message))
						.setText(message);
				((TextView) layout.findViewById(R.id.message)).setMovementMethod(new ScrollingMovementMethod());
			} else if (null != customView) {
				((LinearLayout) layout.findViewById(R.id.content))
						.removeAllViews();
				((LinearLayout) layout.findViewById(R.id.content))
						.addView(customView, new ViewGroup.LayoutParams(
								ViewGroup.LayoutParams.WRAP_CONTENT,
								ViewGroup.LayoutParams.WRAP_CONTENT));
			}

			dialog.setContentView(layout);

			// Screen fitting runs last, after the content is set, so it works on the finished
			// dialog.
			ScreenUtil.fitDialogToScreen(dialog, context);
			return dialog;
		}
	}
}
