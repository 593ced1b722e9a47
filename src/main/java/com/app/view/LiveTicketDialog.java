/*
 * Builds a ticket dialog that shows a price, an expiry and an HTML description, with a pay button,
 * a close icon and an optional switch that changes the pay button text. The builder keeps state
 * that the click handlers use after create returns. TicketPayListener reads payListener and the
 * debounce time, TicketCloseListener reads cancelListener, and PaySwitcherListener writes selected
 * and reads both pay texts. Because selected lives in the builder, a second create from the same
 * builder starts with the last toggle state.
 */
package com.app.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.util.ScreenUtil;

public class LiveTicketDialog extends Dialog {

    public LiveTicketDialog(Context context, int theme) {
        super(context, theme);
    }

    public LiveTicketDialog(Context context) {
        super(context);
    }

    /**
     * Helper class for creating a custom dialog
     */
    public static class LiveTicketDialogBuilder {
        private Context context;
        private String  price, expiryDate, describer;
        /**
         * Package-private so PaySwitcherListener can swap the pay button label between these two
         * texts on each toggle.
         */
        String  payUnselectedText, paySelectedText;
        private String payButtonText;
        private View    contentView;
        private long    lastClickTime;
        /**
         * Toggle state shared with PaySwitcherListener; create uses it to set both the switch's
         * initial state and the button's initial label.
         */
        boolean                              selected;
        DialogInterface.OnCancelListener     cancelListener;
        DialogInterface.OnClickListener      payListener;

        public LiveTicketDialogBuilder(Context context) {
            this.context = context;
        }

        public LiveTicketDialogBuilder setPrice(String price) {
            this.price = price;
            return this;
        }

        /**
         * A non-null value also enables the toggle row, because create shows the switch only when
         * this text is set.
         */
        public void setPaySelectedText(String paySelectedText) {
            this.paySelectedText = paySelectedText;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setExpiryDate(String expiryDate) {
            this.expiryDate = expiryDate;
        }

        public void setDescriber(String describer) {
            this.describer = describer;
        }

        public void setPayUnselectedText(String payUnselectedText) {
            this.payUnselectedText = payUnselectedText;
        }

        public LiveTicketDialogBuilder setPrice(int price) {
            this.price = (String) context.getText(price);
            return this;
        }

        public LiveTicketDialogBuilder setContentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        public LiveTicketDialogBuilder setPayButton(int btnTextId, DialogInterface.OnClickListener listener) {
            this.payButtonText = (String) context.getText(btnTextId);
            this.payListener = listener;
            return this;
        }

        public LiveTicketDialogBuilder setPayButton(String btnText, DialogInterface.OnClickListener listener) {
            this.payButtonText = btnText;
            this.payListener = listener;
            return this;
        }

        /**
         * TicketCloseListener calls this listener from the close icon, and create also registers
         * it as the dialog's cancel listener.
         */
        public LiveTicketDialogBuilder setCancelListener(OnCancelListener listener) {
            this.cancelListener = listener;
            return this;
        }

        @SuppressLint("InflateParams")
        public LiveTicketDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            final LiveTicketDialog dialog = new LiveTicketDialog(context, R.style.custom_dialog);
            dialog.setCanceledOnTouchOutside(false);
            // Neither outside touches nor the back key close the dialog, so closing it is up to
            // the caller's listeners.
            dialog.setCancelable(false);

            View layout = inflater.inflate(R.layout.live_ticket_dialog, null);
            ImageView  close = layout.findViewById(R.id.close);
            dialog.addContentView(layout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            // The close icon is optional in the layout; if it is missing, no handler is attached.
            if(close != null){
                close.setOnClickListener(new TicketCloseListener(this, dialog));
            }
            // The pay handler is attached only when both a button text and a listener were set.
            if(payButtonText != null && payListener != null){
                (layout.findViewById(R.id.btn_pay)).setOnClickListener(new TicketPayListener(this, dialog));
            }
            if(price != null){
                ((TextView)(layout.findViewById(R.id.live_price))).setText(price);
            }
            if(expiryDate != null){
                ((TextView)(layout.findViewById(R.id.live_expirydate))).setText(expiryDate);
            }
            // The description is parsed as HTML, so any markup in it is shown as styled text.
            if(describer != null){
                ((TextView)(layout.findViewById(R.id.ticket_describer))).setText(Html.fromHtml(describer));
            }
            TextView payButton = layout.findViewById(R.id.btn_pay);
            // The unselected text is the default label; if the toggle is already on at create
            // time, the selected text replaces it below.
            if(payUnselectedText != null){
                payButton.setText(payUnselectedText);
            }
            // Without selected text, the whole toggle row is hidden and the switch gets no
            // handler.
            if(paySelectedText != null){
                layout.findViewById(R.id.order_pay_layout).setVisibility(View.VISIBLE);
                 ((TextView)layout.findViewById(R.id.pay_describe)).setText(paySelectedText);
                 View paySwitcher = layout.findViewById(R.id.pay_switcher);
                 paySwitcher.setSelected(selected);
                 if(selected){
                     payButton.setText(paySelectedText);
                 }
                paySwitcher.setOnClickListener(new PaySwitcherListener(this, paySwitcher, payButton));
            } else {
                layout.findViewById(R.id.order_pay_layout).setVisibility(View.GONE);
            }
            if (contentView != null) {
                ((LinearLayout) (layout.findViewById(R.id.content))).removeAllViews();
                ((LinearLayout) (layout.findViewById(R.id.content))).addView(contentView,
                        new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            }
            if(cancelListener !=null ){
                dialog.setOnCancelListener(cancelListener);
            }
            dialog.setContentView(layout);
            ScreenUtil.adjustDialog(dialog, context);
            return dialog;
        }

        /**
         * Debounce shared by every pay click through this builder. It returns true for a click
         * less than 500 ms after the last accepted one. Clicks at 1000, 1300 and 1600 ms give
         * false, true, false: the rejected click does not move the timestamp, so 1600 is measured
         * against 1000.
         */
        public synchronized boolean isRapidClick() {
            long curClickTime = System.currentTimeMillis();
            if ((curClickTime - lastClickTime) < 500) {
                return true;
            }
            lastClickTime = curClickTime;
            return false;
        }
    }
}
