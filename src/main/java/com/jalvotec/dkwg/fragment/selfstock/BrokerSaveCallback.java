/*
 * Writes the raw broker list response string to the "broker_list" cache file that loadBrokers
 * reads on the next visit. Write errors are only printed, a failed request is ignored, and nothing
 * changes on screen.
 */
package com.jalvotec.dkwg.fragment.selfstock;

import com.jalvotec.pay.helper.SimulatedStockHelper;
import com.jalvotec.dkwg.util.CacheUtils;

/**
 * 保存券商信息到本地
 */
class BrokerSaveCallback implements SimulatedStockHelper.AccountListener{


    final BrokerListFragment owner;

    BrokerSaveCallback(BrokerListFragment owner) {
        this.owner=owner;
    }

    @Override
    public void success(String code, Object object) {
        try{
            String data = (String) object;
            // The activity is read when the response arrives, not when the request was made.
            CacheUtils.writeFile(owner.getActivity(), "broker_list", data);
        }catch (Exception ex){
            ex.printStackTrace();
        }

    }

    @Override
    public void fail(String code) {

    }
}
