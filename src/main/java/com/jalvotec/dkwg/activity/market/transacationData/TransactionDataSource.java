/*
 * Fetches interval survey data for one stock code by posting the stored parameters to a fixed
 * endpoint, then hands the parsed result or the failure message to a single listener. setCode must
 * run before getTransactionData so that the request carries the code.
 */
package com.jalvotec.dkwg.activity.market.transacationData;

import android.content.Context;

import com.jalvotec.dkwg.entity.TransactionDataDetail;
import com.jalvotec.dkwg.http.RequestCallback;
import com.jalvotec.dkwg.http.RequestProvider;

import java.util.HashMap;
import java.util.Map;

public class TransactionDataSource {
    private Context mContext;
    /**
     * Request parameters sent with every post; only the code entry is set here.
     */
    private Map<String,String> params = new HashMap<>();
    onDataListener mOnDataListener;

    public TransactionDataSource(Context ctx) {
        mContext = ctx;
    }

    public void setCode(String code) {
        if (params == null) {
            params = new HashMap<>();
        }
        params.put("code",code);
    }

    public interface onDataListener {
        void success(TransactionDataDetail s);

        void fail(String message);
    }

    public void setOnDataListener(onDataListener listener) {
        mOnDataListener = listener;
    }

    /**
     * Asynchronous: returns at once, and results reach mOnDataListener through the callback; with
     * no listener set, results are dropped after the base callback runs.
     */
    public void getTransactionData() {
        RequestProvider.getInstance().post(mContext, params, "/front/inform/getIntervalSurvey.do",
                new RequestCallback<TransactionDataDetail>(TransactionDataDetail.class) {

                    @Override
                    public void onFailure(int status, int code, String message, String data) {
                        // The base callback runs first in both cases, before the listener is told.
                        super.onFailure(status, code, message, data);
                        if (mOnDataListener != null) {
                            mOnDataListener.fail(message);
                        }
                    }

                    @Override
                    public void onSuccess(TransactionDataDetail transactionDataDetail) {
                        super.onSuccess(transactionDataDetail);
                        if (mOnDataListener != null) {
                            mOnDataListener.success(transactionDataDetail);
                        }
                    }
        });
    }
}
