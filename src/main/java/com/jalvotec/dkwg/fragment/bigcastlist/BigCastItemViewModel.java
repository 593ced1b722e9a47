/*
 * Holds the observable values that one list row binds to, filled from a Bigcast by bind. A
 * callback registered in the constructor rebuilds noticeText whenever noticeNum changes later, so
 * code that changes noticeNum does not need to touch noticeText.
 */
package com.jalvotec.dkwg.fragment.bigcastlist;

import android.databinding.ObservableField;

import com.jalvotec.dkwg.entity.Bigcast;
import com.jalvotec.dkwg.util.NumberFormatter;

public class BigCastItemViewModel {
    public ObservableField<String> avatarUrl = new ObservableField<>();
    public ObservableField<String> userName = new ObservableField<>();
    public ObservableField<String> userTitle = new ObservableField<>();
    public ObservableField<String> userProfiles = new ObservableField<>();
    public ObservableField<String> noticeText = new ObservableField<>();
    public ObservableField<Boolean> followed = new ObservableField<>();
    public ObservableField<String> noticeNum = new ObservableField<>();


    public String userId = null;
    public BigCastItemViewModel() {
        noticeNum.addOnPropertyChangedCallback(new BigCastItemChangeCallback(this));
    }
    public void bind(Bigcast bigcast) {
        avatarUrl.set(bigcast.user_ico);
        userName.set(bigcast.user_name);
        userTitle.set(bigcast.user_title);
        userProfiles.set(bigcast.user_profiles);
        String noticeText = "关注：" + NumberFormatter.formatWan(parseNoticeNum(bigcast.user_notice_num));
        this.noticeText.set(noticeText);
        // Only the exact string "1" counts as followed; null or any other value sets false, so
        // followed is never null after bind.
        if ("1".equals(bigcast.my_noticed)) {
            this.followed.set(true);
        } else {
            this.followed.set(false);
        }
        // noticeText is already set above, so this set re-runs the callback only when the value
        // differs, and the callback rebuilds the same text from the same count.
        noticeNum.set(bigcast.user_notice_num);
        userId = bigcast.userid;
    }
    /**
     * Null or non-numeric input returns 0 instead of throwing; for example "1500" gives 1500.0 and
     * "abc" gives 0.
     */
    double parseNoticeNum(String number) {
        try {
           return Double.parseDouble(number);
        } catch (Exception e) {
            // 不是数字时按0处理
        }
        return 0;
    }
}
