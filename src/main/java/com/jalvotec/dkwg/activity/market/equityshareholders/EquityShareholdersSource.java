/*
 * Fetches shareholder data for one stock code by posting to a fixed path through the shared
 * request provider. The result is handed to a single registered listener. setCode must be called
 * before getEquityShareholders, because the posted parameters come only from the map it fills.
 */
package com.jalvotec.dkwg.activity.market.equityshareholders;

import android.content.Context;

import com.jalvotec.dkwg.entity.EquityShareholdersModel;
import com.jalvotec.dkwg.http.RequestProvider;
import com.jalvotec.dkwg.http.ResultCallback;

import java.util.HashMap;
import java.util.Map;

public class EquityShareholdersSource {

    /**
     * Request parameters that are reused for every call. Each setCode overwrites the same "code"
     * entry.
     */
    private Map<String, String> params = new HashMap<>();

    private Context mContext;
    /**
     * Receives the result of each request. If none is set, the result is dropped after the base
     * callback has handled it.
     */
    onDataListener mOnDataListener;


    public EquityShareholdersSource(Context context) {
        this.mContext = context;
    }

    public void setCode(String code) {
        if (params == null) {
            params = new HashMap<>();
        }

        params.put("code", code);
    }


    public void setOnDataListener(onDataListener onDataListener) {
        mOnDataListener = onDataListener;
    }

    /**
     * 按股票代码 code 请求股东数据
     */

    public void getEquityShareholders() {

        // The base callback's handling runs first on both paths, and only then is the listener
        // told. A failure passes only the message text to the listener.
        RequestProvider.getInstance().post(mContext, params, "/front/inform/getStockHolders.do", new ResultCallback<EquityShareholdersModel>(EquityShareholdersModel.class) {
            @Override
            public void onFailure(int status, int code, String message, String data) {
                super.onFailure(status, code, message, data);
                if (mOnDataListener != null) {
                    mOnDataListener.fail(message);
                }
            }

            @Override
            public void onSuccess(EquityShareholdersModel equityShareholdersModel) {
                super.onSuccess(equityShareholdersModel);
                if (mOnDataListener != null) {
                    mOnDataListener.success(equityShareholdersModel);
                }
            }
        });

    }


    public interface onDataListener {

        void fail(String error);

        void success(EquityShareholdersModel equityShareholdersModel);
    }

}
