/*
 * Handles the server broker list requested by loadBrokersFromServer. On success it parses the raw
 * JSON string with parseBrokers, renders it through showBrokers and closes the loading dialog. On
 * failure the dialog shows the failure code and dismisses itself after its default delay.
 */
package com.jalvotec.dkwg.fragment.selfstock;

import com.jalvotec.dkwg.entity.ConfigModel;
import com.jalvotec.pay.helper.SimulatedStockHelper;
import com.jalvotec.dkwg.util.LoadingDialog;

import java.util.ArrayList;

/**
 * 刷新券商的回调
 */
class BrokerLoadCallback implements SimulatedStockHelper.AccountListener{

    final BrokerListFragment owner;

    final LoadingDialog loadingDialog;

    BrokerLoadCallback(BrokerListFragment owner, LoadingDialog loadingDialog) {
        this.owner=owner;
        this.loadingDialog=loadingDialog;
    }

    @Override
    public void success(String code, Object object) {
        try{
            // dismiss is reached only after parsing and showBrokers both return; an exception
            // skips it.
            ArrayList<ConfigModel> data = BrokerListFragment.parseBrokers((String) object);

                owner.showBrokers(data);
                loadingDialog.dismiss();
        }catch (Exception ex){
            ex.printStackTrace();
        }

    }

    @Override
    public void fail(String code) {
        loadingDialog.scheduleDefaultDismissWithText(code);
    }
}
