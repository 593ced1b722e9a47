/*
 * Handles taps on the market screen's edit button. A tap is throttled by the fragment's
 * lastClickTime and clickIntervalMillis. If the button shows the label that onEditEvent sets for
 * edit mode, it posts EditEvent(false) on the default EventBus; otherwise it opens
 * EditOptionalActivity.
 */
package com.jalvotec.dkwg.fragment.selfstock;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.jalvotec.dkwg.activity.market.EditOptionalActivity;
import com.jalvotec.dkwg.entity.stock.EditEvent;

import org.greenrobot.eventbus.EventBus;

class MarketEditClickListener implements View.OnClickListener {

    final MarketFragment fragment;

    MarketEditClickListener(MarketFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        long currentTimeMillis = System.currentTimeMillis();

        // Taps are accepted only when more than clickIntervalMillis (1000) have passed since the
        // last accepted tap. The first tap always passes, because lastClickTime starts at 0. A tap
        // 600 ms after an accepted one is dropped.
        if ((currentTimeMillis - fragment.lastClickTime) > fragment.clickIntervalMillis) {

            if (TextUtils.equals("取消排序", fragment.editButton.getText())) {
                // MarketFragment.onEditEvent receives this on the main thread and switches the
                // button back to its normal label.
                EventBus.getDefault().post(new EditEvent(false));
            } else {
                Intent intent = new Intent(fragment.getActivity(), EditOptionalActivity.class);
                fragment.startActivity(intent);
            }
            // This is updated only for accepted taps, so rejected taps do not extend the wait.
            fragment.lastClickTime = currentTimeMillis;
        }
    }

}
