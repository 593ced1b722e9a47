/*
 * Fetches one tab's calendar rows for one date and hands them to a single registered listener.
 * requestInvestmentData maps the tab index to a type name and posts the date and type. It parses
 * the JSON array reply into that tab's model list with Gson and calls the listener method for that
 * index. A failure goes to onError with the server message. If no listener is set when a reply
 * arrives, the reply is dropped.
 */
package com.jalvotec.dkwg.activity.market.investmentCalendar;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.jalvotec.dkwg.entity.EquDivModel;
import com.jalvotec.dkwg.entity.EquShareFloatModel;
import com.jalvotec.dkwg.entity.EquspoModel;
import com.jalvotec.dkwg.entity.SectipsModel;
import com.jalvotec.dkwg.http.RequestCallback;
import com.jalvotec.dkwg.http.RequestProvider;
import com.jalvotec.dkwg.util.GsonUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class InvestmentDataSource {

    /**
     * Request type per tab index. The order must match the view model's title arrays and the
     * branches in onSuccess.
     */
    private static final String[] TYPES = {"equdiv", "sectips", "equsharefloat", "equspo"};
    OnInvestmentDataBack mOnInvestmentDataBack;
    private Context mContext;
    public InvestmentDataSource(Context context) {
        mContext = context;
    }

    public void setOnInvestmentDataBack(OnInvestmentDataBack onInvestmentDataBack) {
        mOnInvestmentDataBack = onInvestmentDataBack;
    }


    /**
     * index must be 0 to 3, or the TYPES lookup throws before anything is sent. date is put into
     * the parameters exactly as given.
     */
    public void requestInvestmentData(String date, final int index) {
        Map<String, String> params = new HashMap<>();
        params.put("date", date);
        params.put("type", TYPES[index]);
        // Replies from several requests can arrive out of order; each reply goes to the callback
        // for the index it was sent with, which drops it when that tab is no longer shown.
        RequestProvider.getInstance().post(mContext, params, "/front/stock/InvestCal.do", new RequestCallback<JSONArray>(JSONArray.class) {
            @Override
            public void onSuccess(JSONArray result) {
                super.onSuccess(result);

                // index is captured when the request is sent, not read when the reply comes, so
                // each reply is parsed with the model type of the tab that asked for it.
                if(index == 0) {
                    // The array is turned back into a string so Gson can parse it with a
                    // TypeToken, which keeps the List<EquDivModel> element type at runtime.
                    List<EquDivModel> list = GsonUtil.getGson().fromJson(result.toString(), new TypeToken<List<EquDivModel>>(){}.getType());
                    if(mOnInvestmentDataBack != null) {
                        mOnInvestmentDataBack.onEquDiv(list);
                    }
                }else if(index == 1) {
                    List<SectipsModel> list = GsonUtil.getGson().fromJson(result.toString(), new TypeToken<List<SectipsModel>>(){}.getType());
                    if(mOnInvestmentDataBack != null) {
                        mOnInvestmentDataBack.onSectips(list);
                    }
                }else if(index == 2) {
                    List<EquShareFloatModel> list = GsonUtil.getGson().fromJson(result.toString(), new TypeToken<List<EquShareFloatModel>>(){}.getType());
                    if(mOnInvestmentDataBack != null) {
                        mOnInvestmentDataBack.onEquShareFloat(list);
                    }
                }else if(index == 3) {
                    List<EquspoModel> list = GsonUtil.getGson().fromJson(result.toString(), new TypeToken<List<EquspoModel>>(){}.getType());
                    if(mOnInvestmentDataBack != null) {
                        mOnInvestmentDataBack.onEquspo(list);
                    }
                }
            }

            @Override
            public void onFailure(int status, int code, String message, String data) {
                // Every failure reaches onError, whichever tab made the request.
                super.onFailure(status, code, message, data);
                if(mOnInvestmentDataBack != null) {
                    mOnInvestmentDataBack.onError(message);
                }
            }
        });
    }



    /**
     * One method per tab index, 0 to 3, plus onError for failures from any tab.
     */
    public interface OnInvestmentDataBack {
        void onEquDiv(List<EquDivModel> data);
        void onSectips(List<SectipsModel> data);
        void onEquShareFloat(List<EquShareFloatModel> data);
        void onEquspo(List<EquspoModel> data);
        void onError(String msg);
    }
}
