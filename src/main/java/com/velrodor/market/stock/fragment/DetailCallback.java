/*
 * Receives a theme result for a block fragment. On success it stores the detail in blockData,
 * redraws the block with it, then requests more data for it. Failures are ignored.
 */
package com.velrodor.market.stock.fragment;

import com.velrodor.common.theme.ThemeCallback;
import com.velrodor.common.theme.ThemeResult;

class DetailCallback implements ThemeCallback {

    final HandicapMoreFragment.BlockFragment holder;

    DetailCallback(HandicapMoreFragment.BlockFragment f) {
        holder = f;
    }

    @Override
    public void onResult(ThemeResult result) {
        if (result.isSuccess()) {
            holder.blockData = result.getDetail();
            holder.updateBlock(holder.blockData);
            holder.requestBlock(holder.blockData);
        }
    }
}
