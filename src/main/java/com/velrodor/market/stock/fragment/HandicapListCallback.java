/*
 * Returns loaded label data to the stock handicap fragment. Only a successful result with a
 * non-null list is stored in labelList and passed to showLabels; any other result leaves the
 * fragment untouched.
 */
package com.velrodor.market.stock.fragment;

import com.velrodor.common.theme.ThemeCallback;
import com.velrodor.common.theme.ThemeResult;
import com.velrodor.common.theme.model.LabelInfo;

import java.util.List;

class HandicapListCallback implements ThemeCallback {

    final StockHandicapFragment fragment;

    HandicapListCallback(StockHandicapFragment f) {
        fragment = f;
    }

    @Override
    public void onResult(ThemeResult result) {
        List<LabelInfo> list = result.getLabels();
        if (result.isSuccess() && list != null) {
            fragment.labelList = list;
            fragment.showLabels(list);
        }
    }
}
