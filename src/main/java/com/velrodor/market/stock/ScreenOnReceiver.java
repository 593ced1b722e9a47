/*
 * Restarts the flipper of one MarketStockFragment when the screen turns on, and only when that
 * flipper is visible and holds more than one child. It sets the flipper's private mUserPresent
 * field to true through reflection before calling startFlipping; any reflection failure is printed
 * and flipping is left unchanged.
 */
package com.velrodor.market.stock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import java.lang.reflect.Field;

class ScreenOnReceiver extends BroadcastReceiver {
    final MarketStockFragment fragment;

    ScreenOnReceiver(MarketStockFragment stockFragment) {
        super();
        fragment = stockFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("android.intent.action.SCREEN_ON".equals(intent.getAction())) {
            System.out.println("收到广播了");
            if (fragment.flipper != null && fragment.flipper.getVisibility() == View.VISIBLE && fragment.flipper.getChildCount() > 1) {
                Class flipperClass=fragment.flipper.getClass();
                try {
                    Field mUserPresent = flipperClass.getDeclaredField("mUserPresent");

                    mUserPresent.setAccessible(true);
                    mUserPresent.set(fragment.flipper, true);
                    fragment.flipper.startFlipping();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }
    }
}
