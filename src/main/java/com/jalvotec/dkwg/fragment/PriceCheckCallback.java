/*
 * Receives the user's coin balance after an ask click and picks the next step for the clicked
 * bigcast. A balance below askPrice opens a recharge dialog showing both amounts; otherwise the
 * order is confirmed with request code 102 and extras that the fragment reads back under
 * REQUEST_PAY, with PayResultCallback handling the helper's answer.
 */
package com.jalvotec.dkwg.fragment;

import android.content.Intent;

import com.jalvotec.notes.R;
import com.jalvotec.pay.helper.ConfirmingHelper;
import com.jalvotec.dkwg.http.RequestCallback;
import com.jalvotec.dkwg.util.RechargeDialogs;
import com.jalvotec.dkwg.util.ToastUtil;

class PriceCheckCallback extends RequestCallback {
    final BigcastListFragment.BigcastAdapter.AskClickListener clickListener;

    PriceCheckCallback(BigcastListFragment.BigcastAdapter.AskClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onSuccess(Object entity) {
        handleBalance((String) entity);
    }

    public void handleBalance(String entity) {
        super.onSuccess(entity);
        // Example: balance "5.5" against askPrice 10 shows the recharge dialog, while balance "12"
        // goes on to order confirmation.
        if (clickListener.parseFloat(entity) < clickListener.bigcast.askPrice) {//余额不足
            RechargeDialogs.showDialog(clickListener.getAdapter().getFragment().getActivity(),
                    String.format(clickListener.getAdapter().getFragment().getString(R.string.spent_recharge_tips2),
                            entity, "" + clickListener.bigcast.askPrice));
        } else {
            Intent extras = new Intent();
            // These literal keys must match the fragment's BIGCAST_ID_KEY, ANSWER_PRICE_KEY and
            // BIGCAST_NAME_KEY.
            extras.putExtra("bigcast_id", clickListener.bigcast.userid);
            extras.putExtra("answer_price", clickListener.bigcast.askPrice);
            extras.putExtra("bigcast_name", clickListener.bigcast.userName);
            ConfirmingHelper.confirmOrderFromFragment
                    (clickListener.getAdapter().getFragment(), clickListener.bigcast.userid,
                            clickListener.bigcast.cert_code, extras, 102, new PayResultCallback(this));
        }
    }

    @Override
    public void onFailure(int status, int code, String message, String data) {
        super.onFailure(status, code, message, data);
        ToastUtil.showShortToast(clickListener.getAdapter().getFragment().getActivity(), message);
    }
}
