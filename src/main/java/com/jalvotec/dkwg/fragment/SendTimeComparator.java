/*
 * Orders messages by ascending send time, so after MessageListCallback sorts the list the oldest
 * message comes first.
 */
package com.jalvotec.dkwg.fragment;

import com.jalvotec.dkwg.entity.BigcastPrivateMsgList;

import java.util.Comparator;

class SendTimeComparator implements Comparator {
    final MessageListCallback callback;

    SendTimeComparator(MessageListCallback callback) {
        this.callback = callback;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareSendTime((BigcastPrivateMsgList.ListBean) o1, (BigcastPrivateMsgList.ListBean) o2);
    }

    public int compareSendTime(BigcastPrivateMsgList.ListBean lhs, BigcastPrivateMsgList.ListBean rhs) {
        // Long.compare avoids the overflow that subtracting two longs and casting to int could
        // cause.
        return Long.compare(lhs.getSendTime(), rhs.getSendTime());
    }
}
