/*
 * Keeps a row's follower label in step with its count: whenever the item's noticeNum changes, the
 * label is rebuilt from the new value, whichever sender or property fired.
 */
package com.jalvotec.dkwg.fragment.bigcastlist;

import android.databinding.Observable;

import com.jalvotec.dkwg.util.NumberFormatter;

class BigCastItemChangeCallback extends Observable.OnPropertyChangedCallback {

    final BigCastItemViewModel item;

    BigCastItemChangeCallback(BigCastItemViewModel item) {
        this.item = item;
    }

    @Override
    public void onPropertyChanged(Observable sender, int propertyId) {
        String noticeText = "关注：" + NumberFormatter.formatWan(item.parseNoticeNum(item.noticeNum.get()));
        item.noticeText.set(noticeText);
    }
}
